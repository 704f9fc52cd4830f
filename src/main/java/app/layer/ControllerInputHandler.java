/*
 * Turns gamepad motion and key events into BattleCallbacks calls. handleMotion filters the stick
 * through readAxis. It then either steps the menu through handleStickNavigation, which is
 * throttled by the shared lastInputTime, or steers the Joystick through handleCursorMovement. Both
 * paths use quantize to reduce axis values to -1, 0 or 1 and let the hat override the stick on
 * each axis. The key handlers map buttons to actions depending on the paused and battle-ready
 * states, and every handler returns false.
 */
package app.layer;

import app.overlay.Joystick;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ControllerInputHandler {
    private final BattleCallbacks actions;
    /**
     * Time of the last fired menu step in milliseconds. It is reset to 0 when the stick returns to
     * neutral, so the next push fires at once.
     */
    private long lastInputTime = 0;

    public ControllerInputHandler(BattleCallbacks actions) {
        this.actions = actions;
    }

    /**
     * Returns the axis value only when its magnitude exceeds the device's flat range for this
     * source, and 0 otherwise. With flat 0.1, a resting reading of 0.05 becomes 0 while 0.4 passes
     * through.
     */
    private float readAxis(MotionEvent event, InputDevice device, int axis) {
        InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            float flat = range.getFlat();
            float value = event.getAxisValue(axis);
            if (Math.abs(value) > flat)
                return value;
        }
        return 0;
    }

    private void handleStickNavigation(float deltaX, float deltaY, float hatX, float hatY) {
        int hatXSign = quantize(hatX, 0.5f);
        int hatYSign = quantize(hatY, 0.5f);
        int axisXSign = quantize(deltaX, 0.5f);
        int axisYSign = quantize(deltaY, 0.5f);

        int xSign = hatXSign != 0 ? hatXSign : axisXSign;
        // Android reports up as negative Y, so the sign is flipped. A stick at Y -0.8 gives -1,
        // then ySign 1, then onItemSelected(2), the same index DPAD_UP uses.
        int ySign = hatYSign != 0 ? -hatYSign : -axisYSign;

        boolean inputDetected = (xSign != 0 || ySign != 0);
        if (!inputDetected) {
            lastInputTime = 0;
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Repeat menu moves at most every 200 ms
        if ((currentTime - lastInputTime) < 200L) return;

        inputDetected = false;

        // X and Y are handled separately, so a diagonal calls onItemSelected twice, horizontal
        // index first.
        if (xSign > 0) {
            actions.onItemSelected(1);
            inputDetected = true;
        } else if (xSign < 0) {
            actions.onItemSelected(0);
            inputDetected = true;
        }

        if (ySign > 0) {
            actions.onItemSelected(2);
            inputDetected = true;
        } else if (ySign < 0) {
            actions.onItemSelected(3);
            inputDetected = true;
        }

        if (inputDetected) {
            lastInputTime = currentTime;
            actions.onMenuOpened();
        }
    }

    private void handleCursorMovement(float deltaX, float deltaY, float hatX, float hatY, Joystick joystick) {
        if (joystick == null) return;

        // The stick needs only 0.1 here while the hat needs 0.5, so a stick X of 0.3 steers right
        // but would not step the menu.
        int xDir = quantize(deltaX, .1f);
        int yDir = -quantize(deltaY, .1f);

        int hatXDir = quantize(hatX, .5f);
        int hatYDir = -quantize(hatY, .5f);

        xDir = hatXDir != 0 ? hatXDir : xDir;
        yDir = hatYDir != 0 ? hatYDir : yDir;

        // A neutral reading sets direction 0,0 without calling onMenuOpened, which fires only
        // while moving.
        if (xDir == 0 && yDir == 0) {
            joystick.setDirection(0, 0);
        } else {
            actions.onMenuOpened();
            joystick.setDirection(xDir, yDir);
        }
    }

    private int quantize(float value, float threshold) {
        // The comparisons are strict, so a value exactly at the threshold, such as 0.5 with
        // threshold 0.5, yields 0.
        if (value > threshold) return 1;
        if (value < -threshold) return -1;
        return 0;
    }

    public boolean handleMotion(MotionEvent event, Joystick joystick, boolean fixedCursorMode) {
        if (actions.isPaused() || actions.isBattleReady()) return false;

        InputDevice device = event.getDevice();

        float stickX = readAxis(event, device, MotionEvent.AXIS_X);
        float stickY = readAxis(event, device, MotionEvent.AXIS_Y);
        float dpadX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float dpadY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);

        if (fixedCursorMode) {
            // The joystick is zeroed in fixed cursor mode so that discrete menu steps replace
            // continuous steering.
            if (joystick != null) joystick.setDirection(0, 0);
            handleStickNavigation(stickX, stickY, dpadX, dpadY);
        } else {
            handleCursorMovement(stickX, stickY, dpadX, dpadY, joystick);
        }

        return false;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The battle-ready state comes first. Only B (confirm) and Start (toggle escape) act, and
        // the method returns before the pause logic below.
        if(actions.isBattleReady()){
            if(keyCode == KeyEvent.KEYCODE_BUTTON_B){
                actions.onConfirm();
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                actions.toggleEscape();
            }
            return false;
        }
        if (!actions.isPaused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BUTTON_B:
                    actions.onMercySelected();
                    actions.onConfirm();
                    break;
                // Press and end of press are sent together; key up of A later releases the soul action.
                case KeyEvent.KEYCODE_BUTTON_A: actions.onSoulCancel(); actions.onActionSelected(); break;
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    actions.onBack();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    actions.onItemSelected(0);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    actions.onItemSelected(1);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    actions.onItemSelected(2);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    actions.onItemSelected(3);
                    break;
            }
        }
        // isPaused is read again here, after the switch may have changed it.
        if(actions.isPaused() && keyCode == KeyEvent.KEYCODE_BUTTON_B) actions.onExit();
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            actions.toggleEscape();
        }
        return false;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Releasing A calls onSoulPress only when the game is neither paused nor battle-ready,
        // pairing with the onSoulCancel and onActionSelected calls made on press.
        if (!actions.isPaused() && !actions.isBattleReady()) {
            if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                actions.onSoulPress();
            }
        }
        return false;
    }
}
