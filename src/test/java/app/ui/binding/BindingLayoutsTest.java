package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SoundTest);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);

        // Named layout with five included sub-layouts bound through ThumbnailInfoBinding.
        PlaybackPanelBinding playback = PlaybackPanelBinding.inflate(inflater, parent, true);
        assertSame(parent, playback.getRoot().getParent());
        assertNotNull(playback.fifthItem);

        // Layout named by number (inflate(2131558...)) with views looked up by number.
        assertNotNull(GuidelineButtonsBinding.inflate(inflater, parent, false).liveTrackingButton);
        assertNotNull(ImageProgressBinding.inflate(inflater, parent, false).progressBar);

        // A binding with bind only, on the layout that includes it.
        assertNotNull(SwitchFormBinding.bind(inflater.inflate(R.layout.switch_form, parent, false)).group);

        // A string that the code names only by its number holds its own name.
        assertEquals("string_7f120023", context.getString(0x7f120023));
    }
}
