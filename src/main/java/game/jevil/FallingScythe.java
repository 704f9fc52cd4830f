/*
 * Scythe that spins while falling straight down. Near the bottom of the screen it becomes a
 * full-height white beam that widens to the image width and then narrows until it is removed. The
 * phase field ties onUpdate, draw and getBounds together. In phase 0 it draws as a SpinningScythe
 * and has a 20 * scale square hit box. In later phases its bounds span the whole screen height,
 * their width follows beamWidth, and draw fills those bounds in white.
 */
package game.jevil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class FallingScythe
        extends SpinningScythe {
    // 0: falling, 1: beam widening, 2: beam narrowing
    private int phase;
    /**
     * The beam width is a fraction of image width * scale. It starts at 0.3 when the beam appears.
     */
    float beamWidth = 0.3f;

    public FallingScythe(float x, float y, BattleState battleState, float scale, float speedX, float speedY, int health) {
        super(x, y, battleState, scale, speedX, speedY, health, 0, false);
        // Fully opaque and faded in from the start, so it spins at once instead of waiting for
        // drawAlpha to reach 255.
        drawAlpha = 255.0f;
        fadedIn = true;
        moveSpeed = 200.0f;
        rotateSpeed = 350.0f;
    }

    @Override
    public void onUpdate(float deltaTime) {
        if (fadedIn) {
            // The spin direction is the random +1 or -1 chosen by SpinningScythe.
            rotation += scaleWidth(rotateSpeed)*direction;
        }
        float newY;
        // y keeps growing in every phase. The beam bounds ignore y, so only x matters after phase
        // 0.
        y = (newY = y + unscaleValue(moveSpeed));
        // The switch happens 20 * scale above the bottom: for example, screen height 1000 and
        // scale 2 give y 960. Health is refilled at this moment.
        if (phase == 0 && newY >= battle.getScreenHeight() - scale * 20.0f) {
            health = maxHealth;
            phase = 1;
        }
        if (phase == 1) {
            if (beamWidth < 1.0f) {
                // The beam widens by unscaleValue(1.7) per update. Passing 1 clamps it, moves to
                // phase 2 and plays the sound once.
                beamWidth += unscaleValue(1.7f);
                if (beamWidth > 1.0f) {
                    beamWidth = 1.0f;
                    phase = 2;
                    battle.getEffectsEngine().playSound726();
                }
            }
        }
        if (phase == 2) {
            // The beam narrows at the same rate and is removed once it drops below 0.5, so it
            // never narrows under half width.
            if ((beamWidth -= unscaleValue(1.7f)) < 0.5f) {
                removed = true;
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        if (removed){
            return;
        }
        if (phase == 0) {
            // While falling, the scythe uses SpinningScythe drawing and the small square bounds.
            super.draw(queue, canvas, paint);
            return;
        }
        final FallingScythe scythe = this;
        // The fill runs later on the PROJECTILES layer, so getBounds is read when the queue
        // executes, not when draw is called.
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            paint.setColor(Color.WHITE);
            canvas.drawRect(scythe.getBounds(), paint);
        });
    }

    @Override
    public String getName() {
        return "JevilFallingScythe";
    }

    @Override
    public Rect getBounds() {
        if (phase == 0) {
            cachedBounds.set((int)(getX()-scale*10.0f), (int)(getY()-scale*10.0f), (int)(getX()+scale*10.0f), (int)(getY()+scale*10.0f));
        } else {
            // The half-width is image width / 2 (integer division first) times scale times
            // beamWidth. The top is 0 and the bottom is the screen height.
            cachedBounds.set((int)(getX()-image.getWidth()/2*scale*beamWidth), 0, (int)(getX()+image.getWidth()/2*scale*beamWidth), battle.getScreenHeight());
        }
        return cachedBounds;
    }
}
