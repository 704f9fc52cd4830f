/*
 * Inflates the playback panel through its binding under the app theme with attachToParent true,
 * and checks that the binding's root ends up as a direct child of the given parent.
 */
package app.ui.binding;

import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evsatec.soundtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void layoutsInflateThroughTheirBindings() {
        // Wrapping the application in the app theme lets the layout's theme attributes resolve
        // during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SoundTest);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);

        // Inflated with attachToParent: the binding adds its root to the parent itself.
        PlaybackPanelBinding playback = PlaybackPanelBinding.inflate(inflater, parent, true);
        // assertSame checks identity, so the root must sit directly in this FrameLayout and not in
        // a wrapper.
        assertSame(parent, playback.getRoot().getParent());
    }
}
