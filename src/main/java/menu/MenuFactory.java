/*
 * A MenuButton with a label and no bitmap. Each press reads a value through its MenuCallbacks and
 * carries it in a KIND_ONE result.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;

/**
 * The FIGHT button. Pressing it takes the damage meter's current value as the hit's strength and
 * stops the meter.
 */
public class MenuFactory extends MenuButton {

    /** The damage meter as the FIGHT button sees it. */
    public interface MenuCallbacks {
        /** The meter's current value. */
        float getTextX();

        /** Stops the meter after a hit. */
        void refresh();
    }

    private final MenuCallbacks callbacks;

    public MenuFactory(BattleState battle, MenuCallbacks callbacks) {
        super(null, battle);
        this.callbacks = callbacks;
        this.label = "FIGHT";
    }

    @Override
    protected EmitterConfig createEffect() {
        // Read before refresh, since refresh stops the meter. getEffect calls createEffect once
        // per press, so each press reads the value exactly once.
        float strength = callbacks.getTextX();
        callbacks.refresh();
        return new EmitterConfig(EmitterConfig.KIND_ONE, strength);
    }
}
