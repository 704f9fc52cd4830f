/*
 * Runs a fixed sequence of blaster patterns, taking each next phase from phaseQueue in the order
 * 1, 2, 3, then 5. Phase 1 places two pairs of aiming blasters beside the actor and clears them
 * after 1200 ticks. Phase 2 fires 10 waves every 90 ticks, each picking one of four spawn layouts
 * at random. Phase 3 sprays 35 shots from points circling the box, each aimed at its center. Phase
 * 5 matches no branch, so nothing more spawns, and postUpdate ends the attack once every child has
 * finished. All phases share one elapsed counter, which is reset at each switch.
 */
package app.boss3;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.util.MathUtil;

public class MultiPhaseAttack extends TextActor {


    // Shared parameters
    int damage = 10;
    /**
     * Accumulates getDelta each update; phases subtract their interval from it, or set it negative
     * to add a pause.
     */
    float elapsed; // tick counter

    // Current phase
    int phase = 1;

    // Phase 3
    int shotsLeft = 35;

    // Phase 2
    int wavesLeft = 10;

    // Phase 3
    int aimOffset = 0;
    int sprayInterval = 10;
    /**
     * Spin direction of the phase 3 orbit, drawn once at construction.
     */
    boolean clockwise;
    /**
     * Orbit radius before scaling: at scale 2, shots start 130 units from the box center.
     */
    int orbitRadius = 65;

    // Order of the phases; a value above 4 ends the attack
    LinkedList phaseQueue;

    // Phase 1
    int sideRoundsLeft = 4;


    public MultiPhaseAttack(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
        // Only phases 1, 2 and 3 pop the next entry, so four entries are enough: phase 5 comes
        // last and is never left.
        phaseQueue = new LinkedList();
        phaseQueue.add(1);
        phaseQueue.add(2);
        phaseQueue.add(3);
        phaseQueue.add(5);
        // pop the head off the queue
        phase = (int) phaseQueue.pop();
        clockwise = battle.getRandom().nextBoolean();
    }

    // Column spawner
    private void spawnColumn(float originX, float originY, int direction, int dialColor) {
        // Stacks three blasters in a column 40*scale apart, starting at originY with y increasing.
        // All of them fire in the given direction at bullet size 1.5.
        int count = 0;
        float offset = scale * 40.0F;
        float x = originX;
        float y = originY;
        while (count < 3) {
            BigGasterBlaster shot = new BigGasterBlaster(x, y, battle, scale, damage, true, direction, dialColor);
            shot.setBulletSize(1.5f);
            children.add(shot);
            y += offset;
            count++;
        }
    }

    // Left-side spawner
    private void spawnFromLeft() {
        // This column starts 20*scale left of the box at its top edge and fires in direction 90;
        // the right-side spawner mirrors it with 270.
        float x = battle.getCombatBox().getLeft() - scale * 20.0F;
        float y = battle.getCombatBox().getTop();
        spawnColumn(x, y, 90, battle.getViewport().randomColorA());
    }

    // Right-side spawner
    private void spawnFromRight() {
        float x = battle.getCombatBox().getRight() + scale * 20.0F;
        float y = battle.getCombatBox().getTop();
        spawnColumn(x, y, 270, battle.getViewport().randomColorA());
    }

    // Right + top blasters
    private void spawnSideAndCenter() {

        // Right blaster
        float x = battle.getCombatBox().getRight() + scale * 40.0F;
        float y = battle.getCombatBox().getCenterY();
        int color = battle.getViewport().colors.defaultColor;
        BigGasterBlaster right = new BigGasterBlaster(x, y, battle, scale, damage, true, 270, color);
        right.setBulletSize(2.0f);
        children.add(right);

        // Top-center blaster
        x = battle.getScreenWidth() / 2;
        y = battle.getCombatBox().getTop() - scale * 40.0F;
        BigGasterBlaster top = new BigGasterBlaster(x, y, battle, scale, damage, true, 0, color);
        top.setBulletSize(2.0f);
        children.add(top);
    }


    // Helper for angled shots
    private int angleDegrees(float originX, float originY) {
        // Converts the angle from the given point to the box center into whole degrees, dropping
        // the fraction.
        return (int) Math.toDegrees(
                MathUtil.angleBetween(
                        originX,
                        originY,
                        battle.getCombatBox().getCenterX(),
                        battle.getCombatBox().getCenterY()
                )
        );
    }

    // Orbit X
    private float orbitX() {
        // Gives the x of a point at angle aimOffset on a circle of radius orbitRadius*scale around
        // the box center; orbitY gives the matching y.
        return MathUtil.circleX(
                aimOffset,
                orbitRadius * scale,
                battle.getCombatBox().getCenterX()
        );
    }

    // Orbit Y
    private float orbitY() {
        return MathUtil.circleY(
                aimOffset,
                orbitRadius * scale,
                battle.getCombatBox().getCenterY()
        );
    }

