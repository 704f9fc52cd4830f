/*
 * A sprite whose name is empty and whose update does nothing, so it changes no state after it is
 * constructed.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

public class BlankEffect extends Sprite2 {
    public BlankEffect(float left, float top, BattleState state, float scale, int health) {
        super(left, top, state, scale, health);

    }

    @Override
    public String getName(){
        return "";
    }
    @Override
    public void onUpdate(float delta) {

    }
}
