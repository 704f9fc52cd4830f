package events;

import app.enemy.EnemyType;

/**
 * The four listeners, plus the callbacks of the boss lists and their cards. An implementer must
 * provide every method.
 */
public interface CombinedListener extends StateListener, EventListener, MessageListener, FlushListener
{
    void onAttackChosen(int entityId, float mode);
    void onTypeChosen(EnemyType type);
    void onEntityPathChosen(String path);

    void onBackClicked();
    void openShop();

    void onFlagClicked();
    void onPopupFirstAction();
    void openBackgroundEdit(String attackNameSafe, boolean editable);
    void showHelp(String text);
}
