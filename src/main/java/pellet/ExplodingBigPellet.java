/*
 * Falling pellet that, after a random delay, hides itself and bursts into five SmallPellets
 * spreading at 72-degree steps. It then updates and draws those children, and counts as removed
 * once all of them are finished.
 */
package pellet;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class ExplodingBigPellet extends Sprite2 {
    private float explodeTimer;
    private ArrayList pellets;

    public ExplodingBigPellet(float x, float y,  BattleState battle, float scale, int capacity) {
        super(x, y, battle, scale, capacity);
        this.scale *= .5F;
        image = battle.getViewport().getSmallEnemySprites().getBigPelletImage();

        moveSpeed = 30;
        explodeTimer = 30 + battle.getRandom().nextInt(150);
        pellets = new ArrayList();
    }

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList();
        list.addAll(pellets);
        return list;
    }

    @Override
    public void onUpdate(float deltaTime) {
        explodeTimer -= getDelta();

        if (explodeTimer > 0) {//If the timer is greater than 0, move normally
            y += unscaleValue(moveSpeed);
        }

        // The hidden check makes the burst happen once; afterwards the timer keeps falling but
        // nothing is spawned again.
        if (explodeTimer <= 0 && !hidden) {//when the time is 0 or less and the bitmap is not hidden:
            hidden = true;
            fading = true;
            drawAlpha = 0;

            // Angles 0, 72, 144, 216 and 288 give five children spread evenly around the burst
            // point.
            for (int i = 0; i < 360; i += 72) {
            pellets.add(new SmallPellet(x, y, battle, scale, health, i));
            }

        }

        for (Sprite2 sprite : (ArrayList<Sprite2>) pellets) {
            sprite.update(deltaTime);
        }

        // Before the burst the list is empty and removed is left alone; afterwards it is true only
        // when every child reports finished.
        if (!pellets.isEmpty()) {

            removed = true;

            for (Sprite2 sprite : (ArrayList<Sprite2>) pellets) {
                if (!sprite.isFinished()) {
                    removed = false;
                }
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);

        for (Sprite2 sprite : (ArrayList<Sprite2>) pellets) {
            sprite.draw(queue, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "BigPelletExplode";
    }
}
