/*
 * Runs a scripted boss stage: the constructor appends a long run of ActionStep entries to the
 * inherited queue, and once that queue reports finished, but only if patternDone was set, the
 * stage moves through a message phase, a timed attack phase, a retreat that spawns pillars, a
 * hazard-triggered chain of two cutscenes and a closing dialogue that scrolls the level away.
 * updateAttack and postUpdate share the boolean flags that move the stage between these phases.
 * Most actions cast level to SansBattleScreen.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.combat.JumpingSprite;
import app.draw.AnimationListener;
import app.layer.DrawQueue;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class BossFight extends PatternStage implements com.evsatec.soundtest.objects.Souls.FightAnimations.AnimationListener, AnimationListener {
    /**
     * Starts at -1 so the first startNextTurn call makes it 0; it is compared against turnLimit to
     * decide when secondary text appears.
     */
    private int turnCount = -1;
    private int turnLimit = 20;
    private float phaseTimer = 0f;
    /**
     * Phase thresholds in the units getDelta adds to phaseTimer: passing 200, 500 and 800 sets the
     * turn timer to 1, 2 and 3, and 800 also ends the attack.
     */
    private float phase1Time = 200;
    private float phase2Time = 500;
    private float phase3Time = 800;
    boolean attacking;
    private boolean retreating;
    private float spawnTimer;
    /**
     * Pillar spawn period while retreating; spawnTimer keeps the overshoot, so the spacing stays
     * even.
     */
    private float spawnInterval = 30;
    private boolean modeToggled;
    private boolean cameraFollowing;
    private boolean dialogOpen;
    private boolean awaitingInput;
    /**
     * Starts at 1 because it multiplies the 300 cooldown; once it passes 5 the message phase ends.
     */
    private int messageCount = 1;
    private float messageCooldown = 0f;
    /**
     * Set only at the end of the input-enabled branch of buildAttackPattern; postUpdate starts the
     * message phase only when this is true.
     */
    private boolean patternDone = false;
    /**
     * Created lazily at the end of the message phase or the attack phase; when it finishes, the
     * cutscene chain starts.
     */
    private FightButton hazard;
    private com.evsatec.soundtest.objects.Souls.FightAnimations.BitmapFrameAnimation cutscene;
    com.evsatec.soundtest.objects.Souls.FightAnimations.BitmapFrameAnimation secondCutscene;
    private boolean cutsceneDone;
    private boolean scrolling;
    private float scrollTimer;
    private boolean transitionPending;
    private boolean introDone;
    /**
     * Holds the GrowingPillar sprites added while retreating; postUpdate and draw cast each entry
     * to Sprite2.
     */
    private ArrayList projectiles = new ArrayList();

    public BossFight(float left, float top, float scale, Combatant combatant, BattleState state) {
        super(left,top, scale,combatant, state, 0);
        state.playAnimation(1);
        // This must be set before buildAttackPattern, because scatterRandom in that pattern reads
        // spacing.
        spacing = 25;
        centerStage();
        buildAttackPattern();
        // Sets bone speed 1 on a SansBattleScreen level and has no effect on other levels.
        setBossPose(1);
    }

    @Override
    protected boolean isBlocked(ActionStep step) {
        // A border step is consumed here. Each one flips camera following and, on a
        // SansBattleScreen, the attacking mode, so two border steps restore both flags. It returns
        // true without consulting the base check.
        if (step.isBorder()) {
            cameraFollowing = !cameraFollowing;
            if (level instanceof SansBattleScreen) {
                modeToggled = !modeToggled;
                ((SansBattleScreen) level).setAttacking(modeToggled);
            }
            return true;
        }
        return super.isBlocked(step);
    }


    private void startNextTurn() {
        // Advances the turn and restarts phaseTimer so the three phase thresholds apply afresh. It
        // also recentres the player crop and battle crop on the combat box, silences cues and
        // starts the level's attack. The cast requires level to be a SansBattleScreen.
        turnCount++;
        phaseTimer = 0;
        battle.getPlayer().setCropX(battle.getCombatBox().getCenterX());
        battle.setCropY(battle.getCombatBox().getCenterY());
        battle.getEffectsEngine().stopActiveCues();
        ((SansBattleScreen) level).startAttack();
        // Each time the count passes the limit, the limit doubles: with 20, turn 21 shows text and
        // moves the limit to 40, so the next text comes at turn 41.
        if(turnCount > turnLimit){
            turnLimit += turnLimit;
            textBox.showTextColored((((SansBattleScreen) level).pollSecondaryText()), Color.BLACK);

        }
    }
    private int lastPattern = -1;
    private void buildAttackPattern() {
        // Queues six volleys from random edges, each one a sweep. Several later branches also draw
        // from battle's random source, so the queue differs between runs.
        for(int i = 0; i < 6; i++){
            addRandomVolley(true, JumpingSprite.levelUpScore);
        }
        queue.add(ActionStep.idleStep(15));
        addSpreadShots();
        addLeftVolley(false, 5);
        queue.add(ActionStep.edgeStep(BoneAnchor.LEFT, scale*15, 0));
        queue.add(ActionStep.defaultStep());
        queue.add(ActionStep.scatterAt(100, battle.getCombatBox().getInitialHeight(), 1));
        queue.add(ActionStep.sourceYStep(0, 1));
        addSweepPattern();
        queue.add(ActionStep.idleStep(50));
        addZigzagWall();
        queue.add(ActionStep.idleStep(20));
        addWaveBarrage();
        queue.add(ActionStep.idleStep(20));
        queue.add(ActionStep.edgeStep(BoneAnchor.LEFT, scale*15, 0));
        queue.add(ActionStep.idleStep(25));
        addRightVolley(true, JumpingSprite.levelUpScore);
        queue.add(ActionStep.idleStep(30));
        queue.add(ActionStep.waitStep(0, 30));
        queue.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 30, true));
        addFinalVolley();
        queue.add(ActionStep.wrapStep(30));
        // The right swoop needs both speed 0.5 and a true coin flip. At any other speed no random
        // value is drawn and the left swoop always runs.
        if (battle.getSpeed() == 0.5F && battle.getRandom().nextBoolean()) {
            addRightSwoop();
        } else {
            addLeftSwoop();
        }
        queue.add(ActionStep.wrapStep(30));
        if(battle.getSpeed() == 0.5F && battle.getRandom().nextBoolean()){
            addUpperLeftSwoop();
        }else {
            addLowerLeftSwoop();
        }
        queue.add(ActionStep.wrapStep(30));
        addRightSweep();
        // Four ring bursts are always queued; a fifth, with three projectiles per point, is added
        // only at speed 0.5.
        addRingBurst(4);
        addRingBurst(4);
        addRingBurst(4);
        addRingBurst(4);
        if(battle.getSpeed() == 0.5F){
            addRingBurst(3);
        }

        // When the battle has ended, 200 more bursts of 36 steps each, 7200 steps in all, are
        // queued: always at speed 0.5, otherwise with a one-in-three chance.
        if(battle.isEnded() && (battle.getSpeed() == 0.5F || battle.getRandom().nextInt(3) == 0) ){
            // long run of ring bursts
            for(int i = 0; i < 200; i++){
                addRingBurst(4);
            }
        }
        // Only this branch sets patternDone, so the later message, attack and cutscene phases
        // happen only when input is enabled and the level is a SansBattleScreen.
        if (battle.isInputEnabled() && level instanceof SansBattleScreen) {
            queue.add(ActionStep.endMarker());
            int delay = JumpingSprite.secondLevelUpScore;
            // Four rounds of eight walls, each preceded by a zero pause and followed by an idle of
            // 19 to 21, then a closing top wall and bottom volley.
            for(int l = 0; l < 4; l++){
                queue.add(ActionStep.pauseStep(0));
                addTopWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addRightWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addBottomWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addLeftWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addRightWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addTopWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addLeftWall(false, randomDelay(), delay);
                queue.add(ActionStep.pauseStep(0));
                addBottomWall(false, randomDelay(), delay);
            }
            addTopWall(false, randomDelay(), delay);
            addBottomVolley(false, JumpingSprite.levelUpScore);
            patternDone = true;
        } else {
            // Without input, the script just ends with two idle steps of 60.
            queue.add(ActionStep.idleStep(60));
            queue.add(ActionStep.idleStep(60));
        }
    }

    private void setBossPose(int mode) {
        // Forwards mode as the bone speed only when the level is a SansBattleScreen; otherwise
        // nothing changes.
        if(level instanceof SansBattleScreen){
            ((SansBattleScreen) level).setBoneSpeed(mode);
        }
    }

    private void addWaveBarrage() {
        // Speed rises by 0.1 per pair of bottom and top waves, and the break stops the loop once
        // speed passes 2.2, so 30 is only an upper bound.
        float speed = 0;
        for(int i = 0; i < 30; i++){
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, 450, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed, 450, 3));
            speed += 0.1f;
            if(speed > 2.2f){
                break;
            }
        }
    }


    private void addFinalVolley() {
        // Queues an arrow, a path to the combat box centre, a downward sweep from the top and an
        // upward sweep from the bottom, closed by an end marker. The swoop builders below share
        // this shape but use a corner instead of the centre.
        queue.add(ActionStep.arrowStep(3, 0));
        queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));
        queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
        queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 10));
        queue.add(ActionStep.endMarker());
    }

    private void addLeftSwoop() {
        queue.add(ActionStep.arrowStep(1, 0));
        queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(), 0));
        queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
        queue.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 10));
        queue.add(ActionStep.endMarker());
    }
    private void addRightSwoop() {
        // Paths to the top-right corner, then sweeps down and then left.
        queue.add(ActionStep.arrowStep(1, 0));
        queue.add(ActionStep.pathStep(battle.getCombatBox().getRight(), battle.getCombatBox().getTop(), 0));
        queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
        queue.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 10));
        queue.add(ActionStep.endMarker());
    }
    private void addSpreadShots() {
        // Six pairs of pulses, up from the left edge and down from the right, all at speed 6.4.
        for(int i = 0; i < 6; i ++) {
            queue.add(ActionStep.pulseStep(Direction.UP, BoneAnchor.LEFT, false, 6.4f, 150, 0));
            queue.add(ActionStep.pulseStep(Direction.DOWN, BoneAnchor.RIGHT, false, 6.4f, 150, 50));
        }
    }

    private void addZigzagWall() {
        // Seven groups of three waves at speed 3.8; the third wave in each group has 20 as its
        // last argument instead of 2, and the anchor alternates between bottom and top from group
        // to group.
        int repeat = 7;
        BoneAnchor anchor = BoneAnchor.BOTTOM;
        float speed = 3.8f;
        for (int i = 0; i < repeat; i++) {
            queue.add(ActionStep.waveStep(Direction.LEFT, anchor, false, speed, 450, 2));
            queue.add(ActionStep.waveStep(Direction.LEFT, anchor, false, speed, 450, 2));
            queue.add(ActionStep.waveStep(Direction.LEFT, anchor, false, speed, 450, 20));
            anchor = anchor == BoneAnchor.BOTTOM ? BoneAnchor.TOP : BoneAnchor.BOTTOM;
        }
    }
    private void addSweepPattern() {
        // Top plus bottom stays 3 throughout. Bottom runs 3, 2.5 down to 0 and repeats 0 when the
        // step below zero is undone, then climbs to 5 and repeats 5, while top mirrors it between
        // 3 and -2.
        float bottom = 3f;
        float top = 0f;
        boolean bottomGoingUp = false;
        for (int i = 0; i < 60; i++) {
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, bottom, 450, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false,top, 450, 3));
            if (bottomGoingUp) {
                top -= 0.5f;
                bottom += 0.5f;
                if (bottom > 5) {
                    bottomGoingUp = false;
                    bottom -= 0.5f;
                    top += 0.5f;
                }
            } else {
                top += 0.5f;
                bottom -= 0.5f;
                if (bottom < 0) {
                    bottomGoingUp = true;
                    top -= 0.5f;
                    bottom += 0.5f;
                }
            }
        }
    }

    private void addRingBurst(int projectileCount) {

        // Angles 0 to 350 in steps of 10 give 36 points at radius 80 times scale; angleBetween's
        // result is converted to whole degrees before it is passed on.
        for (int i = 0; i < 360; i += 10) {
            // spawn projectiles in a ring, each aimed at the centre
            double angle = i;
            float sx = MathUtil.circleX((float) angle, this.scale * 80,  battle.getCombatBox().getCenterX());
            float sy = MathUtil.circleY((float) angle, this.scale * 80,  battle.getCombatBox().getCenterY());

            queue.add(ActionStep.scatterOffset(sx, sy, projectileCount, 2, (int) Math.toDegrees(MathUtil.angleBetween(sx, sy,battle.getCombatBox().getCenterX(),battle.getCombatBox().getCenterY())),  ActionStep.NO_SOURCE, ActionStep.NO_SOURCE));
        }
    }
    private void addBottomVolley(boolean isSweep, int delay) {
        // The volley wrappers fix the idle after a non-sweep wall at 20 and pass delay on as the
        // source step's frames.
        addBottomWall(isSweep, 20, delay);
    }

    private void addBottomWall(boolean isSweep, int oobDelay, int frames) {
        // Each wall builder uses the same three steps. First a source step with an edge-specific
        // second argument (bottom 3, left 8, right 1, top 2), then an edge-only step for that
        // edge. Last comes either a sweep away from the edge with 50 as its last argument, or an
        // idle of oobDelay.
        queue.add(ActionStep.sourceStep(0, 3, frames));
        queue.add(ActionStep.edgeOnly(BoneAnchor.BOTTOM, 0));
        if (isSweep) {
            queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 50));
        } else {
            queue.add(ActionStep.idleStep(oobDelay));
        }
    }

    private void addLeftVolley(boolean isSweep, int delay) {
        addLeftWall(isSweep, 20, delay);
    }

    private void addLeftWall(boolean isSweep, int oobDelay, int frames) {
        queue.add(ActionStep.sourceStep(0, 8, frames));
        queue.add(ActionStep.edgeOnly(BoneAnchor.LEFT, 0));
        if (isSweep) {
            queue.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 50));
        } else {
            queue.add(ActionStep.idleStep(oobDelay));
        }
    }

    private void addRightVolley(boolean isSweep, int delay) {
        addRightWall(isSweep, 20, delay);
    }

    private void addRightWall(boolean isSweep, int oobDelay, int frames) {
        queue.add(ActionStep.sourceStep(0, 1, frames));
        queue.add(ActionStep.edgeOnly(BoneAnchor.RIGHT, 0));
        if (isSweep) {
            queue.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 50));
        } else {
            queue.add(ActionStep.idleStep(oobDelay));
        }
    }

    private void addTopVolley(boolean isSweep, int delay) {
        addTopWall(isSweep, 20, delay);
    }

    private void addTopWall(boolean isSweep, int oobDelay, int frames) {
        queue.add(ActionStep.sourceStep(0, 2, frames));
        queue.add(ActionStep.edgeOnly(BoneAnchor.TOP, 0));
        if (isSweep) {
            queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 50));
        } else {
            queue.add(ActionStep.idleStep(oobDelay));
        }
    }
    private void addRightSweep() {
        // Like the left swoop without the downward sweep: a path to the top-left corner, then one
        // sweep to the right.
        queue.add(ActionStep.arrowStep(1, 0));
        queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(), 0));
        queue.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 10));
        queue.add(ActionStep.endMarker());
    }

    private void addUpperLeftSwoop() {
        // Paths to the bottom-left corner, then sweeps up and then right.
        queue.add(ActionStep.arrowStep(1, 0));
        queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft(), battle.getCombatBox().getBottom(), 0));
        queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 0));
        queue.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 10));
        queue.add(ActionStep.endMarker());
    }

    private void addLowerLeftSwoop() {
        // Paths to the bottom-right corner, then sweeps up and then left.
        queue.add(ActionStep.arrowStep(1, 0));
        queue.add(ActionStep.pathStep(battle.getCombatBox().getRight(), battle.getCombatBox().getBottom(), 0));
        queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 0));
        queue.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 10));
        queue.add(ActionStep.endMarker());
    }
    private void pushPlayerBack(){
        // Uses hazard directly; during the retreat that calls it, hazard is always created in the
        // same block that sets retreating. When the box's right edge less 10 scale units passes
        // the hazard's left, the box x becomes its centre minus unscaleValue(10).
        if((battle.getCombatBox().getRight()-(scale * 10)) > hazard.getLeft()){
            battle.getCombatBox().setX(battle.getCombatBox().getCenterX()-unscaleValue(10) );
        }
    }
    private int randomDelay() {
        // Returns 19, 20 or 21, since nextInt(3) yields 0 to 2.
        return 19 + battle.getRandom().nextInt(3);
    }


    private void addRandomVolley(boolean isSweep, int delay) {
        // Exactly one of the four edges is chosen per call, because r takes a single value from 0
        // to 3.
        int r = battle.getRandom().nextInt(4);
        if (r == 0) { addTopVolley(isSweep, delay); }
        if (r == 1) { addBottomVolley(isSweep, delay); }
        if (r == 2) { addRightVolley(isSweep, delay); }
        if (r == 3) { addLeftVolley(isSweep, delay); }
    }




    @Override
    public void onFinished() {
        // Stops any running cues and sets the level's bone offset to 20; the cast requires a
        // SansBattleScreen level.
        battle.getEffectsEngine().stopActiveCues();
        ((SansBattleScreen) level).setBoneOffset(20);
    }

    @Override
    protected void updateAttack(float delta) {
        // show the combatant's queued messages, then start the next turn
        if (awaitingInput && textBox.isFinished() && messageCooldown <= 0) {
            // An empty message ends the phase at once. Otherwise each message sets a cooldown of
            // 300 times its position (300, 600, 900, 1200, 1500), which counts down in postUpdate
            // only after the text box finishes.
            String msg = level.nextMessage();
             if (msg.isEmpty()) {
                awaitingInput = false;
                 attacking = true;
                 startNextTurn();
            } else {
                textBox.showTextColored(msg, Color.BLACK);
                messageCooldown = 300 * messageCount;
                messageCount++;
                // After the fifth message messageCount is 6, so the attack starts even if more
                // messages remain, and the hazard is created here if it does not exist yet.
                if (messageCount > 5) {
                    awaitingInput = false;
                    attacking = true;
                     startNextTurn();
                     if(hazard ==  null ){
                         hazard = new FightButton(battle.getCombatBox().getLeft()-(scale*40), battle.getCombatBox().getBottom()-(scale*20), battle, scale, 1);
                     }
                 }
            }
        }
        if(attacking){
            // When the half width lies left of the combat box left plus 8 scale units, a new turn
            // starts, which zeroes phaseTimer and restarts the three thresholds.
            if(battle.getHalfWidth() < battle.getCombatBox().getLeft() + (scale * 8)){
                startNextTurn();
            }
            phaseTimer += getDelta();
            // These are separate ifs, not else-ifs, so in the call where phaseTimer reaches 800
            // the turn timer is set to 1, 2 and 3 in that order.
            if (phaseTimer >= phase1Time) {
                ((SansBattleScreen) level).setTurnTimer(1);
            }
            if (phaseTimer >= phase2Time) {
                ((SansBattleScreen) level).setTurnTimer(2);
            }
            if (phaseTimer >= phase3Time) {
                ((SansBattleScreen) level).setTurnTimer(3);
                // Switching from attack to retreat always makes sure hazard exists, which
                // pushPlayerBack relies on.
                attacking = false;
                retreating = true;
                if(hazard ==  null ){
                    hazard = new FightButton(battle.getCombatBox().getLeft()-(scale*40), battle.getCombatBox().getBottom()-(scale*20), battle, scale, 1);
                }
            }
        }
        if(retreating){
            setBossPose(0);
            spawnTimer += getDelta();
            // Subtracting the interval rather than zeroing the timer keeps the overshoot: at 32
            // with interval 30, a pillar spawns and 2 carries over. Each pillar appears at the
            // level's x, 10 scale units above its y.
            if (spawnTimer > spawnInterval) {
                spawnTimer -= spawnInterval;
                projectiles.add(new GrowingPillar( level.getX(), level.getY() - (scale*10), battle, this.scale,1));
            }
            if(battle.getHalfWidth() < battle.getCombatBox().getLeft() + (scale * 8)){
               pushPlayerBack();
            }
        }
        // The base update runs after this stage's own phase logic on every call.
        super.updateAttack(delta);
    }


    @Override
    protected void postUpdate(float f) {
        // The base update runs first, so finished reflects it before the checks below.
        super.postUpdate(f);
        // Once the full pattern was queued, the first base finish starts the message phase.
        // finished is then cleared on every call so the stage does not end; only the scroll check
        // below, which runs after the clear, can leave it true at the end of a call.
        if(patternDone){
           if(finished && !introDone){
               setBossPose(3);
               introDone = true;
               awaitingInput = true;
               battle.setPendingTarget(battle.getEffectsEngine().getSansTrack());
               battle.playAnimation(1);
           }
            finished = false;
        }
        // While following, the player crop x is set to the half width minus unscaleValue(400)
        // whenever the half width lies right of the combat box left plus 40 scale units.
        if(cameraFollowing){
            setBossPose(2);
            battle.playAnimation(3);
            battle.playAnimation(4);
            float sceneLeft = battle.getCombatBox().getLeft();
            sceneLeft += scale * 40;
            if(battle.getHalfWidth() > sceneLeft) {
                battle.getPlayer().setCropX(battle.getHalfWidth() - unscaleValue(400));
                if(battle.getHalfWidth() < sceneLeft){
                    battle.getPlayer().setCropX(sceneLeft);
                }
            }
        }
        // Hazard updates until it finishes once. Then the first cutscene starts with no listener,
        // the level follows, primary text is shown with this as listener, and the retreat stops.
        if (hazard != null && !cutsceneDone) {
            hazard.update(f);
            if (hazard.isFinished()) {
                cutsceneDone = true;
                cutscene = new com.evsatec.soundtest.objects.Souls.FightAnimations.BitmapFrameAnimation(battle, scale, level, null);
                ((SansBattleScreen) level).setFollowing(true);
                textBox.showTextWithListener(((SansBattleScreen) level).pollPrimaryText(), Color.BLACK, this);
                retreating = false;
                transitionPending = true;
            }
        }
        // The second cutscene is created in onAnimationEnd while transitionPending is set; once it
        // finishes, dialogue mode opens with the next primary text.
        if(transitionPending && secondCutscene != null && secondCutscene.isFinished()){
            transitionPending = false;
            dialogOpen = true;
            textBox.showTextColored(((SansBattleScreen) level).pollPrimaryText(),Color.BLACK );
        }

        // In dialogue mode, each finished text pulls the next primary line, and a line containing
        // that word starts the scroll.
        if(dialogOpen && textBox.isFinished()) {
            String next = ((SansBattleScreen) level).pollPrimaryText();
            if(next.contains("papyrus")){
                scrolling = true;
            }
            textBox.showTextColored(next, Color.BLACK);
        }
        if(scrolling){
            // scrollTimer cycles up to just past 45, and on each call past 15 the level moves left
            // by scaleByUnit(30); once the level x drops below -30 times scale, the stage
            // finishes.
            scrollTimer += getDelta();
            if(scrollTimer > 15){
                level.setX(level.getX() -  battle.scaleByUnit(30));
                if(scrollTimer > 45 ){
                    scrollTimer = 0;
                }
            }
            if(level.getX() < scale *-30 ){
                finished = true;
            }
        }
        if (cutscene != null) {
            cutscene.onUpdate(f);
        }
        if (secondCutscene != null) {
            secondCutscene.onUpdate(f);
        }
        for (Object projectile : projectiles) {
            Sprite2 sprite = (Sprite2) projectile;
            sprite.update(f);
        }
        // The cooldown ticks only while the text box is finished, so it measures time after a
        // message is fully shown.
        if (messageCooldown > 0) {
            if(textBox.isFinished()) {
                messageCooldown -= getDelta();
            }
        }
    }

    @Override
    public void draw(DrawQueue q, Canvas c, Paint paint) {
        // Base content is queued first, then the pillars, the hazard and both cutscenes in that
        // order.
        super.draw(q, c, paint);
        for (Object projectile : projectiles) {
            Sprite2 sprite = (Sprite2) projectile;
            sprite.draw(q, c, paint);
        }
        if (hazard != null) {
            hazard.draw(q, c, paint);
        }
        if(cutscene != null ){
            cutscene.draw(q, c, paint);
        }
        if(secondCutscene != null ){
            secondCutscene.draw(q, c, paint);
        }

    }
    @Override
    protected ArrayList collectExtras(List copy) {
        // Flattens each sprite's toList result into one list and appends hazard last.
        ArrayList extras = new ArrayList();
        for (Sprite2 sprite : (List<Sprite2>) copy) {
            extras.addAll(sprite.toList());
        }
        extras.add(hazard);
        return extras;
    }
    @Override
    public void onAnimationEnd() {
        // Acts only while transitionPending is set, which happens after the hazard finishes; the
        // new cutscene gets this as its listener.
        if(transitionPending){
            secondCutscene = new com.evsatec.soundtest.objects.Souls.FightAnimations.BitmapFrameAnimation(battle, scale, level, this);
        }
    }
}
