/*
 * A MenuButton with a label and no bitmap. It gives KIND_THREE and is enabled only while the
 * battle mode is above 0.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The HEAL button: uses a healing item (BattleView's heal result) while any are left.
 */
public class HealButton extends MenuButton {

    public HealButton(BattleState battle) {
        super(null, battle);
        this.label = "HEAL";
    }

    @Override
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_THREE);
    }

    /** The battle state's mode is the count of healing items left; none left, no heal. */
    @Override
    protected boolean checkEnabled() {
        // At 0 the frame is drawn grey, and a tap returns KIND_NONE.
        return battle.getMode() > 0;
    }
}
