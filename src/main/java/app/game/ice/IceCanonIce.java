/*
 * Ice shot that moves forward from angle PI until it is 10*scale above the combat box top, then
 * switches to ZERO_ANGLE with rotation 180. After that turn it is removed once it drops below the
 * screen.
 */
package app.game.ice;

import app.audio.BattleState;

import app.actor.Sprite2;

public class IceCanonIce extends Sprite2 {
    public IceCanonIce(float x, float y, BattleState battleState, float scale, int health) {
        super(x, y, battleState, scale, health);
        this.angle = Sprite2.PI;
        this.rotates = true;
        this.image = battleState.getViewport().getSmallEnemySprites().getIceConeImage();
        this.collisionRadius = 14.0f;
    }

    @Override
    public void onUpdate(float delta) {
        moveForward();
        if (this.y < this.battle.getCombatBox().getTop() - (this.scale * 10.0f)) {
            this.angle = Sprite2.ZERO_ANGLE;
            this.rotation = 180.0f;
        }
        // The angle check keeps a shot from being removed before it has turned.
        if (this.y > this.battle.getScreenHeight() && this.angle == Sprite2.ZERO_ANGLE) {
            this.removed = true;
        }
    }

    @Override
    public String getName() {
        return "IceCanonIce";
    }
}
