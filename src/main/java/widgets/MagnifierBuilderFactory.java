/*
 * Creates a Magnifier.Builder for the given view through a static method.
 */
package widgets;

import android.view.View;
import android.widget.Magnifier;

public abstract class MagnifierBuilderFactory {
    public static Magnifier.Builder createBuilder(View view) {
            return new Magnifier.Builder(view);
    }
}
