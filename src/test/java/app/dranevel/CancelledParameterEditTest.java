/*
 * Walks the editor from a new spawner to a behaviour's stop condition, picks the "Variable" preset
 * and opens its parameter dialog three times. The first time an expression is confirmed, and the
 * second time a different one is typed and then Cancel is pressed. The third dialog must still
 * show the confirmed expression. Each dialog is fetched again through
 * ShadowDialog.getLatestDialog, because every tap on secondButton opens a fresh one.
 */
package app.dranevel;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import android.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.backgrounds.editor.EditorScreens;
import app.ui.binding.ControlPanelBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.SettingsFormBinding;
import widgets.ExpressionView;

/** The parameter dialog of a behaviour's stop condition: Cancel leaves the stored values as they were. */
@RunWith(RobolectricTestRunner.class)
public class CancelledParameterEditTest {

    /**
     * The EditorScreens.Menu rule provides newSpawner, which opens the spawner editor that the
     * navigation below starts from.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    @Test
    public void aCancelledExpressionEditKeepsTheConfirmedExpression() {
        MainActivity activity = menu.newSpawner();
        // The spawner editor's first spinner button leads on to the control panel, whose first
        // titled button opens the stop condition's screen.
        tap(SettingsFormBinding.bind(shown(activity).requireView()).firstSpinner.getButton());
        tap(ControlPanelBinding.bind(shown(activity).requireView()).titledButton1.getButton());
        assertTrue(shown(activity) instanceof BehaviourConditionFragment);
        DialogBinding condition = DialogBinding.bind(shown(activity).requireView());
        select(condition.presetSpinner.getSpinner(), "Variable");

        // First pass: "1 > 0" is typed and the dialog's positive button confirms it.
        tap(condition.secondButton);
        AlertDialog parameters = (AlertDialog) ShadowDialog.getLatestDialog();
        enterExpression(parameters, "1 > 0");
        tap(parameters.getButton(DialogInterface.BUTTON_POSITIVE));

        // Second pass: "2 > 0" reaches the dialog's field, but the negative button dismisses the
        // dialog, so it must not reach the stored condition.
        tap(condition.secondButton);
        parameters = (AlertDialog) ShadowDialog.getLatestDialog();
        enterExpression(parameters, "2 > 0");
        tap(parameters.getButton(DialogInterface.BUTTON_NEGATIVE));

        // The reopened dialog is built from what is stored, so its field shows the value that was
        // last confirmed.
        tap(condition.secondButton);
        assertEquals("1 > 0", expressionField((AlertDialog) ShadowDialog.getLatestDialog()).getExpression());
    }

    /**
     * Finds the item by comparing its toString with the title and idles so the selection listener
     * runs. It fails the test if no item matches.
     */
    private static void select(Spinner spinner, String title) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (title.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** Taps the parameter dialog's expression field, types the expression and confirms it. */
    private static void enterExpression(AlertDialog parameters, String expression) {
        // Tapping the field's text opens a second, separate editor dialog, which then becomes the
        // latest one. Its OK button writes the text back into the parameter dialog's field.
        tap(expressionField(parameters).findViewById(R.id.expressionText));
        Dialog editor = ShadowDialog.getLatestDialog();
        type(editor.findViewById(R.id.expressionEditor), expression);
        idle();
        tap(editor.findViewById(R.id.okButton));
    }

    private static ExpressionView expressionField(AlertDialog parameters) {
        // Searches the whole decor view for the first ExpressionView, since the dialog's field is
        // not bound by id.
        ExpressionView found = EditorScreens.firstIn(parameters.getWindow().getDecorView(), ExpressionView.class);
        if (found == null) throw new AssertionError("no expression field in the dialog");
        return found;
    }
}
