/*
 * A small heart-icon sprite that spawns at a random screen point, steers toward the battle area's
 * center on each update and flags itself removed once close enough. Calling startDying ends the
 * chase: it then keeps moving forward along the given heading, and its own timeline schedules the
 * fade.
 */
package app.game.kimiko;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.timeline.Timeline;

import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ChaseEnemy extends Sprite2 {

    private boolean chasing = true;
	Timeline deathTween;

	public ChaseEnemy(float x, float y, BattleState arena, float layer, int range) {
        super(x, y, arena, layer, range);

        hidden = true;

        image = arena.getViewport().getBattleSprites().getHeartIconC(false);
        drawAlpha = 100f;
        moveSpeed = 100f;
        
        scale = scale / 3f;

        // Because teleportTo is overridden below, the coordinates passed in are replaced by a
        // random point on the screen.
        teleportTo(x, y);
    }

    public void startDying(float angle, float delay) {
        setAngleDegrees(angle);
        chasing = false;
        // After the delay, fading is set. deathTween advances only inside onUpdate.
        deathTween = new Timeline(0, false, true).addEventAt(delay, "Death", () -> fading = true);
	}

    @Override
    public void onUpdate(float delta) {
        if (chasing) {

            aimAt(battle.getHalfWidth(), battle.getHalfHeight());

            // The capture radius grows with scale: at scale 0.3 the sprite is removed within 1.5
            // units of the center.
            if (MathUtil.distance(x, y, battle.getHalfWidth(), battle.getHalfHeight()) < 5f * scale) {
                removed = true;
            }
        } else {

            // After startDying, the heading set from the given angle drives the straight movement.
            moveForward();
        }
        
        if(deathTween != null) {
        	deathTween.update(delta);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
    	super.draw(canvas, paint);
    }

    @Override
    public String getName() {
        return "OrangeStuff";
    }


    @Override
    public void teleportTo(float x, float y) {
        super.teleportTo(x, y);

        this.x = battle.getRandom().nextInt(battle.getScreenWidth());
        this.y = battle.getRandom().nextInt(battle.getScreenHeight());

        // Clears removed, so a sprite that already reached the center can be reused after it
        // teleports.
        removed = false;
    }

}
