/*
 * Drives the main activity under Robolectric: it opens the options screen from the menu, turns the
 * joystick option off and takes a settings backup. It then clears the data through the confirm
 * dialog, restores the backup, and checks the values read by the options screen and by the switch
 * screen reached from the playback controls. The main looper is idled after each click, so
 * fragment transactions and the dialog have run before the next lookup.
 */
package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.binding.SettingsPanelBinding;
import app.ui.binding.SwitchRecyclerBinding;
import app.ui.menu.OptionsFragment;

/**
 * J10/J25: an option switched in the options screen is read by the screens opened next, and the
 * settings backup that the cloud save carries brings the options back after the data is cleared,
 * the backup switch (never touched, so on) included.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCarryOverTest {

    /**
     * Idles first, so the lookup returns the fragment now in the content container and not the one
     * from before the last click.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
    }

    /**
     * Needs a screen with a menuOption button to be showing; the instanceof check fails the test
     * if the click does not lead to the options fragment.
     */
    private static SettingsPanelBinding openOptions(MainActivity activity) {
        shown(activity).requireView().findViewById(R.id.menuOption).performClick();
        Fragment options = shown(activity);
        assertTrue(options instanceof OptionsFragment);
        return SettingsPanelBinding.bind(options.requireView());
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * The menu field stays null when setup throws before the assignment in the test, hence the
     * check.
     */
    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void optionsReachTheNextScreensAndSurviveAClearedDevice() {
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // As the screens that use it do, so the shared preferences are this run's.
        new GamePrefs(activity);

        SettingsPanelBinding options = openOptions(activity);
        assertTrue(GamePrefs.OptionPrefs.isJoystick(activity));
        options.toggleJoystick.setChecked(false);
        // Taken after the switch goes off, so the backup holds the off value.
        byte[] cloudSave = SettingsBackup.buildBackup(activity);

        options.buttonClearData.getButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the positive button's clearing has run; the joystick option then reads as on
        // again, as it did before the switch was touched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GamePrefs.OptionPrefs.isJoystick(activity));

        // Restored while still on the options screen, so the options fragment reopened below reads
        // the restored off value.
        SettingsBackup.applyBackup(activity, cloudSave);
        options.buttonBack.performClick();
        assertFalse(openOptions(activity).toggleJoystick.isChecked());
        activity.getPlaybackControls().onFlagClicked();
        // The backup switch was never set, so the restored backup keeps it on.
        assertTrue(SwitchRecyclerBinding.bind(shown(activity).requireView()).switchView.isChecked());
    }
}
