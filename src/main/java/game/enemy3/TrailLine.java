/*
 * A grey vertical line sprite that moves by moveForward and wraps between the bottom and top of
 * the screen. reset re-aims it, gives it a new speed and places it at a random x.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;
import app.actor.Sprite2;

public class TrailLine extends Sprite2 {
    private float length = 30.0F;
    private Paint linePaint;

    public TrailLine(float x, float y, BattleState gameController, float scale, int health) {
        super(x, y, gameController, scale, health);
        this.hidden = true;
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.rgb(66, 66, 66));
        this.linePaint.setStrokeWidth(scale * 2.0F);
        this.angle = Sprite2.PI;
        // The length is 40 to 51 units and is scaled when drawn.
        this.length = (float) (gameController.getRandom().nextInt(12) + 40);
    }

    public void reset(float angle, float minSpeed) {
        this.angle = angle;
        // moveSpeed gets minSpeed plus a random 0 to 99. x is random across the screen width, and nextInt
        // throws if the width is 0.
        this.moveSpeed = minSpeed + (float) this.battle.getRandom().nextInt(100);
        this.x = (float) this.battle.getRandom().nextInt(this.battle.getScreenWidth());
    }

    @Override
    public void onUpdate(float tpf) {
        this.moveForward();
        // Passing more than one length below the screen moves the line to y = length * scale, and
        // passing above -length * scale moves it below the bottom. Example: with length 45, scale
        // 2 and height 1000, beyond 1090 goes to 90 and below -90 goes to 1090.
        if (this.y > (float) this.battle.getScreenHeight() + this.length * this.scale) {
            this.y = this.length * this.scale;
        }
        if (this.y < -this.length * this.scale) {
            this.y = (float) this.battle.getScreenHeight() + this.length * this.scale;
        }

    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Draws with its own linePaint and ignores the paint passed in.
        canvas.drawLine(this.x, this.y, this.x, this.y + this.length * this.scale, this.linePaint);
    }

    @Override
    public String getName() {
        return "";
    }
}
