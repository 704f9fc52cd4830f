/*
 * A hand that fades in, fires volleys of SpiralProjectile shots, then fades out and removes
 * itself. Alpha rises by scaleWidth(300) per update until it reaches 255, which switches on
 * firing. Each time fireTimer passes fireInterval a volley is added and the base angle turns 2
 * degrees. After 20 volleys finished is set and alpha falls the same way until zero. The hand owns
 * its projectiles: it updates and draws them and returns them from toList.
 */
package app.boss3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class ShootingHandAttack extends Sprite2 {

    boolean finished;
    boolean firing;
    int variant;
    float fireTimer;

    Bitmap sprite;
    Rect drawBounds;

    int handAlpha = 0;
    int remainingShots = 20;

    private float fireInterval = 25;

    int rotation2 = 0;

    private ArrayList projectiles = new ArrayList();

    public ShootingHandAttack(float x, float y,
                              float scale, float width, float depth,
                              Combatant owner, BattleState battle, int variant) {

        // variant is passed as the health argument here and is also handed to every projectile.
        super(x, y, battle, scale, variant);

        this.variant = variant;

        // The sprite faces by which side of owner the hand spawns on.
        if (x >= owner.getX())
            sprite = battle.getViewport().getGasterSprites().getAttackTileAt333x1();
        else
            sprite = battle.getViewport().getGasterSprites().getMirroredAttackTileAt333x1();

        drawBounds = new Rect();
    }

    @Override
    public ArrayList toList() {

        ArrayList list = new ArrayList();

        list.addAll(projectiles);

        return list;
    }

    @Override
    public void onUpdate(float elapsedFrames) {

        if (firing && !finished) {
            fireTimer += getDelta();

            if (fireTimer > fireInterval) {
                // Keeping the remainder holds the volley rate steady when a step overshoots the
                // interval.
                fireTimer -= fireInterval;

                // One shot every 20 degrees around the hand.
                for (int i = 0; i < 360; i += 20)
                    projectiles.add(new SpiralProjectile(getX(), getY(), battle, scale, rotation2 + i, variant));

                battle.getEffectsEngine().playSound742();

                remainingShots--;

                if (remainingShots == 0) {
                    finished = true;
                }

                rotation2 += 2;
            }
        } else {
            // handAlpha is an int, so each step is truncated. Firing starts only at full opacity.
            if (handAlpha <= 255 && !finished) {
                handAlpha += scaleWidth(300);

                if (handAlpha >= 255) {
                    firing = true;
                    handAlpha = 255;
                }
            }
        }

        if (finished) {
            // The fade-out starts in the same update as the last volley.
            handAlpha -= scaleWidth(300);

            if (handAlpha <= 0) {
                handAlpha = 0;
                removed = true;
            }
        }

        for(Object o : projectiles){
            Sprite2 s = (Sprite2)o;
            s.update(elapsedFrames);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {

        // The lambda reads handAlpha and getX()/getY() only when the queue runs it, not when it is
        // queued. Resetting alpha to 255 afterwards keeps the shared paint opaque for later
        // commands.
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {

            paint.setAlpha(handAlpha);

            // Centred at scaled size. Width / 2 is integer division before the multiply by scale.
            drawBounds.set((int) (getX() - sprite.getWidth() / 2 * scale), (int) (getY() - sprite.getHeight() / 2 * scale), (int) (getX() + sprite.getWidth() / 2 * scale), (int) (getY() + sprite.getHeight() / 2 * scale));

            drawBitmapClipped(sprite, drawBounds, canvas, paint);

            paint.setAlpha(255);
        });

        for(Object o : projectiles){
            Sprite2 s = (Sprite2)o;
            s.draw(queue, canvas, paint);
        }
    }

    @Override
    public String getName()
    {
        return "ShootingHand";
    }
}
