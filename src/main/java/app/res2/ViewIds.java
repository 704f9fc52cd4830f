/*
 * Exposes the generated id R.id.canvasViewId as CANVAS_VIEW_ID.
 */
package app.res2;

import com.evsatec.soundtest.R;

public abstract class ViewIds {
   public static final int CANVAS_VIEW_ID = R.id.canvasViewId;
}
