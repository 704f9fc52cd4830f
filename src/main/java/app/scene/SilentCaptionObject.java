package app.scene;

import app.audio.BattleState;

import app.actor.Combatant;

/**
 * Caption behavior with blinking, caption drawing and lock checks off; the base constructor still
 * sees the flag set.
 */
public class SilentCaptionObject extends CaptionObject {

    public SilentCaptionObject(float x, float y, float size, Combatant enemy, BattleState battleState) {
        super(x, y, size, enemy, battleState);

        cutSceneEnabled = false;
    }
}
