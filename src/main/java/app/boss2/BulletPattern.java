/*
 * Base for boss bullet patterns. Subclasses put their projectiles in a shared list and advance
 * them in updatePattern, which runs only once the combat box has reached its target. postUpdate
 * moves every bullet each frame, drawProjectiles renders them, and getProjectiles hands out a copy
 * of the list. Subclasses may override getBulletList to merge in bullets kept elsewhere, and every
 * base method reads bullets through it.
 */
package app.boss2;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public abstract class BulletPattern extends TextActor {
    /**
     * Base box width in unscaled units; initPattern multiplies it by scale.
     */
    protected int baseSize2 = 25;
    protected AnimatedEntity lastBullet;
    protected float interval = 200;
    protected int burstSize = 25;
    protected int shotsLeft = 25;
    protected int bulletDamage = 20;
    protected boolean canFire = true;
    protected boolean triggered = false;
    protected List bullets = new ArrayList<>();

    public BulletPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant boss, BattleState m) {
        super(baseX, baseY, spriteSize, speed, aggression, boss, m);
        // This runs before any subclass constructor body or subclass field initializer, so
        // overrides can rely only on fields declared here or further up.
        initPattern();
    }

    @Override
    protected void updateAttack(float dt) {
        if (this.battle.getCombatBox().isAtTarget()) {
            updatePattern();
        }
    }

    protected void initPattern() {
        this.battle.getCombatBox().setBaseSize(((int) (baseSize2 * scale)), battle.getCombatBox().getInitialHeight());
    }

    @Override
    public void postUpdate(float newScale) {
        List bullets = getBulletList();
        for (Object object : bullets) {
            ((AnimatedEntity) object).update(newScale);
        }

        // Once attackDone is set, each postUpdate also drops every bullet.
        if (attackDone && !getBulletList().isEmpty()) {
            getBulletList().clear();
        }
    }

    @Override
    public List getProjectiles() {
        // The result is a copy, so editing it does not change the live list.
        List list = new ArrayList();
        if (getBulletList() != null && !getBulletList().isEmpty()) {
            list.addAll(getBulletList());
        }

        return list;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        List bullets = getBulletList();
        for (Object object : bullets) {
            ((AnimatedEntity) object).draw(canvas, paint);
        }
    }

    protected List getBulletList() {
        return bullets;
    }

    public abstract void updatePattern();
}
