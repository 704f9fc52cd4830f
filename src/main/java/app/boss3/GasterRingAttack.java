/*
 * A ring launched by OpenFistAttack. It grows from scale 0.1 to the owner's scale while pinned
 * hitRadius away from the owner, at the owner's rotation plus 0 or 180 degrees, then flies on
 * toward the screen centre while held. After release, an aimed ring waits out returnTimer, homes
 * back onto the owner and is removed within hitRadius. An unaimed ring is removed at once. Aimed
 * rings also draw a tether to the owner: grey before release and dark red after.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

public class GasterRingAttack extends Sprite2 {

    private float maxLength;

    private float angleOffset3;
    private float hitRadius;

    private OpenFistAttack owner;

    boolean extending = true;
    private boolean holding = true;

    private boolean released;
    private boolean aimed;

    private int returnTimer = 30;

    public GasterRingAttack(float x, float y, BattleState scaler, float scale, int health, OpenFistAttack owner, boolean leftSide, boolean targeted) {
        super(x, y, scaler, scale, health);

        this.owner = owner;

        image = scaler.getViewport().getGasterSprites().getGasterRingBitmap();

        hitRadius = 15 * scale;

        if(!leftSide)
            angleOffset3 = 180;

        aimed = targeted;

        // maxLength keeps the constructor's scale as the target size, while this.scale is reset
        // below to start the growth.
        maxLength = scale;

        this.scale = 0.1f;
        moveSpeed = 85 + scaler.getRandom().nextInt(30);
    }

    public void release(){
        holding = false;
        released = true;

        // A ring still growing when released is removed at once instead of flying or returning.
        if(scale < maxLength)
            removed = true;
    }

    @Override
    public void onUpdate(float elapsedFrames) {

        if (!removed) {

            angleOffset += getDelta();

            if (extending) {

                scale += scaleWidth(5.1f);
                if (scale >= maxLength) {
                    scale = maxLength;
                    extending = false;
                    // The heading is fixed once, when growth ends, and points at the screen
                    // centre. The holding branch then moves along it.
                    angle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
                }

                // Stay attached to the owner while growing.
                setPolarPosition((float)owner.getRotation2() + angleOffset3, hitRadius, owner.getX(), owner.getY());

            } else if (holding) {

                moveForward();


            } else if (aimed && returnTimer <= 0) {
                angle = MathUtil.angleBetween(getX(), getY(), owner.getX(), owner.getY());
                moveForward();

                if(MathUtil.distance(getX(), getY(), owner.getX(), owner.getY()) < hitRadius)
                {
                    removed = true;
                }
            } else if(!aimed) {
                removed = true;
            }

            // Only aimed, released rings count down. returnTimer starts at 30, so homing begins
            // after 30 units of delta.
            if(aimed && !holding)returnTimer -= getDelta();
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {

        if (!removed && health > 0 && aimed) {

            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {

                paint.setStrokeWidth(0f);

                if(released)
                    paint.setColor(Color.rgb(100, 0, 0));
                else
                    paint.setColor(Color.GRAY);

                canvas.drawLine(getX(), getY(), owner.getX(), owner.getY(), paint);
            });
        }

        super.draw(queue, canvas, paint);
    }

    @Override
    public String getName()
    {
        return "GasterRings";
    }
}
