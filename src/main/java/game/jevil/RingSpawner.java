/*
 * Fires rings of twelve spade projectiles around the combat box centre and releases them one at a
 * time. Nothing runs until the box, sized in the constructor, is at its target. Then the first
 * ring spawns, one waiting shot is activated every shotInterval, and a new ring is added every
 * burstInterval. The attack is done as soon as burstsLeft hits zero, which is when the fifth extra
 * ring is added. On random updates, level jumps to one side of the screen.
 */
package game.jevil;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RingSpawner extends TextActor {
    int burstsLeft = 5;
    float burstTimer = 0;
    float shotTimer;

    private float spriteSize = 25;
    private float shotInterval  =15;
    private float burstInterval = 200;
    private boolean started;
    protected int shotSize = 20;

    public RingSpawner(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x,y,width,height,depth,jevil,battle);
        jevil.pause();
        // Sizes the box up front. updateAttack does nothing until the box reports it is at its target.
        centerStage();
        battle.getEffectsEngine().playSound698();
    }

    private void spawnRing() {
        List burst = new ArrayList();
        // A random start angle, so successive rings are not lined up.
        int ringAngle = battle.getRandom().nextInt(360);


        // Steps of 30 from the start angle give twelve points; for example, start 100 gives 100,
        // 130, … 430. cos and sin accept angles past 360.
        for (int angle = ringAngle; angle < ringAngle+360; angle += 30) {
            float x = ringX(angle);
            float y = ringY(angle);
            // Each shot is aimed from its point on the ring toward the screen centre.
            float ang = MathUtil.angleBetween(x, y, battle.getScreenWidth() / 2, battle.getScreenHeight() / 2);
            burst.add(new TargetedCircleSpadesProjectile(x, y, battle, scale, width, depth, ang, shotSize));
        }
        // Reversing flips the release order, so on a coin toss the ring fires around the other
        // way.
        if (battle.getRandom().nextBoolean()) {
            Collections.reverse(burst);
        }
        children.addAll(burst);
    }

    private float ringX(float angle) {
        // A point on a circle of radius 100*scale around the box position; degrees are turned into
        // radians with a rounded pi.
        return (float) (scale * 100.0F * Math.cos(angle * 3.1415925F / 180.0F) + battle.getCombatBox().getX());
    }

    private float ringY(float angle) {
        return (float) (scale * 100.0F * Math.sin(angle * 3.1415925F / 180.0F) + battle.getCombatBox().getY());
    }

    private void spawnSideShots() {
        // Puts level 40*scale from the right edge, then on a coin toss 40*scale from the left edge
        // instead.
        level.setX(battle.getScreenWidth() - 40* scale);
        if (battle.getRandom().nextBoolean()) {
        level.setX(40* scale);
        }
    }

    @Override
    protected void updateAttack(float dt) {
        if (battle.getCombatBox().isAtTarget()) {
            if (!started) {
                started = true;
                spawnRing();
            }

            shotTimer += getDelta();
            burstTimer+=getDelta();
            if (shotTimer > shotInterval) {
                shotTimer -= shotInterval;
                // release the next shot that is still waiting
                for (Sprite2 s : (ArrayList<Sprite2>) children) {
                    if (s instanceof TargetedCircleSpadesProjectile) {
                        TargetedCircleSpadesProjectile p = (TargetedCircleSpadesProjectile) s;
                        // Active shots are skipped, so each beat activates the earliest waiting
                        // shot in children order.
                        if (p.isActive()) continue;
                        p.activate();
                        break; // one shot per beat; next beat activates the next
                    }
                }
            }

            // A new ring every burstInterval, as long as bursts remain; the leftover time carries
            // over.
            if (burstTimer > burstInterval && burstsLeft >0) {
                burstTimer -= burstInterval;

                    spawnRing();

                burstsLeft--;
            }
            // An exact 1-in-100 chance per update.
            if (battle.getRandom().nextInt(100) == 1) {
                spawnSideShots();
            }


            if (burstsLeft == 0) {
                attackDone =true;
            }
        }
    }

    @Override
    public List getProjectiles() {
        // Children are the projectiles themselves, copied into a new list.
        List output = new ArrayList();
        output.addAll(children);
        return output;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // A square box of spriteSize*scale, centred on the screen.
        battle.getCombatBox().setSizeAndCenter(spriteSize *scale, spriteSize *scale,battle.getScreenWidth()/2,battle.getScreenHeight()/2);

    }
}
