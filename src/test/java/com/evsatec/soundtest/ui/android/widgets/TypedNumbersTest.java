/*
 * Types numbers into one custom boss's soul settings and checks the boss file saved afterwards.
 * Each test opens the hub for the path of ENEMY_RANDOM_ENTITY_CUSTOM_TEN through the
 * EditorScreens.Menu rule and asks the playback controls for the settings screen. It then types
 * one character at a time, sends Done, taps save and reads the boss data back through FileStorage.
 * Key-by-key typing matters because each partial text, such as "0" and "0." on the way to 0.5,
 * passes through the field before the final value.
 */
package com.evsatec.soundtest.ui.android.widgets;

import static app.backgrounds.editor.EditorScreens.editTextIn;
import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.backgrounds.editor.EditorScreens;
import app.boss.PlayerSettings;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.NumericSettingsBinding;

/**
 * A number typed key by key into the soul settings' fields (minimum 1 and 0.1) is the number saved.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedNumbersTest {

    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();
    /**
     * Built once per test instance; hub and saved both use it, so the file written is the one
     * read.
     */
    private final String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TEN);

    /** Clears the field and types the text one key at a time, then Done. */
    private static void typeKeys(View control, String text) {
        EditText field = editTextIn(control);
        // Clearing first removes the field's current value, so the appended keys form the whole
        // text.
        field.getText().clear();
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        // Sent straight to the EditText, as the keyboard's Done key would send it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private NumericSettingsBinding soulSettings() {
        MainActivity activity = menu.hub(path);
        // What the hub's Update button calls (the only way to the soul settings).
        activity.getPlaybackControls().onCustomEntitySettingsRequested(path);
        idle();
        return NumericSettingsBinding.bind(shown(activity).requireView());
    }

    private PlayerSettings saved() {
        return FileStorage.readBossData(RuntimeEnvironment.getApplication(), path).gameSettings;
    }

    @Test
    public void aWholeNumberTypedKeyByKeyIsSaved() {
        NumericSettingsBinding settings = soulSettings();
        typeKeys(settings.numericEight, "50");
        // buttonTwo saves; the value is then checked in storage, not on the screen.
        tap(settings.buttonTwo);
        assertEquals(50, saved().playerMaxHp);
    }

    @Test
    public void aDecimalTypedKeyByKeyIsSaved() {
        NumericSettingsBinding settings = soulSettings();
        typeKeys(settings.decimalTwo, "0.5");
        tap(settings.buttonTwo);
        // A delta of 0 holds since 0.5 is exact as a float.
        assertEquals(0.5f, saved().soulSizeScale, 0f);
    }
}
