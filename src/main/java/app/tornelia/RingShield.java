/*
 * Shrinks the combat box to a 15*scale square and surrounds it with five rotating DiscoLine rings,
 * while a shield sprite reacts to hits. The attack's clock runs only during pulses. After a
 * 90-unit wait, pulses of pulseLength alternate with rests that keep getting shorter, and time
 * spent pulsing is taken from timeLeft until it reaches zero. Each frame, postUpdate checks the
 * scene's bullets against the shield hit box. A hit removes the bullet, starts a ten-step blink
 * and toggles every ring.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.effect.TextActor;

public class RingShield extends TextActor {

    private Rect hitBox;

    private Bitmap bitmap;
    private Rect shieldRect;

    private int orbitRadius = 10;
    /**
     * Total pulsing time before the attack ends, 900 units; only time spent pulsing uses it up.
     */
    private int timeLeft = 15 * 60;
    /**
     * Rotation speed for the rings: 0 unless a speed bonus is given.
     */
    private int ringSpeed;
    private int blinkInterval = 3;
    /**
     * Rest length after each pulse; it is divided by 1.5 after each use, giving 30, 20, about 13.3
     * and so on.
     */
    private float pulseDuration = 30;
    private int pulseLength = 130;
    private int blinks;
    /**
     * Wait before the first pulse.
     */
    private float pulseTimer = 90;
    private float blinkTimer;
    private boolean pulsing = false;
    private int offsetY = -5;
    /**
     * Sprites from each ring's toList, collected once in the constructor and returned as the
     * projectiles.
     */
    private ArrayList ringParts;

    public RingShield(float x, float y, float scale, Combatant combatant, BattleState state, int speedBonus)
    {
        super(x, y, scale, combatant, state);
        state.playAnimation(4);
        ringParts = new ArrayList();
        bitmap = state.getViewport().getTorneliaSpriteLoader().getShieldBitmap();
        shieldRect = new Rect();
        hitBox = new Rect();
        updateBounds();

        // A positive bonus or -1 halves the rests, makes each pulse 195 units instead of 130 and
        // sets ring speed 3.
        if(speedBonus > 0 || speedBonus == -1)
        {
            pulseDuration /= 2;
            pulseLength = (int)(pulseLength * 1.5f);
            ringSpeed = 3;
        }

        // Angles 0, 72, 144, 216 and 288 give five rings, each starting (offsetY + 15) = 10 scaled
        // units below the box top.
        for(int i = 0; i < 360; i = i + 72)
        {
            DiscoLine targetedShot = new DiscoLine(getX(), state.getCombatBox().getTop() + ((offsetY + 15)*scale), state, scale, orbitRadius, i, (int) (500*scale));
            targetedShot.setRotationSpeed((int) (ringSpeed*scale));
            this.children.add(targetedShot);
            ringParts.addAll(targetedShot.toList());
        }
        spacing = 15;
        centerStage();
        // The shots, the base size and shieldRect have already used the full scale; only
        // computeHitBox reads this halved value.
        this.scale = scale/2;

        if(combatant instanceof TorneliaBattle)
        {
            TorneliaBattle torneliaBattle = (TorneliaBattle) combatant;
            torneliaBattle.pauseEffect();
        }
    }

    /**
     * When a bullet hits the shield, remove the bullet, start blinking and notify the ring parts.
     */
    private void onHitPlayer(YellowBullet yellowBullet)
    {
        yellowBullet.remove();
        blinks = 10;
        blinkTimer = 0;
        for(Sprite2 sprite : (ArrayList<Sprite2>) children)
        {
            if(sprite instanceof DiscoLine)
            {
                DiscoLine targetedShot = (DiscoLine) sprite;
                targetedShot.toggleType();
            }
        }
    }

    private void updateBounds()
    {
        // Called only from the constructor at full scale, so the drawn shield keeps that size.
        // computeHitBox runs the same formula with the halved scale. Its box is about half the
        // drawn size, and its centre sits 2.5 original-scale units lower because offsetY is scaled
        // too.
        shieldRect.set((int) (getX() - bitmap.getWidth() / 2 * scale), (int) ((battle.getCombatBox().getTop() + (offsetY * scale) - bitmap.getHeight() / 2 * scale)), (int) (getX() + bitmap.getWidth() / 2 * scale), (int) ((battle.getCombatBox().getTop() + (offsetY * scale) + bitmap.getHeight() / 2 * scale)));
    }

    private Rect computeHitBox()
    {
        hitBox.set((int) (getX() - bitmap.getWidth() / 2 * scale), (int) ((battle.getCombatBox().getTop() + (offsetY * scale) - bitmap.getHeight() / 2 * scale)), (int) (getX() + bitmap.getWidth() / 2 * scale), (int) ((battle.getCombatBox().getTop() + (offsetY * scale) + bitmap.getHeight() / 2 * scale)));
        return hitBox;
    }

    @Override
    protected void updateAttack(float delta)
    {
        //manage pulse
        if(pulseTimer > 0 && pulsing)
        {
            pulseTimer = pulseTimer - getDelta();
            if(pulseTimer <= 0)
            {
                pulsing = false;
                // When a pulse runs out, the rest starts at the current pulseDuration and the
                // following rest is shortened.
                pulseTimer = pulseDuration;
                pulseDuration = pulseDuration / 1.5f;
            }
        }

        // Runs in the same tick after the block above, so a pulse that ends there also starts its
        // rest countdown at once.
        if(pulseTimer > 0 && !pulsing)
        {
            pulseTimer = pulseTimer - getDelta();
            if(pulseTimer <= 0)
            {
                pulsing = true;
                pulseTimer = pulseLength;
            }
        }

        if(pulsing)
        {
            // The int cast truncates, so with a whole timeLeft and a delta between 0 and 1, each
            // pulsing tick removes exactly one unit: 900 - 0.5 = 899.5 becomes 899.
            timeLeft = (int) (timeLeft - getDelta());
        }

        if(timeLeft <= 0)
        {
            attackDone = true;
        }
    }

    @Override
    protected void postUpdate(float delta)
    {
        // Each blink step swaps between the normal and flash bitmaps every blinkInterval units.
        // Once no steps are left, the normal bitmap is restored.
        if(blinks > 0)
        {
            blinkTimer = blinkTimer + getDelta();
            if(blinkTimer > blinkInterval)
            {
                blinkTimer = blinkTimer - blinkInterval;
                blinks--;
                if(bitmap == battle.getViewport().getTorneliaSpriteLoader().getShieldBitmap())
                {
                    bitmap = battle.getViewport().getTorneliaSpriteLoader().getShieldFlashBitmap();
                }
                else
                {
                    bitmap = battle.getViewport().getTorneliaSpriteLoader().getShieldBitmap();
                }
            }
        }
        else
        {
            bitmap = battle.getViewport().getTorneliaSpriteLoader().getShieldBitmap();
        }

        // Every scene item is cast to YellowBullet, so the list must hold only those or this loop
        // throws.
        for(YellowBullet bullet : (ArrayList<YellowBullet>) battle.getSceneItems())
        {
            if(bullet.intersects(computeHitBox()))
            {
                onHitPlayer(bullet);
            }
        }
    }

    @Override
    public List getProjectiles()
    {
        return ringParts;
    }

    @Override
    protected void centerStage()
    {
        // Sizes the box from spacing alone; the constructor calls it with spacing 15 before scale
        // is halved.
        battle.getCombatBox().setBaseSize((int) (spacing * scale), (int) (spacing * scale));
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint)
    {
        super.drawProjectiles(canvas, paint);
        drawBitmapClipped(bitmap, shieldRect, canvas, paint);
    }
}
