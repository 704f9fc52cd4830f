/*
 * Implements a touch-activated shield. While a block is active, isBelow answers true for any
 * attack, and bounceOff rewards the first deflection of each block with sound, screen shake,
 * score, a global counter and an orbiting orb. Each tick, update runs the timers, then the orb
 * positions, then the spin. onTouchHeld and bounceOff change the same blockTimer, burstTimer,
 * queuedTimer and reactivateDelay values and the hasBlocked flag. A block that ends without a
 * deflection starts a 60-tick cooldown, during which the tint flashes from grey toward baseColor
 * and then releases a particle ring.
 */
package app.combat;

import app.audio.BattleState;
import app.effect.Renderable;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.overlay.Joystick;
import app.entity2.VariableStore;
import app.sprite.AnimatedSprite;
import app.sprite.FrameListSprite;
import app.timeline.Timeline;
import game.platform.PlatformListener;
import app.projectile.types.BehaviourType;
import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockShield extends GameSprite implements PlatformListener {

    public BlockShield(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        setupVisuals();
        // pulseEffect is a 0.3 pause. While it runs, sparks, score, the counter and new orbs from
        // further hits are held back, so it works as a short gap between rewarded hits.
        pulseEffect = new Timeline(0, false, false);
        pulseEffect.addPause(0.3f);
        pulseEffect.start();
    }

    /**
     * A block may start once the cooldown is over, and only if no block is running or the running
     * one has already deflected something.
     */
    private boolean canActivate() {
        return (burstTimer <= 0) && (blockTimer <= 0 || hasBlocked);
    }

    private void spawnSparks(Renderable attack) {
        if (pulseEffect.isFinished()) {
            // mapRange takes the attack type from 5–100 onto 10–20 sparks. Because the bound is a
            // float, a fractional count rounds up: 12.5 runs 13 times.
            float count = MathUtil.mapRange(attack.getType(), 5.0f, 100.0f, 10.0f, 20.0f);
            for (int i = 0; i < count; i++) {
                float baseAngle = MathUtil.angleBetween(getX(), getY(), attack.getX(), attack.getY());
                // nextInt(60) - 30 gives a spread of -30 to 29 degrees around the bearing to the
                // attack. length is 1 to 13.
                float spread = (float) Math.toRadians(battle.getRandom().nextInt(60) - 30);
                float angle = baseAngle + spread;

                float spawnX = MathUtil.randomAround(getX(), 40.0f, battle.getRandom());
                float spawnY = MathUtil.randomAround(getY(), 40.0f, battle.getRandom());
                float speed = 2.0f;
                int length = battle.getRandom().nextInt(13) + 1;

                battle.drawer.spawn(spawnX, spawnY, speed, angle, length, baseColor, 100, 65);
            }
        }
    }

    private void burstRing() {
        // Spawns 72 particles in the current tint, one every 5 degrees from 0 to 355.
        for (int i = 0; i < 360; i += 5) {
            float angle = (float) Math.toRadians(i);
            battle.drawer.spawn(getX(), getY(), 2.0f,
                    angle, 5, getTintColor(), 20, 20);
        }
    }

    private void incrementHits() {
        // In the last 3 units of a block, each deflection pushes blockTimer back up to 3. This
        // happens at most 10 times per block, because startBlock resets hitCount.
        if (hitCount < 10 && blockTimer < 3.0f) {
            blockTimer = 3.0f;
            hitCount++;
        }
    }

    /**
     * Runs only for the first deflection of a block, since bounceOff checks hasBlocked first. The
     * shake magnitude scales with the attack type, from 9 to 15.
     */
    private void applyBlockHit(Renderable attack) {
        battle.getEffectsEngine().playSound743();
        battle.getViewport().shake(true,
                MathUtil.mapRange(attack.getType(), 5.0f, 100.0f, 9.0f, 15.0f));
        // Score, the global counter and orbs are skipped while the pulse from an earlier hit is
        // still running. Score goes from 6 to 12 with the attack type.
        if (pulseEffect.isFinished()) {
            battle.setScore(
                    (int) MathUtil.mapRange(attack.getType(), 5.0f, 100.0f, 6.0f, 12.0f));
            VariableStore.modifyGlobal(
                    "sys_player_blocked_last_attack", 1.0f, BehaviourType.ADD);
            // Markers are capped at 10. Each new orb takes the next index and orbits at 15 times
            // scale.
            if (battle.getMarkers().size() < 10) {
                battle.addMarker(attack.getType(), getTintColor());
                Orb orb = new Orb(orbs.size(), scale * 15.0f, getTintColor());
                orbs.add(orb);
            }
        }
    }

    /**
     * Grey starting colour of the cooldown flash.
     */
    private static final int idleColor = Color.rgb(150, 150, 150);

    /**
     * blockTimer falls by battle.getScaledBaseSize() each tick and starts at 19. Touches are
     * ignored while it is 5 or more.
     */
    private float blockTimer = 0.0f;
    /**
     * burstTimer is the 60-tick cooldown after a block that deflected nothing. It falls by 1 each
     * tick.
     */
    private float burstTimer = 0.0f;
    /**
     * queuedTimer holds a touch made while a block cannot start yet; updateTimers uses it to start
     * the block later.
     */
    private float queuedTimer = 0.0f;
    /**
     * After each start, this stops startBlock for 7 ticks.
     */
    private float reactivateDelay = 0.0f;
    private int hitCount = 0;

    private boolean active = false;
    /**
     * hasBlocked records whether the current block deflected anything, which decides whether
     * endBlock starts the cooldown.
     */
    private boolean hasBlocked = false;

    private AnimatedSprite shieldBody;

    /**
     * One orb per rewarded block. reset turns them into particles.
     */
    private final List orbs = new ArrayList();
    private float orbitAngle = 0;
    private float spinAngle = 0;

    private Timeline pulseEffect;

    private int currentColor;

    /**
     * baseColor is static, so every shield instance shares it, and getTintColor overwrites it.
     */
    private static int baseColor = Color.rgb(
            22, 220, 250
    );

    /**
     * Also clears the markers and sets the blocked-attack counter to 0 for each new shield.
     */
    private void setupVisuals() {
        this.bitmap = battle.getViewport().getBattleSprites().getShieldBitmap(battle.isInvincible());
        this.hintText = "Touch to block!";
        hintColor = baseColor;
        currentColor = hintColor;
        shieldBody = new FrameListSprite(x, y, battle,
                scale / 3,
                this,
                battle.getViewport().getBattleSprites().getShieldFrames(), 2);
        shieldBody.loopAtEnd = false;
        shieldBody.restart(false);
        battle.clearMarkers();
        VariableStore.modifyGlobal(
                "sys_player_blocked_last_attack", 0, BehaviourType.SET);
    }

    /**
     * Because a block starts at 19, this window is its tail, where a held touch queues the next
     * block.
     */
    private boolean isInTimingWindow() {
        return blockTimer > 0 && blockTimer < 5.0f;
    }

    private boolean isOverdue() {
        return blockTimer >= 5.0f;
    }

    /**
     * Only a block that deflected nothing triggers the 60-tick cooldown; a successful block can be
     * followed at once.
     */
    private void endBlock() {
        active = false;
        blockTimer = 0;
        if (!hasBlocked) {
            burstTimer = 60;
        }
        battle.setDisabled(false);
        shieldBody.clearLoop();
        hasBlocked = false;
    }

    @Override
    protected int getTintColor() {
        if (burstTimer > 0) {
            return computeFlashColor();
        }
        // A tint of 0 counts as no tint. In that case baseColor falls back to the palette default,
        // but 0 is still returned.
        int tintColor = super.getTintColor();
        if (tintColor == 0) {
            baseColor = SoulRenderer.ColorPalette.defaultTint;
        } else {
            baseColor = tintColor;
        }
        return tintColor;
    }

    @Override
    public Rect getInnerRect() {
        // Example: a bitmap width of 20 and a scale of 2 give (20 + 6) / 2 = 13 and a radius of
        // 26, which makes a 52-wide square around the centre.
        if (active) {
            float ratio
                    = (bitmap.getWidth() + (3 * scale))
                    / 2.0f;
            float radius = ratio * scale;
            return new Rect((int) (getX() - radius),
                    (int) (getY() - radius),
                    (int) (getX() + radius),
                    (int) (getY() + radius));
        }

        return super.getInnerRect();
    }

    @Override
    public boolean isBelow(Renderable attack) {
        return active;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void onTouchHeld() {
        // Touches are ignored in the first part of a block, while blockTimer is still 5 or more.
        if (isOverdue()) {
            return;
        }
        // Both timers fall by the same step, so a queue copied from blockTimer is still positive
        // on the tick the block ends. updateTimers then starts the next block, provided the ended
        // block deflected something.
        if (isInTimingWindow()) {
            queuedTimer = blockTimer;
        } else if (canActivate()) {
            startBlock();
        } else {
            // Remembers the touch for 3 units, without restarting a queue that is already pending.
            if (queuedTimer <= 0) {
                queuedTimer = 3;
            }
        }
    }

    @Override
    public void reset() {
        // Each orb bursts into particles before the orb list and the markers are emptied.
        for (Iterator iter = orbs.iterator(); iter.hasNext();) {
            Orb orb = (Orb) iter.next();
            orb.spawnParticles(battle, scale);
        }
        orbs.clear();
        battle.clearMarkers();
    }

    @Override
    public void bounceOff(Renderable attack) {
        // Attacks with the passThrough index are ignored entirely.
        if (attack.getIndex() == SoulRenderer.ColorPalette.passThrough) {
            return;
        }
        spawnSparks(attack);
        if (!hasBlocked) {
            applyBlockHit(attack);
        }
        hasBlocked = true;
        incrementHits();
        // The pulse restarts only after the checks above, so this hit still saw it as finished,
        // and the new 0.3 pause holds back the sparks and rewards of the next hits.
        if (pulseEffect.isFinished()) {
            pulseEffect.reset();
            pulseEffect.start();
        }
    }

    @Override
    public boolean canHit(Renderable a) {
        return false;
    }

    @Override
    public void drawOverlay(DrawQueue q,
            Canvas c, Paint p) {
        // The same Paint is passed to every queued command, so its previous alpha is put back
        // after the orbs are drawn with the player's alpha.
        q.addCommandOnLayer(DrawLayer.SOUL, () -> {
            int prevAlpha = p.getAlpha();
            p.setAlpha(battle.getPlayer().getAlpha());
            for (Iterator it = orbs.iterator(); it.hasNext();) {
                Orb orb = (Orb) it.next();
                orb.draw(c, p, scale);
            }
            p.setAlpha(prevAlpha);
        });
        q.addCommandOnLayer(DrawLayer.SOUL, () -> {
            if (shieldBody != null && shieldBody.isActive()) {
                // The rotation about the shield centre is saved and restored so it does not carry
                // into later drawing.
                c.save();
                c.rotate(spinAngle, x, y);
                shieldBody.draw(c, p);
                c.restore();
            }
        });
        pulseEffect.drawAsync(q, c, p, 10, 400);
        super.drawOverlay(q, c, p);
    }

    private int computeFlashColor() {
        // progress rises from 0 at the start of the cooldown to nearly 1 at its end. Brightness
        // stays 0 until 0.7, swings four times between 0 and 0.6 until 0.95, and is 1 after that.
        float progress = (60 - burstTimer) / 60;
        float flashBrightness
                = progress < 0.7f ? 0f
                : progress < 0.95f
                ? (1f + (float) Math
                        .sin(((progress - 0.7f)
                                / 0.25f) * Math.PI * 8)) * 0.3f
                : 1f;
        // Linear blend from grey to baseColor. burstTimer 60 gives (150, 150, 150), and 2 or less
        // gives baseColor. The result is cached in currentColor for updateTimers.
        float blend = 1f - flashBrightness;
        int r = (int) (Color.red(idleColor) * blend
                + Color.red(baseColor) * flashBrightness);
        int g = (int) (Color.green(idleColor) * blend
                + Color.green(baseColor) * flashBrightness);
        int b2 = (int) (Color.blue(idleColor) * blend
                + Color.blue(baseColor) * flashBrightness);
        currentColor = Color.argb(255, r, g, b2);
        return currentColor;
    }

    private void updateTimers(float dt) {
        if (blockTimer > 0) {
            blockTimer -= battle.getScaledBaseSize();
            if (blockTimer <= 0) {
                endBlock();
            }
        }
        if (burstTimer > 0) {
            burstTimer -= 1.0f;
            // The hint shows the last computed flash colour, then returns to baseColor with a
            // particle ring when the cooldown ends.
            hintColor = currentColor;
            if (burstTimer <= 0) {
                burstTimer = 0;
                burstRing();
                hintColor = baseColor;
            }
        } else if (queuedTimer > 0 && blockTimer <= 0) {
            startBlock();
        }
        if (queuedTimer > 0) {
            queuedTimer -= battle.getScaledBaseSize();
            if (queuedTimer <= 0) {
                queuedTimer = 0;
            }
        }
        if (reactivateDelay > 0) {
            reactivateDelay -= 1.0f;
        }
        pulseEffect.update(dt);
    }

    private void updateOrbs() {
        orbitAngle += battle.scaleByUnit(15.0f);
        if (orbitAngle >= 360) {
            orbitAngle -= 360;
        }
        // Indices are renumbered every tick, so the orbs stay 360 / count degrees apart. With
        // three orbs and orbitAngle 10, they sit at 10, 130 and 250.
        for (int i = 0; i < orbs.size(); i++) {
            Orb orb = (Orb) orbs.get(i);
            orb.setIndex(i);
            orb.updatePosition(x, y, orbitAngle, orbs.size());
        }
    }

    private void updateSpin(float dt) {
        shieldBody.update(dt);
        float w = 500.0f;
        // drawOverlay uses spinAngle, in degrees, to rotate the shield body.
        spinAngle += scaleWidth(w);
    }

    @Override
    public void update(Joystick joystick, float dt) {
        super.update(joystick, dt);
        updateTimers(dt);
        updateOrbs();
        updateSpin(dt);
    }

    private void startBlock() {
        // A start within 7 ticks of the previous one is dropped. Any pending queue is kept and
        // retried by updateTimers.
        if (reactivateDelay > 0) {
            return;
        }
        // Opens a block of 19 units and disables input on the battle. It resets the queue and the
        // per-block hit state, and sets a loop on the body animation that endBlock clears.
        reactivateDelay = 7;
        blockTimer = 19;
        active = true;
        queuedTimer = 0;
        hasBlocked = false;
        hitCount = 0;
        battle.setDisabled(true);
        shieldBody.restart(true);
        shieldBody.setLoop(5, 6, -1);
    }

    /**
     * Small circle orbiting the shield. Its position is recomputed each tick from the shared orbit
     * angle and its index.
     */
    private static class Orb {

        private int index;
        private int color;
        private float orbitRadius;
        private float x;
        private float y;
        private float alpha;

        Orb(int index, float orbitRadius, int color) {
            this.index = index;
            this.orbitRadius = orbitRadius;
            this.color = color;
            this.alpha = 55;
        }

        public void draw(Canvas c, Paint p, float scale) {
            int prevColor = p.getColor();
            int prevAlpha = p.getAlpha();
            p.setColor(color);
            // alpha 55 scales the paint's current alpha, so 255 becomes 55.
            p.setAlpha((int) (prevAlpha * alpha / 255));
            c.drawCircle(x, y, scale * 1.0f, p);
            p.setColor(prevColor);
            p.setAlpha(prevAlpha);
        }

        public void spawnParticles(BattleState battle, float scale) {
            // Spawns 20 particles in the orb's colour at its position, each with a random
            // direction and randomised values.
            for (int i = 0; i < 20; i++) {
                float angle = (float) Math.toRadians(battle.getRandom().nextInt(360));
                float speed = MathUtil.randomAround(2.0f, 1.3f, battle.getRandom());
                float radius = scale * 0.5f;
                float particleSpeed = MathUtil.randomAround(10.0f, 20, battle.getRandom());
                int duration = (int) MathUtil.randomAround(20, 20, battle.getRandom());
                battle.drawer.spawn(
                        x, y, radius,
                        angle,
                        speed, color,
                        (int) particleSpeed,
                        duration
                );
            }
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void updatePosition(float cx, float cy, float angle, int total) {
            // total is the orb count from updateOrbs, which is at least 1 there.
            double a = angle + (index * (360f / total));
            x = cx + (float) Math.cos(Math.toRadians(a)) * orbitRadius;
            y = cy + (float) Math.sin(Math.toRadians(a)) * orbitRadius;
        }
    }
}
