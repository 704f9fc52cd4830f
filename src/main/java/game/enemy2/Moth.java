/*
 * Base for moth enemies: it installs a mushroom-sprite overlay bound to the moth and turns
 * rotation on. Movement is left to subclasses through an empty onUpdate.
 */
package game.enemy2;

import app.audio.BattleState;

import app.actor.Sprite2;

import app.sprite.MushroomSprite;

public abstract class Moth extends Sprite2 {
    public Moth(float x, float y, BattleState ctx, float scale, int speed){
        super(x, y, ctx, scale, speed);
        overlay = new MushroomSprite(x,y,ctx,scale,this);
        rotates = true;
    }

    @Override
    public void onUpdate(float delta) {

    }

    @Override
    public String getName() {
        return "moth";
    }
}
