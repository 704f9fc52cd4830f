/*
 * A MenuButton with a label and no bitmap. Each press gives an EmitterConfig of KIND_SIX.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The MERCY button, with the result kind that CombatAction.getMenuIcon gives it; with the
 * enemy's mercy options it opens them as a sub-menu.
 */
public class MercyButton extends MenuButton {

    public MercyButton(BattleState battle) {
        super(null, battle);
        this.label = "MERCY";
    }

    @Override
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_SIX);
    }
}
