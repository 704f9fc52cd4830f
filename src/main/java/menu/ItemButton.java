/*
 * A MenuButton with a label and no bitmap, always shown and enabled. Each press gives an
 * EmitterConfig of KIND_SEVEN.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The ITEM button, with the result kind that CombatAction.getMenuIcon gives it; with the
 * enemy's items it opens them as a sub-menu.
 */
public class ItemButton extends MenuButton {

    public ItemButton(BattleState battle) {
        super(null, battle);
        this.label = "ITEM";
    }

    @Override
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_SEVEN);
    }
}
