/*
 * A MenuButton with a label and no bitmap. Each press gives an EmitterConfig of KIND_FIVE.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The TARGET button of the built-in battles: BattleView's flee result, logged as Target.
 */
public class TargetButton extends MenuButton {

    public TargetButton(BattleState battle) {
        super(null, battle);
        this.label = "TARGET";
    }

    @Override
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_FIVE);
    }
}
