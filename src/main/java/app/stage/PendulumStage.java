/*
 * Swings the player's body left and right around the stage's start x while two arm sprites fall
 * one after the other. A small state machine drives it. State 0 waits 30 units and then creates
 * the arms. swingState (3) moves x and the body toward a side target and drops the arm on that
 * side. State 4 waits for both arms to land and picks the next direction, and finishState (5)
 * recentres the body and ends the attack. All of this runs only while the body is attached or has
 * never been attached.
 */
package app.stage;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class PendulumStage extends TextActor {

    /**
     * These are state codes used by updateAttack; state 4 is written as a literal.
     */
    private int finishState =5;
    private int swingState =3;
    private int armLength=35;
    private int swings=0;
    private float swingDistance=0;
    private boolean swingDirection =false;
    private boolean attachedOnce=false;
    /**
     * Counts random direction picks in advanceSwing, and forced flips do not use one up. isFast
     * adds 2.
     */
    private int swingsLeft=8;
    private float targetX;
    private float anchorX;
    private float maxDrop=140;
    private int state;
    private float stateTimer=0;
    /**
     * Makes playSound738 run once per swing, and is cleared when the arm drops.
     */
    private boolean cameraShifted=false;

    /**
     * How many repeated directions advanceSwing allows in a row before it forces a flip.
     */
    private int swingsPerTurn=1;
    private boolean attached;

    private FlappingSprite leftArm, rightArm, currentArm;

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {

        if (leftArm!=null)
            leftArm.draw(canvas,paint);
        if (rightArm!=null)
            rightArm.draw(canvas,paint);
    }

    @Override
    public float getY() {
        // The stage reports the level's y, not its own.
        return level.getY();
    }

    private void createArms() {
        if (leftArm== null){
            // The arms are built once; later calls only test whether they have landed.
            leftArm = FlappingSprite.createRight(x, y, battle, scale, armLength, level);
        }
        if (rightArm== null){
            rightArm = FlappingSprite.createLeft(x, y, battle, scale, armLength, level);
        }
        // Once both arms have landed, the swing state begins with a fresh timer.
        if (leftArm.isLanded() && rightArm.isLanded()) {

            stateTimer = 0;
            state = swingState;
        }

    }
    private boolean checkAttached(){

        // attached is true only for a PlayerCharacter body that has arms, and once it is true
        // attachedOnce stays true.
        attached = (level.getBody() instanceof PlayerCharacter)
            && (((PlayerCharacter) level.getBody()).hasArms());

        if (attached)
            attachedOnce =true;
        return attached;
    }

    public PendulumStage(float x, float y, float floorY, float cameraHeight, float cameraWidth, BattleState play, Combatant bandit, boolean isFast) {
        super(x, y, floorY, cameraHeight, cameraWidth, bandit,play);
        swingDirection = play.getRandom().nextBoolean();
        anchorX = x;
        positionCamera();

        if (isFast){

            swingsPerTurn=2;
            // Fast mode allows two repeats and adds two picks, for 10 in all.
            swingsLeft+=2;
        }

    }
    private void positionCamera(){
        // Makes the box a 15*scale square.
        battle.getCombatBox().setBaseSize((int)(15*scale),15*scale);
    }
    private boolean armsReady(){
        return( leftArm != null && leftArm.isLanded()
                && rightArm != null && rightArm.isLanded());
    }

    private void stopArms(){
        if (leftArm!=null)
            leftArm.start();
        if (rightArm!=null)
            rightArm.start();
    }

    private void advanceSwing() {
        // After swingsPerTurn repeats, the direction flips without a random pick and without using
        // up a swing. With swingsPerTurn 1, a direction that came up twice in a row is then forced
        // to flip.
        if (swings == swingsPerTurn) {
            swings = 0;
            swingDirection = !swingDirection;
            return;
        }

        boolean next = random.nextBoolean();
        if (next == swingDirection)
            swings++;

        swingDirection = next;
        // Each random pick costs one swingsLeft.
        swingsLeft--;
    }

    @Override
    protected void updateAttack(float delta) {

        // Runs while attached or before the body has ever attached. Once the body has attached and
        // then detached, nothing here updates.
        if (checkAttached() || !attachedOnce){
            stateTimer+= getDelta();
            stopArms();
            if (state == 0 && stateTimer > 30)
                createArms();
            if (state ==swingState) {
                if (armsReady()){
                    // Each frame's step is unscaleValue(140). targetX lies 20*scale left of
                    // anchorX when swingDirection is true and 20*scale right of it otherwise.
                    swingDistance = unscaleValue(maxDrop);
                    targetX = anchorX + (swingDirection?-20:20)*scale;
                    if ((swingDirection && x > targetX) ||
                            (!swingDirection && x < targetX)) {
                        float step =  swingDirection?-swingDistance:swingDistance;
                        x += step;
                        // The body moves by the same step and loses control while the stage
                        // swings.
                        level.getBody().setControlEnabled(false);
                        level.getBody().setX((level.getBody().getX() + step));

                        if (!cameraShifted) {
                            battle.getEffectsEngine().playSound738();
                            cameraShifted = true;
                        }
                    }

                    // Once x is at or past the target and this state has run more than 45 units,
                    // the arm on the swing side falls: the right arm for a leftward swing.
                    if ((swingDirection && x<=targetX) || (!swingDirection && x>=targetX)) {
                        if ((int)stateTimer >45) {

                            state = 4;

                            currentArm = swingDirection?rightArm:leftArm;

                            if (currentArm != null)
                                currentArm.triggerFall();
                            cameraShifted = false;
                        }
                    }
                }
            }
            if (state ==4) {
                // Waits for both arms to land before choosing the next direction.
                if (swingsLeft > 0) {

                    if (armsReady()) {
                        advanceSwing();
                        stateTimer = 0;
                        state = swingState;
                    }
                } else {
                    // With no swings left, the attack finishes after 50 more units.
                    stateTimer = 0;
                    state = finishState;

                }
            }
            if (state== finishState &&stateTimer>50) {

                // Control is restored and the body is placed at mid-screen before the attack ends.
                level.getBody().resetControl();
                level.getBody().setX(battle.getScreenWidth()/2f);

                attackDone=true;

            }
            if (leftArm!=null)
                leftArm.update(delta);
            if (rightArm!=null)
                rightArm.update(delta);
        }
    }

    @Override
    public List getProjectiles() {
        // pending is reused and each call clears it, so a list returned earlier changes as well.
        pending.clear();

        if (leftArm != null)
            pending.addAll(leftArm.toList());

        if (rightArm != null)
            pending.addAll(rightArm.toList());

        return pending;
    }

}
