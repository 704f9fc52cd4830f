/*
 * Places six turrets, or nine when the battle speed is at most 1, in pairs or a triple around the
 * pattern's position. Each turret has its own start delay, so volleys begin in staggered waves.
 * Every turret fires 20 pairs of wave fireballs into the shared bullet list. updatePattern
 * advances all turrets and ends the attack only when every turret has finished and no bullet is
 * still visible.
 */
package app.boss2;

import app.audio.BattleState;

import app.actor.Combatant;

import java.util.ArrayList;
import java.util.Iterator;

public class TurretPattern extends BulletPattern {
    private ArrayList turrets;

    class Turret {
        private float posX;
        private float posY;
        /**
         * Start delay, counted down by battle.getScale() on each update; the turret stays silent
         * until it reaches 0.
         */
        private int cooldown;
        private boolean active = true;
        private int shotSpacing = 6;
        /**
         * Separate from the outer pattern's shotsLeft; the constructor sets it to 20.
         */
        private int shotsLeft;
        private float fireTimer;
        private boolean finished;
        private AnimatedEntity bullet;

        Turret(float posX, float posY, int shots, int cooldown) {
            this.posX = posX;
            this.posY = posY;
            this.cooldown = cooldown;
            this.shotsLeft = shots;
        }

        public boolean isFinished() {
            return finished;
        }

        public void update() {
            cooldown -= battle.getScale();
            if (cooldown > 0 || !active) {
                return;
            }
            fireTimer += getDelta();
            if (shotsLeft > 0 && fireTimer > shotSpacing) {
                // Subtracting keeps the leftover time, so shots stay 6 units apart even with
                // uneven frame deltas.
                fireTimer -= shotSpacing;
                shotsLeft--;

                // Each shot is a pair. One fireball starts just left of the turret, 50 * scale
                // above it, with direction -1; the other starts just right, 52 * scale above, with
                // direction 1.
                bullet = new WaveFireball(posX + -1, posY - (50 * TurretPattern.this.scale), battle, scale, 0, bulletDamage, -1);
                getBulletList().add(bullet);

                bullet = new WaveFireball(posX + 1, posY - (52 * TurretPattern.this.scale), battle, scale, 0, bulletDamage, 1);
                getBulletList().add(bullet);
            }
            if (shotsLeft <= 0) {
                finished = true;
            }
        }
    }

    private int randomOffset() {
        // Returns -25 to 24 times scale, truncated to int. Each pair or triple shares one roll, so
        // its members keep their spacing.
        return (int) ((battle.getRandom().nextInt(50) - 25) * scale);
    }

    public TurretPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m) {
        super(baseX, baseY, spriteSize, speed, aggression, combatant, m);
        burstSize = 20;
        shotsLeft = 20;
        interval = 100;

        int volleyX = randomOffset();
        turrets = new ArrayList();
        // The first pair is 100 * spriteSize apart with delays 10 and 11. Later pairs are 40 *
        // spriteSize apart and start at 100/110 and 250/260.
        turrets.add(new Turret(getX() + volleyX + (50 * spriteSize), getY(), shotsLeft, 10));
        turrets.add(new Turret(getX() + volleyX - (50 * spriteSize), getY(), shotsLeft, 11));
        volleyX = randomOffset();
        turrets.add(new Turret(getX() + volleyX + (20 * spriteSize), getY(), shotsLeft, 100));
        turrets.add(new Turret(getX() + volleyX - (20 * spriteSize), getY(), shotsLeft, 110));
        volleyX = randomOffset();
        turrets.add(new Turret(getX() + volleyX + (20 * spriteSize), getY(), shotsLeft, 250));
        turrets.add(new Turret(getX() + volleyX - (20 * spriteSize), getY(), shotsLeft, 260));
        if (m.getSpeed() <= 1) {
            volleyX = randomOffset();
            turrets.add(new Turret(getX() + volleyX + (50 * spriteSize), getY(), shotsLeft, 400));
            turrets.add(new Turret(getX() + volleyX - (10 * spriteSize), getY(), shotsLeft, 410));
            turrets.add(new Turret(getX() + volleyX - (60 * spriteSize), getY(), shotsLeft, 420));
        }
    }

    @Override
    public void updatePattern() {
        Iterator it;

        // done once every turret has finished and every bullet is hidden
        attackDone = true;
        it = turrets.iterator();
        while (it.hasNext()) {
            Turret t = (Turret) it.next();
            t.update();
            if (!t.isFinished()) {
                attackDone = false;
            }
        }
        it = getBulletList().iterator();
        while (it.hasNext()) {
            AnimatedEntity bullet = (AnimatedEntity) it.next();
            if (!bullet.hidden) {
                attackDone = false;
            }
        }
    }

    @Override
    protected void initPattern() {
        this.battle.getCombatBox().setBaseSize(((int) (baseSize2 * scale)), battle.getCombatBox().getInitialHeight());
    }
}
