package app.backgrounds.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.evsatec.soundtest.ui.android.widgets.SpriteSheetAnimationView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import java.util.List;

import app.boss.CustomEntityData;
import app.boss.SpritePart;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.MainPanelBinding;

/**
 * J18: a part on the skin parts list opens for editing when its row is tapped; in a skin part's
 * custom frame order, a frame row's Move down and Delete reorder and remove frames, and the part
 * saves the order they leave; the rotation range typed on a part is saved beside its pivot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evsatec.soundtest.ui.android.widgets",
        shadows = SkinFrameRowsTest.OneFrameAnimation.class)
public class SkinFrameRowsTest {

    /**
     * The part screen's animation previews ask the Choreographer for a frame on every frame, as on
     * a device; Robolectric's looper runs each new frame at once, so it never idles. Here a frame
     * asks for no next one.
     */
    @Implements(SpriteSheetAnimationView.class)
    public static class OneFrameAnimation extends ShadowView {
        @Implementation
        public void doFrame(long frameTimeNanos) {
        }
    }

    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    @Test
    public void aListedPartOpensForEditingWhenTapped() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN);
        CustomEntityData boss = new CustomEntityData();
        SpritePart arm = new SpritePart();
        arm.id = "arm";
        arm.name = "Left arm";
        boss.skinHandler.skinParts.add(arm);
        FileStorage.saveBossData(context, boss, path);
        MainActivity activity = menu.hub(path);
        tap(shown(activity).requireView().findViewById(R.id.updateSkinButton));
        RecyclerView parts = shown(activity).requireView().findViewById(R.id.entityList);
        tap(parts.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(shown(activity) instanceof SpritePartFragment);
        assertEquals("Left arm", MainPanelBinding.bind(shown(activity).requireView()).j.i.getText().toString());
    }

    /** Opens the skin parts of the slot at path and adds a part, whose screen it leaves shown. */
    private MainActivity newPart(String path) {
        MainActivity activity = menu.hub(path);
        tap(shown(activity).requireView().findViewById(R.id.updateSkinButton));
        idle();
        tap(shown(activity).requireView().findViewById(R.id.saveButton));
        assertTrue(shown(activity) instanceof SpritePartFragment);
        return activity;
    }

    @Test
    public void aRotationRangeTypedOnAPartIsSavedBesideItsPivot() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_EIGHT);
        MainActivity activity = newPart(path);

        // A rotating part turning around (12, 8), swinging between -30 and 30 degrees.
        MainPanelBinding part = MainPanelBinding.bind(shown(activity).requireView());
        part.p.d.setChecked(true);
        type(part.p.g, "12");
        type(part.p.e, "8");
        type(part.p.l, "-30");
        type(part.p.n, "30");
        tap(part.d.getButton());

        List<SpritePart> parts = FileStorage.readBossData(context, path).skinHandler.skinParts;
        SpritePart saved = parts.get(parts.size() - 1);
        assertEquals(12, saved.rotationX);
        assertEquals(8, saved.rotationY);
        assertEquals(-30, saved.rotationMin);
        assertEquals(30, saved.rotationMax);
    }

    @Test
    public void aFrameMovedDownAndAFrameDeletedAreSavedInThatOrder() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_NINE);
        MainActivity activity = newPart(path);

        // A part with an animation in a custom frame order of two frames, the first lasting 7.
        MainPanelBinding part = MainPanelBinding.bind(shown(activity).requireView());
        part.i.f.setChecked(true);
        part.i.x.setChecked(true);
        idle();
        tap(part.i.v);
        tap(part.i.v);
        type(part.i.w.getChildAt(0).findViewById(R.id.cellDuration), "7");

        // The first frame moves below the second; then the row now first (the other frame) goes.
        tap(part.i.w.getChildAt(0).findViewById(R.id.cellMoveDown));
        tap(part.i.w.getChildAt(0).findViewById(R.id.cellDelete));
        assertEquals(1, part.i.w.getChildCount());
        tap(part.d.getButton());

        List<SpritePart> parts = FileStorage.readBossData(context, path).skinHandler.skinParts;
        List<SpritePart.FrameSequenceItem> frames = parts.get(parts.size() - 1).frameSequence;
        assertEquals(1, frames.size());
        assertEquals(7, frames.get(0).durationFrames);
    }
}
