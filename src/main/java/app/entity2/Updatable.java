package app.entity2;

import app.audio.BattleState;

/**
 * Contract for objects that receive the battle state.
 */
public interface Updatable {

    /**
     * Passes the current battle state to the object.
     *
     * @param state current battle state
     */
    void setState(BattleState state);
}
