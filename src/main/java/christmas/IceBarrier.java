/*
 * A block that takes bullet hits and changes its bitmap as hits accumulate. Each hit throws a
 * debris sprite from near the impact point. After its hits run out, it bursts into nine shards.
 * The barrier owns and drives its debris list: it updates and draws each piece. It stays unremoved
 * until every piece has finished, even after it is broken.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * describes an ice block barrier that cracks when hit by bullets and breaks into shards
 */
public class IceBarrier extends HitSprite {


    /**
     * The initial hit budget. The barrier breaks on the hit that takes hitsLeft below zero, which
     * is the 21st hit.
     */
    private int maxHits = 20;
    private ArrayList debrisList;
    private int hitsLeft;
    private boolean barrierBroken;

    public IceBarrier(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        image = state.getViewport().getEntitySprites().getBarQ();
        debrisList = new ArrayList();
        hitsLeft = maxHits;
    }


    /**
     * Adds a random shift, scaled by scale, to offset. The shift runs from -range/2 to range -
     * range/2 - 1. With range 10 and scale 1, the result is offset-5 to offset+4.
     */
    private float randomOffset(float offset, int range) {
        offset += ((battle.getRandom().nextInt(range) - range / 2) * scale);
        return offset;
    }

    /**
     * Converts the remaining hits to a percentage and applies the thresholds from highest to
     * lowest. Each match overwrites the previous one, so the lowest matching stage wins. For
     * example, 10 of 20 left is 50%, which passes three checks and ends on getBarT. At 19 left
     * (95%), the image is not changed.
     */
    private void updateSprite() {
        double percent = (double) hitsLeft / maxHits * 100;
        if (percent <= 90f) {
            image = battle.getViewport().getEntitySprites().getBarR();
        }
        if (percent <= 75f) {
            image = battle.getViewport().getEntitySprites().getBarS();
        }
        if (percent <= 50f) {
            image = battle.getViewport().getEntitySprites().getBarT();
        }
        if (percent <= 25f) {
            image = battle.getViewport().getEntitySprites().getBarU();
        }
    }

    /**
     * The collision rectangle is the full image, centred on the current position. Unlike getBounds
     * in the sibling sprites, it has no null check on cachedBounds.
     */
    @Override
    protected Rect getCollisionRect() {
        cachedBounds.set((int) (this.getX() - (image.getWidth() / 2 * this.scale)),
                (int) (this.getY() - (image.getHeight() / 2 * this.scale)),
                (int) (this.getX() + (image.getWidth() / 2 * this.scale)),
                (int) (this.getY() + (image.getHeight() / 2 * this.scale)));
        return cachedBounds;
    }

    /**
     * Once broken, further bullets pass through: they are neither removed nor counted.
     */
    @Override
    protected void onHit(YellowBullet bullet) {
        if (barrierBroken) {
            return;
        }

        bullet.remove();
        hitsLeft--;
        updateSprite();

        // Debris starts at the bullet's x, jittered by up to 5 scaled units, but at the barrier's
        // own y.
        float randX = randomOffset(bullet.getX(), 10);
        float randY = this.y;
        IceBarrierDebris part = new IceBarrierDebris(randX, randY, this.battle, scale, health);
        debrisList.add(part);

        if (hitsLeft < 0) {
            barrierBroken = true;

            //break the ice barrier out
            int rows = 9;
            for (int i = 0; i < rows; i++) {

                // The shards spread horizontally across roughly the middle half of the image. The
                // jitter range is image.getWidth()/2, which gives about plus or minus a quarter of
                // the width around the barrier's x.
                part = new IceBarrierShard(randomOffset(this.x, image.getWidth() / 2), this.y, this.battle, scale, health);
                debrisList.add(part);
            }

        }
    }


    /**
     * Returns a new list over the debris, so callers can hold it without seeing later additions.
     */
    @Override
    public ArrayList toList() {
        return new ArrayList(debrisList);
    }

    @Override
    public void onUpdate(final float delta) {

        // removed starts as barrierBroken and is cleared if any debris is unfinished. A broken
        // barrier is therefore removed only after all its pieces finish. An intact barrier is
        // never removed through this path.
        this.removed = barrierBroken;

        Iterator iterator = debrisList.iterator();
        while (iterator.hasNext()) {
            IceBarrierDebris debris = (IceBarrierDebris) iterator.next();
            debris.update(delta);
            if (!debris.isFinished()) {
                this.removed = false;
            }
        }

        if (barrierBroken) {
            return;
        }

        // Only an intact barrier runs HitSprite's update.
        super.onUpdate(delta);
    }


    @Override
    public void draw(DrawQueue queue, final Canvas c, final Paint paint) {

        // Debris is drawn even after the barrier breaks. While the barrier is intact, the barrier
        // is drawn after its debris, on top of it.
        for (IceBarrierDebris debris : (ArrayList<IceBarrierDebris>) debrisList) {
            debris.draw(queue, c, paint);
        }

        if (barrierBroken) {
            return;
        }

        super.draw(queue, c, paint);
    }


    @Override
    public String getName() {
        return "IceBarrier";
    }


}
