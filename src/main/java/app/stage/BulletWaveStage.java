/*
 * Runs a five-phase lightning attack inside the combat box, driven once per frame by updateAttack.
 * On each frame where the box is at its target and the turn is active, the current phase method
 * spawns bullets into children and returns true when its work is done. updateAttack then advances
 * phase and clears phaseStarted, so the next method sets up the shared counters (spawned,
 * remaining, spacing, bulletLife, spawnDelay) on its first call. The phases run as a left sweep,
 * alternating waves, a left row, a right row and an aimed burst. The attack ends at phase 5 once
 * every child has finished, and elapsed, timer and child updates advance every frame even when
 * inactive.
 */
package app.stage;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.overlay.CombatBox;
import app.timeline.Timeline;

import java.util.ArrayList;
import java.util.List;

public class BulletWaveStage extends TextActor {
    /**
     * Gap between bullets before scale. Several phases overwrite it, and positionCamera reads it
     * once at construction.
     */
    private float spacing = 30f;
    /**
     * Time gathered from getDelta since the last spawn or phase end, compared against spawnDelay.
     */
    private float elapsed=0f;
    private int spawned=0;
    private int spawnDelay =30;
    /**
     * Bullets still to spawn in the current phase or wave. It must be 0 at phase 5 for the end
     * test to pass.
     */
    private int remaining =7;
    /**
     * Used only by the alternating phase, which counts it down from 6 to -1 with one wave per
     * value.
     */
    private int wavesLeft=3;
    private int bulletSpeed =50;
    private int bulletLife =90;
    /**
     * Holds the pending wave-refill event of the alternating phase and is advanced every frame in
     * updateAttack.
     */
    private Timeline timer;
    /**
     * Index of the running phase, 0 to 4; 5 means all spawning is over.
     */
    private int phase=0;
    /**
     * Cleared each time phase advances, so the next phase method runs its setup block exactly
     * once.
     */
    private boolean phaseStarted=false;
    public BulletWaveStage(float x, float y, float floorY, float cameraHeight, float cameraWidth, BattleState play, Combatant bandit) {
        super(x, y, floorY, cameraHeight, cameraWidth, bandit, play);
        // combatBox must be assigned before positionCamera, which sizes it.
        combatBox = play.getCombatBox();
        positionCamera();
    }

    private CombatBox combatBox;

    private boolean checkActive(){
        boolean active = false;
        active =  level.isAttackable();
        // While the body is a PlayerCharacter, its handleKey(29) decides instead of the attack turn.
        if (level.getBody() instanceof PlayerCharacter)
            active = ((PlayerCharacter) level.getBody()).handleKey(29);
        // Only an active frame marks the attack active on level.
        if (active) level.markAttackActive();
        return active;
    }

    private boolean runAlternatingPhase() {
        final int totalSides = 2;
        if (!phaseStarted) {
            phaseStarted = true;
            spawned = 0;
            remaining =6;
            // The first wave has 6 bullets, and later waves get 8 from the timer event.
            wavesLeft =6;
            this.spacing = 30;
            // Both row phases keep this bulletLife of 44, since neither sets its own.
            bulletLife =44;
        }
        if (wavesLeft >= 0) {
            if (remaining > 0) {
                // An even wavesLeft starts at the left edge and steps right, and an odd one starts
                // at the right edge and steps left. There is no spawn delay, so one bullet comes
                // per frame. With spacing 30 and scale 1, the third bullet (spawned 2) sits 120
                // past the edge.
                if (wavesLeft % totalSides == 0) {
                    Lightning bullet = new Lightning(
                            combatBox.getLeft() + spacing * spawned*scale*2,
                            getY(), scale, spacing * scale, depth, battle, bulletSpeed, bulletLife);

                    children.add(bullet);
                }
                else {
                    Lightning bullet = new Lightning(combatBox.getRight() - spacing * spawned*scale*2, getY(),
                            scale, spacing * scale, depth, battle, bulletSpeed, bulletLife);

                    children.add(bullet);
                }
                remaining--;
                spawned++;
            } else {
                // Only one refill timer exists at a time, and a new one is made only after the
                // last has finished.
                if (timer == null || timer.isFinished()) {
                    BulletWaveStage self = this;
                    timer = new Timeline(0, false, true);
                    // At 0.8 on the timeline the next wave starts: wavesLeft drops and the
                    // counters refill. A wave fires for each wavesLeft from 6 down to 0, seven in
                    // all.
                    timer.addEventAt(0.8f, "start", () -> {
                        self.wavesLeft--;
                        self.remaining= 8;
                        self.spawned = 0;
                    });
                }
            }
        }
        // When the event takes wavesLeft to -1, spawning stops and the phase waits for every
        // bullet to finish.
        if (wavesLeft<0 && children.isEmpty()) {
            elapsed = 0;
            return true;
        }
        return false;
    }

