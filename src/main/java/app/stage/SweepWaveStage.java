/*
 * Runs four lightning phases in the combat box (a left sweep, a wide spread, a row, then an aimed
 * burst) and ends the attack once phase 4 finds nothing left. updateAttack advances phase whenever
 * a phase method returns true. elapsed doubles as the phase-start flag: each phase method sets it
 * to 0 on finishing, and the next one treats an elapsed of exactly 0 as its cue to set up. elapsed
 * grows and finished children are removed every frame, active or not.
 */
package app.stage;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.overlay.CombatBox;

import java.util.ArrayList;
import java.util.List;

public class SweepWaveStage extends TextActor {
    private float spacing = 30f;
    private float elapsed =0f;
    private int spawned=0;
    private int spawnDelay =30;
    private int remaining =7;
    private int bulletLife =90;
    /**
     * Phase 0 is the sweep, 1 the spread, 2 the row and 3 the aimed burst; 4 waits for the end.
     */
    private int phase=0;

    private CombatBox combatBox;

    public SweepWaveStage(float x, float y, float floorY, float cameraHeight, float cameraWidth, BattleState play, Combatant bandit) {
        super(x, y, floorY, cameraHeight, cameraWidth, bandit, play);
        combatBox= play.getCombatBox();
        positionCamera();
    }

    private boolean checkActive(){
        boolean active = false;
        active = level.isAttackable();
        if (level.getBody() instanceof PlayerCharacter)
            active = ((PlayerCharacter) level.getBody()).handleKey(24);
        if (active) level.markAttackActive();
        return active;
    }

    private boolean runSpreadPhase() {
        // Setup runs on the frame the previous phase ended, when elapsed was just set to 0.
        if (elapsed == 0) {
            remaining =6;
            spawned = 0;
            spacing = 41.6f;
            bulletLife =100;
        }

        // There is no spawn delay, so one bullet comes per call until six are out.
        if (remaining > 0) {
            // x starts 3*spacing*scale left of the box and steps by 2*spacing*scale. With spacing
            // 41.6 and scale 1, the six bullets lie from left-124.8 to left+291.2.
            Lightning bullet = new Lightning(
                    combatBox.getLeft() - (spacing * 3) * scale+ spacing * spawned * scale * 2,
                    getY(), scale, spacing * scale, depth, battle, 50, bulletLife);

            children.add(bullet);
            remaining--;
            spawned++;
        }

        if (!(remaining == 0 && children.isEmpty()))
            return false;
        elapsed = 0;
        return true;
    }
    private boolean runRowPhase() {
        if (elapsed == 0) {
            remaining = 6;
            spawned = 0;
            // Half the box width is divided by 8.89, and bulletLife stays at the 100 the spread
            // phase set.
            spacing = ((combatBox.getRight() - combatBox.getLeft())/2) / (remaining + 2.89f);
        }
        // The first bullet waits a full spawnDelay of 30 after setup.
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed = 0;
                Lightning bullet = new Lightning(combatBox.getLeft() + spacing * spawned*scale,
                        getY(),
                        scale, spacing * scale, depth, battle, 50, bulletLife);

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

    private boolean runSweepPhase() {
        // The field defaults equal these values, so the first sweep is set up correctly even if
        // elapsed grew past 0 before the box reached its target.
        if (elapsed == 0) {

            spawned = 0;
            remaining = 7;
            spawnDelay = 30;
            spacing = 30;

            bulletLife = 90;
        }
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed = 0;
                Lightning bullet = new Lightning(combatBox.getLeft() + spacing * spawned*scale,
                        getY(),
                        scale, spacing * scale, depth, battle, 50, bulletLife);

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
        if (elapsed == 0) {

            remaining = 6;
            spawned = 0;
            spacing = 41.6f;
            // Six bullets come one every 5 units, each 30*scale left of half width and shifted by
            // a random -20 to 19.
            spawnDelay = 5;
            bulletLife = 35;
        }
        if (elapsed > spawnDelay) {
            if (remaining > 0) {
                elapsed= 0;
                combatBox.getLeft();
                float offset = random.nextInt(40) - 20;
                Lightning bullet = new Lightning(
                        battle.getHalfWidth() - offset - 30*scale,
                        getY(),
                        scale, spacing * scale, depth, battle, 50, bulletLife);

                children.add(bullet);
                remaining--;
                spawned++;
            }
        }

        // Ends once all six have spawned; the phase-4 test in updateAttack waits for the children.
        if (!(remaining == 0))
            return false;
        elapsed = 0;
        return true;
    }

    @Override
    protected void updateAttack(float delta) {
        if (combatBox.isAtTarget()&& checkActive()) {
            // Phases are tested in order, so the next phase's setup runs in the same frame the
            // previous one ends.
            if (phase==0) {
                if (runSweepPhase()){
                    phase++;
                    bulletLife=90;
                }
            }
            if (phase==1) {
                if(runSpreadPhase()){

                    phase++;
                }
            }

            if (phase==2) {
                if(runRowPhase()){

                    phase++;}
            }

            if (phase==3) {
                if(runAimedPhase()){

                    phase++;
                }
            }

            if (phase==4) {
                if (remaining == 0 && (children.isEmpty())) {
                    attackDone=true;
                }
            }

        }
        // elapsed increases on inactive frames too.
        elapsed += getDelta();
        // Finished sprites are removed after the scan, so the list is not changed while it is
        // being iterated.
        List finished = new ArrayList();
        for (Sprite2 sprite : (ArrayList<Sprite2>)children) {
            if (sprite.isFinished())
                finished.add(sprite);
        }
        children.removeAll(finished);

    }

    @Override
    protected void postUpdate(float delta) {

    }

    private void positionCamera(){
        // The width is spacing*(remaining-1), which is 180 with the defaults.
        combatBox.setBaseSize(
                (int)(spacing *((remaining -1))),
                combatBox.getInitialHeight());
    }

}