    // Cross spawner (right + top)
    private void spawnCross() {
        // Two blasters facing 270 sit right of the box, 40*scale above and below its mid-height.
        // Two facing 0 sit above the box, 40*scale either side of the screen's horizontal middle.
        float x;
        float y;
        int dialColor;

        // Right side vertical pair
        x = battle.getCombatBox().getRight() + scale * 40.0F;
        y = battle.getCombatBox().getCenterY();
        dialColor = battle.getViewport().colors.defaultColor;

        BigGasterBlaster right1 = new BigGasterBlaster(x, y + scale * 40.0F, battle, scale, damage, true, 270, dialColor);
        right1.setBulletSize(2.0f);
        children.add(right1);

        BigGasterBlaster right2 = new BigGasterBlaster(x, y - scale * 40.0F, battle, scale, damage, true, 270, dialColor);
        right2.setBulletSize(2.0f);
        children.add(right2);

        // Top horizontal pair
        y = battle.getCombatBox().getTop() - scale * 40.0F;
        x = battle.getScreenWidth() / 2 - scale * 40.0F;

        BigGasterBlaster top1 = new BigGasterBlaster(x, y, battle, scale, damage, true, 0, dialColor);
        top1.setBulletSize(2.0f);
        children.add(top1);

        x = battle.getScreenWidth() / 2 + scale * 40.0F;

        BigGasterBlaster top2 = new BigGasterBlaster(x, y, battle, scale, damage, true, 0, dialColor);
        top2.setBulletSize(2.0f);
        children.add(top2);
    }


    @Override
    protected void updateAttack(float interval) {
        elapsed += getDelta();

        // Phase 1: side blasters
        if (phase == 1) {
            // sideRoundsLeft counts the blasters still to place. The first update spends two, and
            // the check after 450 ticks spends the other two, so each pair spawns once.
            if (sideRoundsLeft == 4) {
                sideRoundsLeft -= 2;
                battle.getEffectsEngine().playSound674();
                children.add(new AimingGasterBlaster(getX() + scale * 100.0F, getY(), battle, scale, damage));
                children.add(new AimingGasterBlaster(getX() - scale * 100.0F, getY(), battle, scale, damage));
            }
            if (elapsed > 450) {
                if (sideRoundsLeft == 2) {
                    sideRoundsLeft -= 2;
                    battle.getEffectsEngine().playSound674();
                    children.add(new AimingGasterBlaster(getX() + scale * 150.0F, getY(), battle, scale, damage));
                    children.add(new AimingGasterBlaster(getX() - scale * 150.0F, getY(), battle, scale, damage));
                }
            }
            if (elapsed > 1200) {
                // elapsed is set to -50, so the first phase 2 wave waits 140 ticks: the phase 2
                // block runs in this same call but cannot fire yet. Every phase 1 child is marked
                // collided at the switch.
                phase = (int) phaseQueue.pop();
                elapsed = -50;
                for (Sprite2 child : (ArrayList<Sprite2>) children) {
                    child.markCollided();
                }
            }
        }


        // Phase 2: random blaster waves
        if (phase == 2) {
            // Wait for timer
            if (elapsed > 90) {
                elapsed -= 90;
                wavesLeft--;
                // nextInt(4) picks one of the four layouts with equal odds.
                int i = battle.getRandom().nextInt(4);
                if (i == 0) {
                    spawnCross();
                } else if (i == 1) {
                    spawnSideAndCenter();
                } else if (i == 2) {
                    spawnFromRight();
                } else {
                    spawnFromLeft();
                }

                if (wavesLeft <= 0) {
                    // Setting elapsed to -120 makes phase 3 wait about 130 ticks before its first
                    // shot.
                    phase = (int) phaseQueue.pop();
                    elapsed = -120;
                }
            }
        }

        // Phase 3: orbiting spray
        if (phase == 3) {
            if (elapsed > sprayInterval) {
                elapsed -= sprayInterval;

                float fromX = orbitX();
                float fromY = orbitY();
                // Each shot starts on the orbit and points at the box center, so the spray
                // converges inward.
                int fromAngle = angleDegrees(fromX, fromY);

                children.add(new BigGasterBlaster(fromX, fromY, battle, scale, damage, fromAngle));

                if (clockwise) {
                    // aimOffset moves 20 per shot in the direction chosen at construction, walking
                    // the spawn point around the orbit.
                    aimOffset += 20;
                } else {
                    aimOffset -= 20;
                }

                shotsLeft--;
                if (shotsLeft <= 0) {
                    // Pops 5, which stops all spawning.
                    phase = (int) phaseQueue.pop();
                }
            }
        }
    }

    @Override
    protected void postUpdate(float interval) {
        // attackDone is raised only in the final phase and only while children exist. It is
        // lowered again if any child is unfinished, so the attack lasts until every shot has
        // played out.
        if (!children.isEmpty() && phase > 4) {
            attackDone = true;
        }
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            if (!a.isFinished()) {
                attackDone = false;
            }
        }
    }

    @Override
    public List getProjectiles() {
        // Returns each child's toList contents, not the children themselves.
        List list = new ArrayList();
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            list.addAll(a.toList());
        }
        return list;
    }
}
