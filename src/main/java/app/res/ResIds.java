/*
 * Holds one generated view id as a shared static constant.
 */
package app.res;

import com.evsatec.soundtest.R;

public abstract class ResIds {
    public static final int resId = R.id.radioButtonInputHammer;
}
