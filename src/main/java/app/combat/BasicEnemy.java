/*
 * Passes its constructor arguments to PlayerUnit, adding a fixed final argument of 1.
 */
package app.combat;

import app.audio.BattleState;

public class BasicEnemy extends PlayerUnit {

    //initialize
    public BasicEnemy(float x, float y, BattleState state, float scale, int mode) {
        super(x, y, state,  scale,  mode, 1);
    }

}
