/*
 * Draws a thin grey vertical line, from its position downward by length times scale, and moves it
 * forward along angle PI. It spawns below the bottom of the screen at a random x. Every respawn
 * picks a new size and speed, and killOffscreen lets the base class remove it.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Sprite2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Streak extends Sprite2 {

    private float length = 30;
    private Paint paint;

    public Streak(float x, float y, BattleState battle, float scale, int id) {
        super(x, y, battle, scale, id);
        moveSpeed = 500;
        defaultMoveSpeed = 500;
        hidden = true;
        paint = new Paint();

        paint.setColor(Color.rgb(66, 66, 66));
        paint.setStrokeWidth(scale * 2);
        angle = Sprite2.PI;
        // Length is 40 to 51 units and stays fixed for the streak's life.
        length = (battle.getRandom().nextInt(12) + 40);
        killOffscreen = true;
        // The arguments are ignored: teleportTo picks its own position after calling super.
        teleportTo(0, 0);
    }

    @Override
    public void onUpdate(float elapsedTime) {
        this.moveForward();
    }

    @Override
    public void draw(Canvas canvas, Paint brush) {
        canvas.drawLine(x, y, x, y + (length * scale), paint);

    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void teleportTo(float x, float y) {
        super.teleportTo(x, y);
        this.x = battle.getRandom().nextInt(battle.getScreenWidth());
        this.y = battle.getScreenHeight()  + 100;
        // Reset first, so repeated respawns never compound the multipliers.
        moveSpeed = defaultMoveSpeed;
        scale = baseScale;

        // Half size at half speed with odds 1/2, 1.5 times size at double speed with odds 1/4,
        // otherwise base size and speed.
        if (battle.getRandom().nextInt(2) == 0) {
            scale *= .5f;
            moveSpeed = defaultMoveSpeed / 2;
        } else if (battle.getRandom().nextInt(2) == 0) {
            scale *= 1.5f;
            moveSpeed = defaultMoveSpeed * 2;
        }

    }
}
