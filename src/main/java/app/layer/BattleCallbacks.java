/*
 * Declares the battle actions that an input source can trigger, plus two state queries,
 * isBattleReady and isPaused.
 */
package app.layer;

/**
 * The battle's input actions, which BattleView implements and ControllerInputHandler calls for
 * gamepad keys and sticks.
 */
public interface BattleCallbacks {
    void onSoulPress();

    void onItemSelected(int index);

    void onActionSelected();

    void onMercySelected();

    boolean isBattleReady();

    void onConfirm();

    void toggleEscape();

    void onExit();

    void onSoulCancel();

    void onBack();

    void onMenuOpened();

    boolean isPaused();
}
