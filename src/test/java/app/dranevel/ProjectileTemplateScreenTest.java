/*
 * Each test opens the boss hub for its own custom slot through the Menu rule and works the
 * projectile template list and editor by tapping views found by id. It then reads the boss file to
 * check what was saved. The last test walks instead from the attack list into an attack's
 * parameter dialog, then its expression dialog, then an entry's details, and compares dialogs with
 * assertNotSame because getLatestDialog returns whichever dialog opened last.
 */
package app.dranevel;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplate;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.backgrounds.editor.EditorScreens;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.PresetBinding;

/**
 * The boss hub's projectile templates: Add template and Paste template save into the boss file,
 * a template's parameters are added, removed and saved in its editor; and the expression dialog
 * (opened from an attack's condition field) opens an entry's details from its Details button.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectileTemplateScreenTest {

    /**
     * The rule's hub method opens the boss hub for a given path.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();


    /** The hub's Projectiles button opens the template list; Add template adds one. */
    private View listWithOneTemplate(MainActivity activity) {
        // The hub's button7 is its Projectiles button.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button7);
        assertTrue(shown(activity) instanceof ProjectileTemplateListFragment);
        View list = shown(activity).requireView();
        tap(list.findViewById(R.id.button_add_projectile_template));
        // Returns the list's root view rather than the activity, so callers can find rows and
        // buttons in it.
        return list;
    }

    private static List<ProjectileTemplate> savedTemplates(String path) {
        // Reads the file again on each call, so each check sees what the screens have written to
        // it so far.
        return FileStorage.readBossData(RuntimeEnvironment.getApplication(), path).projectileTemplates;
    }

    /**
     * Relies on the row having been laid out already. The holder is looked up by adapter position
     * in the templates' recycler.
     */
    private static View row(View list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recycler_projectile_templates);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anAddedTemplateIsSavedAndListed() {
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR);
        View list = listWithOneTemplate(menu.hub(path));

        assertEquals(1, savedTemplates(path).size());
        // A new template is saved straight away and shown under the default name "Template".
        assertEquals("Template", ((TextView) row(list, 0).findViewById(R.id.itemNameView)).getText().toString());
    }

    @Test
    public void aCopiedTemplateIsPastedAsACopy() {
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN);
        View list = listWithOneTemplate(menu.hub(path));
        // A long press offers Duplicate or Copy; Copy keeps the template for Paste.
        row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        tap(list.findViewById(R.id.button_paste_projectile_template));

        List<ProjectileTemplate> saved = savedTemplates(path);
        assertEquals(2, saved.size());
        // The pasted template is added after the original, at index 1, with " (Copy)" added to its
        // name.
        assertEquals("Template (Copy)", saved.get(1).name);
    }

    @Test
    public void parametersAddedAndRemovedInTheEditorAreSaved() {
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_EIGHT);
        MainActivity activity = menu.hub(path);
        View list = listWithOneTemplate(activity);
        // Tapping a row opens that template's editor.
        tap(row(list, 0));
        assertTrue(shown(activity) instanceof ProjectileTemplateFragment);

        View editor = shown(activity).requireView();
        tap(editor.findViewById(R.id.btnAddTemplateParameter));
        tap(editor.findViewById(R.id.btnAddTemplateParameter));
        ViewGroup parameters = editor.findViewById(R.id.templateParameters);
        // Each tap on the add button inflates one parameter row into templateParameters, so two
        // taps give two children.
        assertEquals(2, parameters.getChildCount());
        type(parameters.getChildAt(0).findViewById(R.id.template_parameter_layout_name), "speed");
        type(parameters.getChildAt(0).findViewById(R.id.template_parameter_layout_default), "2.5");
        // The first row gets the name "speed" and the default "2.5", and the second row is removed
        // before leaving.
        tap(parameters.getChildAt(1).findViewById(R.id.template_parameter_layout_remove));
        // Leaving through cancelNewProjectileTemplate still saves the template, since the asserts
        // below find the edited parameter in the file.
        tap(editor.findViewById(R.id.cancelNewProjectileTemplate));

        ProjectileTemplate saved = savedTemplates(path).get(0);
        assertEquals(1, saved.parameters.size());
        assertEquals("speed", saved.parameters.get(0).variableName);
        // The text "2.5" is stored as a float, and a delta of 0 demands the exact value.
        assertEquals(2.5f, saved.parameters.get(0).defaultValue, 0f);
    }

    @Test
    public void theExpressionDialogsDetailsButtonOpensTheEntrysDetails() {
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_NINE);
        MainActivity activity = menu.hub(path);
        // An attack's settings: its parameters dialog holds the condition's expression field.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button2);
        View attacks = shown(activity).requireView();
        tap(attacks.findViewById(R.id.addButton));
        RecyclerView attackList = attacks.findViewById(R.id.recyclerV);
        tap(attackList.findViewHolderForAdapterPosition(0).itemView);
        // The save button opens the parameter dialog that holds the condition's expression field.
        tap(PresetBinding.bind(shown(activity).requireView()).saveButton.getButton());
        Dialog parameters = ShadowDialog.getLatestDialog();
        // Clicking the field's text opens the expression dialog over the parameter dialog. The
        // assertNotSame check proves a new dialog opened.
        parameters.getWindow().getDecorView().findViewById(R.id.expressionText).performClick();
        idle();
        Dialog expression = ShadowDialog.getLatestDialog();
        assertNotSame(parameters, expression);

        // The first tab lists the player's variables under a section; the first entry's Details.
        RecyclerView entries = expression.getWindow().getDecorView().findViewById(R.id.entryList);
        // Position 0 is the section header, so the first variable entry is at position 1. Its
        // title is kept so it can be compared with the details dialog.
        View entry = entries.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) entry.findViewById(R.id.titleText)).getText().toString();
        tap(entry.findViewById(R.id.detailsButton));

        Dialog details = ShadowDialog.getLatestDialog();
        assertNotSame(expression, details);
        // The details dialog must show the same name that the tapped entry's title showed.
        assertEquals(name, ((TextView) details.getWindow().getDecorView().findViewById(R.id.nameText)).getText().toString());
    }
}