    private boolean runLeftRowPhase() {
        if (!phaseStarted) {
            phaseStarted = true;
            remaining = 7;
            spawned = 0;
            // Half the box width is divided by 9.89, so a 400-wide box gives about 20.2. The seven
            // bullets then span about 121 from the left edge before scale.
            spacing = ((combatBox.getRight() - combatBox.getLeft())/2) / (remaining + 2.89f);
        }
        // One bullet comes every spawnDelay units, 30 here as the first phase set it, and elapsed
        // resets on each spawn.
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed = 0;
                Lightning bullet = new Lightning(combatBox.getLeft() + spacing * spawned*scale, getY(),
                        scale, spacing * scale, depth, battle, bulletSpeed, bulletLife);

                children.add(bullet);
                remaining--;
                spawned++;
            }
        }

        // The phase finishes only after all seven bullets have spawned and every child has been
        // removed as finished.
        if (!(remaining == 0 && children.isEmpty()))
            return false;
        elapsed = 0;
        return true;
    }

    private boolean runRightRowPhase() {
        if (!phaseStarted) {
            phaseStarted = true;
            remaining = 7;
            spawned = 0;
            spacing = ((combatBox.getRight() - combatBox.getLeft())/2) / (remaining + 2.89f);
        }
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed = 0;
                // Mirrors the left row: bullets step leftward from the right edge.
                Lightning bullet = new Lightning(combatBox.getRight() - spacing * spawned*scale, getY(),
                        scale, spacing * scale, depth, battle, bulletSpeed, bulletLife);

                children.add(bullet);
                remaining--;
                spawned++;
            }
        }

        if (!(remaining == 0 && children.isEmpty()))
            return false;
        elapsed = 0;
        return true;
    }

    private boolean runLeftFastPhase() {
        if (!phaseStarted) {
            phaseStarted = true;
            spawned = 0;
            remaining = 7;
            spawnDelay = 30;
            this.spacing = 30;

            bulletLife = 90;
        }
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed = 0;
                Lightning bullet = new Lightning(combatBox.getLeft() + spacing * spawned*scale, getY(),
                        scale, spacing * scale, depth, battle, bulletSpeed, bulletLife);

                children.add(bullet);
                remaining--;
                spawned++;
            }
        }

        if (!(remaining == 0 && children.isEmpty()))
            return false;
        elapsed = 0;
        return true;
    }

    private boolean runAimedPhase() {
        if (!phaseStarted) {
            phaseStarted = true;
            remaining = 10;
            spawned = 0;
            // Ten bullets come one every 6 units, each 30*scale left of battle's half width and
            // shifted by a random offset from -20 to 19.
            spacing = 41.6f;
            spawnDelay = 6;
            bulletLife = 35;
        }
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed= 0;
                combatBox.getLeft();
                float offset = random.nextInt(40) - 20;
                Lightning bullet = new Lightning(
                        battle.getHalfWidth() - offset - 30*scale, getY(),
                        scale, spacing * scale, depth, battle, 50, bulletLife);

                children.add(bullet);
                remaining--;
                spawned++;
            }
        }

        // Returns as soon as the last bullet spawns, without waiting for children; the phase-5
        // check in updateAttack does that waiting.
        if (remaining == 0) {
            elapsed = 0;
            return true;
        }
        return false;
    }
    @Override
    protected void updateAttack(float delta) {
        if (combatBox.isAtTarget( )&& checkActive()) {
            // Phases are tested in order within one frame, so when a phase finishes its successor
            // starts in the same frame.
            if (phase==0) {
                if(runLeftFastPhase()){
                    phase++;
                    phaseStarted=false;
                }
            }
            if (phase==1) {
                if(runAlternatingPhase()){
                    phaseStarted=false;
                    // Zeroes the 8 left over from the last refill of the alternating phase.
                    remaining=0;
                    phase++;}
            }

            if (phase==2) {
                if(runLeftRowPhase()){
                    phaseStarted=false;
                    phase++;}
            }
            if (phase==3) {
                if(runRightRowPhase()){
                    phaseStarted=false;
                    phase++;}
            }

            if (phase==4) {
                if(runAimedPhase()){
                    phaseStarted=false;
                    phase++;}
            }

        }
        // The timer advances even when the attack is inactive, so a pending refill can fire
        // between active frames.
        if (timer != null)
            timer.update(delta);
        if (phase==5) {
            if (remaining == 0 && (children.isEmpty())) {

                attackDone=true;
            }
        }
        // elapsed grows every frame, whether the attack is active or not.
        elapsed += getDelta();
        // Finished sprites are gathered first and removed after the loop, because removing them
        // during the for-each would break the iteration.
        List<Sprite2> finished = new ArrayList<>();
        for (Sprite2 sprite : (ArrayList<Sprite2>)children) {
            sprite.update(delta);
            if (sprite.isFinished())
                finished
                        .add(sprite);
        }
        children.removeAll(finished);
    }

    @Override
    protected void postUpdate(float delta) {

    }

    private void positionCamera(){
        // With the defaults, spacing 30 and remaining 7, this sets the box width to 180.
        combatBox.setBaseSize((int)(spacing *((remaining -1))),
                combatBox.getInitialHeight());
    }

}
