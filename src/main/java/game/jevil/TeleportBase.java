/*
 * Teleport marker that fires its projectiles once, shortly after it appears, then shrinks away,
 * while owning and driving those projectiles. onUpdate counts updates, and on the 31st calls the
 * subclass's spawnProjectiles, plays a sound and switches from the start image to the end image.
 * 21 updates after that switch, the icon begins to narrow. The children list is updated and drawn
 * here, and toList exposes a copy of it. The side of the screen at construction picks the left or
 * right image pair.
 */
package game.jevil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public abstract class TeleportBase
        extends Sprite2 {
    private boolean finished;
    private Bitmap currentImage;
    private int phase = 0;
    private boolean fadeIn = true;
    private float iconWidth = 0.0f;
    private int frameCounter = 0;
    /**
     * This is the health argument, handed to each spawned child as its health.
     */
    protected int projectileCount = 1;
    protected ArrayList children = new ArrayList();
    /**
     * Two images: index 0 before firing and index 1 after, matching the values of phase.
     */
    private ArrayList images = new ArrayList();
    private Rect iconRect;

    public TeleportBase(float x, float y, BattleState battleState, float scale, float speedX, float speedY, int health) {
        super(x, y, battleState, scale, health);
        projectileCount = health;
        iconRect = new Rect(0, 0, 0, 0);
        // A marker left of the screen centre uses the left pair, otherwise the right pair.
        if (x < battleState.getScreenWidth()/2) {
            images.add(battleState.getViewport().getJevilSprites().getTeleportLeftStart());
            images.add(battleState.getViewport().getJevilSprites().getTeleportLeftEnd());
        } else {
            images.add(battleState.getViewport().getJevilSprites().getTeleportRightStart());
            images.add(battleState.getViewport().getJevilSprites().getTeleportRightEnd());
        }
    }

    @Override
    public ArrayList toList() {
        // This is a new list holding the current children, so callers cannot add to or remove from
        // children through it.
        ArrayList temp = new ArrayList();
        temp.addAll(children);
        return temp;
    }

    @Override
    public void onUpdate(float deltaTime) {
        // after 30 frames, fire once and switch to the second image
        if ((++frameCounter) > 30) {
            if (phase == 0) {
                frameCounter = 0;
                phase++;
                battle.getEffectsEngine().playSound690();
                spawnProjectiles();
            }
        }
        // In phase 1, the icon starts narrowing once frameCounter passes 20 after the reset.
        if (frameCounter > 20) {
            if (phase == 1) {
                fadeIn = false;
            }
        }
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            // The cast requires every child to be a BombProjectile, so subclasses must only add
            // those.
            BombProjectile bombProjectile = (BombProjectile)iterator.next();
            bombProjectile.update(deltaTime);
        }
        if (fadeIn && iconWidth <= 1.0f) {
            // The step is a fixed 0.08 per update, not time-scaled: 0 reaches 1 on the 13th update
            // (0.96 + 0.08 = 1.04, clamped).
            iconWidth += 0.08f;
            if (iconWidth > 1.0f) {
                iconWidth = 1.0f;
            }
        }
        if (!fadeIn && iconWidth >= 0.0f) {
            iconWidth -= 0.08f;
            if (iconWidth < 0.0f) {
                iconWidth = 0.0f;
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            BombProjectile bombProjectile = (BombProjectile)iterator.next();
            bombProjectile.draw(queue, canvas, paint);
        }
        final TeleportBase teleportBase = this;
        // The icon is queued on the layer id just below PROJECTILES, after the children have
        // queued their own draws.
        queue.addCommand(DrawLayer.PROJECTILES.getId()-1, () -> {
            // The image is read by phase when the command executes, so the switch to the end image
            // shows from the next draw.
            currentImage = (Bitmap)images.get(phase);
            // Only the width scales with iconWidth, and the height uses scale alone.
            iconRect.set((int)(getX()-currentImage.getWidth()/2*scale*iconWidth), (int)(getY()-currentImage.getHeight()/2*scale), (int)(getX()+currentImage.getWidth()/2*scale*iconWidth), (int)(getY()+currentImage.getHeight()/2*scale));
            teleportBase.drawBitmapClipped(currentImage, iconRect, canvas, paint);
        });
    }

    protected abstract void spawnProjectiles();

    @Override
    public boolean isFinished() {
        return finished;
    }
}
