/*
 * Turns the combat box into a draggable target that orbits the screen center, with its four edges
 * lined by rows of WallBullet that follow it. In the first phase it drops 20 GasterClockProjectile
 * traps outside the box, one every 40 ticks. After a pause it fires 10 BigGasterBlaster shots from
 * random points outside the box, one every 50 ticks, and ends 120 updates after the last.
 * updateAttack owns spawning and timing, while postUpdate moves the box and re-pins every wall
 * bullet to its edge each frame.
 */
package app.boss3;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.util.MathUtil;

public class EdgeWallAttack extends TextActor {


    float timer;
    int spawnTime = 40;
    int damage = 10;
    int trapsLeft = 20;
    float rotation = 30;
    int wallSpacing = 20;
    float rotationSpeed = 15f;
    float spawnThreshold = 50;
    int randomShotsLeft = 10;
    /**
     * Stays negative until the last random shot sets it to 120, which starts the closing
     * countdown.
     */
    int endCountdown = -1;
    float orbitRadius;


    /**
     * Each wall list holds WallBullet entries in edge order, so index i sits wallSpacing*scale*i
     * along its edge.
     */
    ArrayList topWall;
    ArrayList bottomWall;
    ArrayList leftWall;
    ArrayList rightWall;
    private boolean finalPhase;

    public EdgeWallAttack(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
        children = new ArrayList<>();
        orbitRadius = scale * 13.0F;
        // Makes the box draggable and pauses the opponent before anything spawns.
        battle.getCombatBox().setDraggable(true);
        opponent.pause();
        topWall = new ArrayList();
        bottomWall = new ArrayList();
        leftWall = new ArrayList();
        rightWall = new ArrayList();
    }

    /**
     * Redraws screen positions until one lies outside the combat box, so the blaster never starts
     * inside it. The loop ends only when such a point is drawn.
     */
    private BigGasterBlaster randomFreeBullet() {
        float randomX = battle.getRandom().nextInt(battle.getScreenWidth());
        float randomY = battle.getRandom().nextInt(battle.getScreenHeight());

        while (!battle.getCombatBox().isOutside(randomX, randomY)) {
            randomX = battle.getRandom().nextInt(battle.getScreenWidth());
            randomY = battle.getRandom().nextInt(battle.getScreenHeight());
        }
        return new BigGasterBlaster(randomX, randomY, battle, scale, damage);
    }

    /**
     * Uses the same outside-the-box sampling to place the trap clocks.
     */
    private GasterClockProjectile randomFreeTrap() {
        float randomX = battle.getRandom().nextInt(battle.getScreenWidth());
        float randomY = battle.getRandom().nextInt(battle.getScreenHeight());

        while (!battle.getCombatBox().isOutside(randomX, randomY)) {
            randomX = battle.getRandom().nextInt(battle.getScreenWidth());
            randomY = battle.getRandom().nextInt(battle.getScreenHeight());
        }
        return new GasterClockProjectile(randomX, randomY, battle, scale, damage, true);
    }

    /**
     * Rounds a box length to a count of wall gaps. A width of 200 with spacing 20 gives 10, so the
     * loop builds 11 bullets at indices 0 to 10.
     */
    private int toGridIndex(float distance) {
        return Math.round(distance / wallSpacing);
    }

