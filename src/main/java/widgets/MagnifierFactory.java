/*
 * Creates a Magnifier for the given view through a static call.
 */
package widgets;

import android.view.View;
import android.widget.Magnifier;

public abstract class MagnifierFactory {

    public static Magnifier create(View view) {
            return new Magnifier(view);
    }
}
