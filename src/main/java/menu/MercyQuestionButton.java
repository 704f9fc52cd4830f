package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The MERCY? button of the built-in battles: spares the enemy (BattleView's spare result).
 */
public class MercyQuestionButton extends MenuButton {

    public MercyQuestionButton(BattleState battle) {
        super(null, battle);
        this.label = "MERCY?";
    }

    @Override
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_FOUR);
    }
}