    @Override
    protected void updateAttack(float deltaTime) {

        // Each wall is built when its list is empty, which on the first update fills all four. Its
        // bullets are also added to children so that getProjectiles reports them.
        if (topWall.isEmpty()) {
            for (int i = 0; i <= toGridIndex(battle.getCombatBox().getBoxWidth()); i++) {
                WallBullet b = new WallBullet(battle.getCombatBox().getLeft() + wallSpacing * scale * i, battle.getCombatBox().getTop(), battle, scale, damage);
                topWall.add(b);
            }
            children.addAll(topWall);
        }
        if (bottomWall.isEmpty()) {
            for (int i = 0; i <= toGridIndex(battle.getCombatBox().getBoxWidth()); i++) {
                WallBullet b = new WallBullet(battle.getCombatBox().getLeft() + wallSpacing * scale * i, battle.getCombatBox().getBottom(), battle, scale, damage);
                bottomWall.add(b);
            }
            children.addAll(bottomWall);
        }

        if (leftWall.isEmpty()) {
            for (int i = 0; i <= toGridIndex(battle.getCombatBox().getBoxHeight()); i++) {
                WallBullet b = new WallBullet(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop() + wallSpacing * scale * i, battle, scale, damage);
                leftWall.add(b);
            }
            children.addAll(leftWall);
        }

        if (rightWall.isEmpty()) {
            for (int i = 0; i <= toGridIndex(battle.getCombatBox().getBoxHeight()); i++) {
                WallBullet b = new WallBullet(battle.getCombatBox().getRight(), battle.getCombatBox().getTop() + wallSpacing * scale * i, battle, scale, damage);
                rightWall.add(b);
            }
            children.addAll(rightWall);
        }

        // Trap timer: a trap spawns each time 40 ticks accumulate, until trapsLeft reaches 0.
        timer += getDelta();
        if (timer > spawnTime) {
            if (trapsLeft > 0) {
                timer -= spawnTime;
                trapsLeft--;
                children.add(randomFreeTrap());
                if (trapsLeft == 0) {
                    // Setting the timer to -80 inserts a pause. The first random shot needs the
                    // timer past 50, which is about 130 ticks after the last trap.
                    timer = -80;
                    finalPhase = true;
                }
            }
        }

        // Once trapsLeft is 0 the trap branch no longer subtracts, so only this branch drains the
        // timer, in steps of 50.
        if (finalPhase && timer > spawnThreshold && randomShotsLeft > 0) {
            timer -= spawnThreshold;
            children.add(randomFreeBullet());
            randomShotsLeft--;
            if (randomShotsLeft == 0) {
                endCountdown = 120;
            }
        }


        // The post-decrement compares before counting down. After being set to 120, the counter
        // matches zero on the 121st check, and that check flags the attack done.
        if (endCountdown-- == 0) {
            attackDone = true;
        }
    }

    @Override
    protected void postUpdate(float deltaTime) {
        // orbitRadius already includes scale. Scale 2 gives 13 * 2 = 26.
        rotation += unscaleValue(rotationSpeed);
        float radius = orbitRadius; // scaled to current resolution
        float centerX = battle.getScreenWidth() / 2;
        float centerY = battle.getScreenHeight() / 2;

        moveOrbit(rotation, radius, centerX, centerY);

        // Every wall bullet is updated and ticked here, then snapped back to its edge slot, so the
        // walls track the box as it orbits or is dragged.
        if (!topWall.isEmpty()) {
            for (int i = 0; i < topWall.size(); i++) {
                ((WallBullet) topWall.get(i)).update(deltaTime);
                ((WallBullet) topWall.get(i)).tick();
                ((WallBullet) topWall.get(i)).setPosX(battle.getCombatBox().getLeft() + wallSpacing * scale * i);
                ((WallBullet) topWall.get(i)).setPosY(battle.getCombatBox().getTop());
            }
        }

        if (!bottomWall.isEmpty()) {
            for (int i = 0; i < bottomWall.size(); i++) {
                ((WallBullet) bottomWall.get(i)).update(deltaTime);
                ((WallBullet) bottomWall.get(i)).tick();
                ((WallBullet) bottomWall.get(i)).setPosX(battle.getCombatBox().getLeft() + wallSpacing * scale * i);
                ((WallBullet) bottomWall.get(i)).setPosY(battle.getCombatBox().getBottom());
            }
        }

        if (!leftWall.isEmpty()) {
            for (int i = 0; i < leftWall.size(); i++) {
                ((WallBullet) leftWall.get(i)).update(deltaTime);
                ((WallBullet) leftWall.get(i)).tick();
                ((WallBullet) leftWall.get(i)).setPosX(battle.getCombatBox().getLeft());
                ((WallBullet) leftWall.get(i)).setPosY(battle.getCombatBox().getTop() + wallSpacing * scale * i);
            }
        }

        if (!rightWall.isEmpty()) {
            for (int i = 0; i < rightWall.size(); i++) {
                ((WallBullet) rightWall.get(i)).update(deltaTime);
                ((WallBullet) rightWall.get(i)).tick();
                ((WallBullet) rightWall.get(i)).setPosX(battle.getCombatBox().getRight());
                ((WallBullet) rightWall.get(i)).setPosY(battle.getCombatBox().getTop() + wallSpacing * scale * i);
            }
        }


    }

    @Override
    public List getProjectiles() {
        // Returns the children themselves, plus whatever each child exposes through toList.
        ArrayList list = new ArrayList();
        list.addAll(children);
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            list.addAll(a.toList());
        }
        return list;
    }

    /**
     * Moves the whole combat box so its center sits at the given angle and radius from the given
     * center.
     */
    protected void moveOrbit(float rotation, float radius, float centerX, float centerY) {
        float x = MathUtil.circleX(rotation, radius, centerX);
        float y = MathUtil.circleY(rotation, radius, centerY);

        battle.getCombatBox().setCenterPosition(x, y);
    }
}
