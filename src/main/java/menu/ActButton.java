/*
 * A MenuButton with a label and no bitmap. Each press gives a result of KIND_TWO.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The ACT button; with the enemy's ACT options it opens them as a sub-menu.
 */
public class ActButton extends MenuButton {

    public ActButton(BattleState battle) {
        super(null, battle);
        this.label = "ACT";
    }

    @Override
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_TWO);
    }
}
