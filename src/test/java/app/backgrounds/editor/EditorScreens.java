/*
 * Shared helpers for the editor tests. Menu is a JUnit rule that owns one MainActivity controller
 * per test: start() builds and resumes it, hub() and newSpawner() go from there to particular
 * editor screens, pick() feeds a chosen file back as an activity result, and after() closes the
 * activity. idle() drains the main looper, and every navigating helper calls it so that shown()
 * then sees the fragment the last action committed. tap() and type() act on views the way a touch
 * and a keyboard Done would.
 */
package app.backgrounds.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.CustomAttackSettingsBinding;
import app.ui.binding.GuidelineButtonsBinding;
import app.ui.binding.RecyclerListBinding;

/**
 * What the custom-content editor tests share: the started menu, the main looper, the screen shown,
 * a form's field and typing into it, a tap on a control as a user makes it.
 */
public final class EditorScreens {

    private EditorScreens() {
    }

    /** A test's main menu (a rule): started as the launcher starts it, closed after the test (its onStop stops the menu music). */
    public static final class Menu extends ExternalResource {
        /**
         * Stays null until start() runs, so after() closes only a menu this test actually started.
         */
        private ActivityController<MainActivity> controller;

        /** Starts the menu and runs its looper. */
        public MainActivity start() {
            // The intent names MainActivity explicitly, matching a launcher start, and setup()
            // takes the activity through create, start and resume before the looper is drained.
            controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            idle();
            return controller.get();
        }

        /** Starts the menu and opens a slot's boss hub, as the slot's More does. */
        public MainActivity hub(String path) {
            // The hub opens through the playback controls' entity-path callback, so the caller
            // lands on the slot's editor without the list.
            MainActivity activity = start();
            activity.getPlaybackControls().onEntityPathChosen(path);
            idle();
            return activity;
        }

        /**
         * Starts the menu and opens a new spawner of a new attack in the fourth custom slot's
         * attack editor, as its buttons do.
         */
        public MainActivity newSpawner() {
            // Opens slot four's attack editor, then follows a fixed chain of button taps, each on
            // the screen that the previous tap left shown. A change to that screen order breaks
            // the binds that follow.
            MainActivity activity = start();
            activity.getPlaybackControls().onDraneVelRequested(EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR));
            idle();
            tap(RecyclerListBinding.bind(shown(activity).requireView()).button4);
            CustomAttackSettingsBinding panel = CustomAttackSettingsBinding.bind(shown(activity).requireView());
            tap(panel.fourthButton);
            tap(panel.optionsBinding.publishButton);
            tap(GuidelineButtonsBinding.bind(shown(activity).requireView()).rerunButton);
            return activity;
        }

        /** Answers the file picker that the menu's screen opened with this file, as the system picker does. */
        public void pick(File picked) {
            // Reads the intent the screen last started for a result, and throws if none was
            // started. The activity is paused during receiveResult and resumed afterwards, the
            // same order the platform delivers a picker result in.
            ShadowActivity shadow = shadowOf(controller.get());
            Intent open = shadow.getNextStartedActivityForResult().intent;
            controller.pause();
            shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            controller.resume();
            idle();
        }

        /**
         * Closing the controller takes the activity through stop and destroy; it is skipped when
         * start() never ran.
         */
        @Override
        protected void after() {
            if (controller != null) {
                controller.close();
            }
        }
    }

    /**
     * Runs every task queued on the main looper, including posted fragment transactions and the
     * follow-up work they post.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in MainActivity's content container. */
    public static Fragment shown(MainActivity activity) {
        // Returns null when no fragment is in R.id.custom_content_fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
    }

    /** The first view of a type in a view's tree, or null. */
    public static <T extends View> T firstIn(View view, Class<T> type) {
        // Searches depth first in pre-order: the view itself is checked first, then each child's
        // whole subtree in child order. So a match in an earlier child wins over a shallower one
        // in a later child.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstIn(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first EditText in a view's tree. */
    public static EditText editTextIn(View view) {
        // Throws nothing when no field is found; it returns null, and type() then fails on that
        // null.
        return firstIn(view, EditText.class);
    }

    /** Types a text into the field in a control and confirms it with Done, as the keyboard does. */
    public static void type(View control, String text) {
        // Works on any wrapper that contains an EditText, and acts on its first field only.
        EditText field = editTextIn(control);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Scrolls a control into view and taps its middle through its window, as a user does: a
     * control that is hidden, 0 px or covered by another view takes no tap.
     */
    public static void tap(View control) {
        // Asks the parents to scroll the control's whole area into view, then idles so that the
        // scroll and layout finish before the control's position is measured.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle();
        // A control that is not shown or has a zero size could never be hit by a real touch, so
        // the test stops here with the control in the message.
        if (!control.isShown() || control.getWidth() == 0 || control.getHeight() == 0) {
            throw new AssertionError("not on the screen: " + control);
        }
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Taps the center of the control in window coordinates; a 300×80 control at (100, 200) is
        // tapped at (250, 240).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // The events go to the root view, not to the control itself, so hit-testing goes through
        // the whole view tree and a view covering the spot takes the tap instead.
        View window = control.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event is stamped 50 ms after the DOWN, which keeps the pair a short press instead
        // of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
