/*
 * Runs a falling bomb that drifts down, detonates into shards and then shows a white ring that
 * fades out. Each update moves the shards, advances the frame and fuse, and then either grows the
 * ring (after detonation) or moves the bomb down and asks shouldDetonate. On the first true
 * answer, the subclass's detonate fills shards and a sound plays. loadFrames is called from this
 * constructor before the subclass constructor body runs, so it can rely only on battle and frames.
 * Shards are still updated, drawn and returned by toList after the ring has finished.
 */
package game.jevil;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.Updatable;
import app.geom.Drawable2;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public abstract class BombBase extends Sprite2 implements Drawable2, Updatable {

    protected int tier = 1;
    protected List frames;
    protected List shards;
    private float ringAlpha= 255;
    private float expansionSpeed = 200;
    private float frame = 1;
    private int startOffsetRange = 150;
    private float timer = 0;
    /**
     * Drops by scaleWidth(200) on each failed roll and by scaleWidth(350) on each animation step;
     * the smaller it gets, the likelier a detonation.
     */
    private float fuse = 200;
    private float ringScale = 1;
    private int driftSpeed = 120;
    private boolean detonated;
    private Rect drawBounds = new Rect(0,0,0,0);
    private float accumulator;
    private Bitmap image2;
    private boolean finished;


    public BombBase(float x, float y, BattleState battle, float scale, float speedX, float speedY, int tier) {
        super(x,y,battle,scale,tier);
        this.tier = tier;
        image2 =battle.getViewport().getJevilSprites().getHeartBomb1();
        frames = new ArrayList();
        loadFrames();
        detonated = false;
        shards = new ArrayList();
        // A random start from 0 to 149 keeps bombs created together from stepping their frames and
        // fuse in lockstep.
        timer =battle.getRandom().nextInt(startOffsetRange);
    }

    protected abstract void loadFrames();


    /**
     * Detonates at once when the fuse has run below 10. Otherwise it can detonate only below the
     * combat box top, where it needs either a 1-in-fuse roll or a position more than 50*scale past
     * the box bottom. A failed roll shortens the fuse, which raises the odds on the next update.
     * Testing fuse < 10 first also keeps the nextInt bound at 10 or more, since nextInt throws on
     * a bound of zero or less.
     */
    private boolean shouldDetonate() {

        if (fuse <10) {
            return true;
        }
        else if (y > battle.getCombatBox().getTop()) {
            if (battle.getRandom().nextInt((int) fuse) == 0 || y > (battle.getCombatBox().getBottom()+(50* scale))) {
                return true;
            } else {
                fuse -= scaleWidth(200);
            }
        }
        return false;
    }

    @Override
    public ArrayList toList() {

        // Only shards are handed out as projectiles, in a new list, so the bomb body itself is not
        // included.
        return new ArrayList(shards) ;
    }

    @Override
    public void onUpdate(float dt) {

        timer+=getDelta();
        accumulator+=getDelta();


        // Shards are updated outside the finished check, so they keep moving after the ring is
        // gone.
        for (Sprite2 s:(List<Sprite2>)shards) {
            s.update(dt);
        }


        if (!finished){


            // Each 7 units of timer advance the frame and burn fuse; subtracting 7 instead of
            // zeroing keeps the leftover time.
            if (timer>7) {
                timer-=7;
                frame+=getDelta();
                if (frame >= frames.size()) {
                    frame = 0;
                }


                fuse -= scaleWidth(350);
            }




            // Once detonated, the ring grows by scaleWidth(3) per update while alpha falls by a
            // speed that rises 1.3 times per update (200, 260, 338, …), so the fade speeds up. At
            // zero alpha, finished stops the bomb from drawing.
            if (detonated) {
                ringScale += scaleWidth(3);
                ringAlpha-=scaleWidth(expansionSpeed);
                expansionSpeed*=1.3f;
                if (ringAlpha <=0) {
                    finished = true;
                }

            } else {


            y += unscaleValue(driftSpeed);
            // detonated is set before detonate, so later updates take the ring branch and detonate
            // runs only once.
            if (shouldDetonate()) {
                detonated = true;
                detonate();
                battle.getEffectsEngine().playSound728();



            }


        }


        }



    }

    protected abstract void detonate();

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {

        if (!finished) {
            // Queued one layer above projectiles; the lambda reads frame, ringAlpha and ringScale
            // when the queue runs, not when it is queued.
            queue.addCommand(DrawLayer.PROJECTILES.getId() + 1, () -> {


                // frame is truncated to an index. The wrap in onUpdate keeps it below frames.size().
                image2 = ((Bitmap) frames.get((int) frame));


                if (detonated) {
                    paint.setColor(Color.WHITE);
                    paint.setAlpha((int) ringAlpha);
                    canvas.drawCircle(getX(), getY(), image2.getWidth() / 2f * ringScale * scale, paint);
                    paint.setAlpha(255); // reset
                } else {

                    // The bitmap size times scale, centred on the bomb's position.
                    drawBounds.set((int) (getX() - image2.getWidth() / 2 * scale), (int) (getY() - image2.getHeight() / 2 * scale), (int) (getX() + image2.getWidth() / 2 * scale), (int) (getY() + image2.getHeight() / 2 * scale));
                    drawBitmapClipped(image2, drawBounds, canvas, paint);


                }

            });
        }

        // Shards draw themselves even after the bomb is finished.
        for (Sprite2 s:(List<Sprite2>)shards) {
            s.draw(queue,canvas,paint);
        }

    }
}
