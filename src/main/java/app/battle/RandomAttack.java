/*
 * Builds a queued attack of random wall sweeps whose count and speed depend on difficulty. The
 * constructor only stores settings. The first updateAttack call fills the queue once: a move to
 * the combat box centre, then patternCount waves, each from a randomly chosen side. Every wave
 * queues a source step, an edge step, a sweep across the box from that side, and an idle pause of
 * gap.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class RandomAttack extends PatternStage {
    private int bulletSpeed = 50;
    /**
     * Set by the first updateAttack call so that the queue is filled only once.
     */
    private boolean started;
    private int gap = 20;
    private int patternCount = 9;
    private int difficulty;


    public RandomAttack(float x, float y, float z, Combatant s, BattleState battle, int difficulty) {
        super(x, y, z, s, battle, difficulty);
        battle.playAnimation(1);
        this.difficulty = difficulty;
        spacing = 25;
        centerStage();
    }
    private void setDifficultyParams(){
        queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));
        // Higher difficulty gives more waves and a lower bulletSpeed value; difficulty 3 gives 11
        // waves at 35. A value outside 1 to 5 matches no case, so only the centring step is
        // queued.
        switch (difficulty) {
            case 5:
                patternCount = 13;
                bulletSpeed = 30;
                spawnPatterns();
                break;
            case 4:
                patternCount = 12;
                bulletSpeed = 32;
                spawnPatterns();
                break;
            case 3:
                patternCount = 11;
                bulletSpeed = 35;
                spawnPatterns();
                break;
            case 2:
                patternCount = 10;
                bulletSpeed = 40;
                spawnPatterns();
                break;

            case 1:
                patternCount = 9;
                bulletSpeed = 50;
                spawnPatterns();
        }
    }

    private void spawnRandomPattern() {
        // nextInt(4) picks a side from 0 to 3.
        switch (battle.getRandom().nextInt(4)) {
            case 0:
                spawnTopWave();
                break;
            case 1:
                spawnBottomWave();
                break;
            case 2:
                spawnRightWave();
                break;
            case 3:
                spawnLeftWave();
                break;
        }
    }
    private void spawnPatterns(){
        // Each iteration rolls its side independently, so the same side can repeat.
        for (int i = 0; i < patternCount; i++){
            spawnRandomPattern();
        }
    }
    private void spawnBottomWave() {
        queue.add(ActionStep.sourceYStep(0,3));
        queue.add(ActionStep.edgeOnly(BoneAnchor.BOTTOM,0));
        queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, bulletSpeed));
        queue.add(ActionStep.idleStep(gap));
    }
    private void spawnLeftWave() {
        queue.add(ActionStep.sourceYStep(0,8));
        queue.add(ActionStep.edgeOnly(BoneAnchor.LEFT,0));
        queue.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, bulletSpeed));
        queue.add(ActionStep.idleStep(gap));
    }
    private void spawnRightWave() {
        queue.add(ActionStep.sourceYStep(0,1));
        queue.add(ActionStep.edgeOnly(BoneAnchor.RIGHT,0));
        queue.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, bulletSpeed));
        queue.add(ActionStep.idleStep(gap));
    }
    private void spawnTopWave() {
        queue.add(ActionStep.sourceYStep(0,2));
        queue.add(ActionStep.edgeOnly(BoneAnchor.TOP,0));
        queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, bulletSpeed));
        queue.add(ActionStep.idleStep(gap));

    }
    @Override
    protected void updateAttack(float delta){
        // The base step runs first, so on the very first call the queue is filled only after that
        // step.
        super.updateAttack(delta);
        if (!started){
            started = true;
            setDifficultyParams();
        }
    }
}
