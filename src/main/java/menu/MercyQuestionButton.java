/*
 * A MenuButton with a label and no bitmap. Each press gives an EmitterConfig of KIND_FOUR.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The MERCY? button of the built-in battles: BattleView's spare result, logged as MercyQuestion.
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
