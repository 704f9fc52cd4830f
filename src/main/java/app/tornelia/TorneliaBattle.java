/*
 * Runs a boss fight as a Combatant in which resetState moves currentAttack between a waiting
 * value, 15, and a running attack. While waiting, the battle is paused and the arm body picks an
 * attack every cycleLength units of getDelta. While an attack runs, attackFactory builds it until
 * it returns null. Falling shield ratios move phase from 1 to 2 to 3, and refillAttacks fills
 * pendingAttacks for the current phase. score, changed through addDamage, drives the HP readout
 * and a bar in a small chart whose jagged line scrolls every stepLimit units. spawnWeapon must run
 * before updates or drawing, and an optional SpotlightAttack runs first and hides everything else
 * until it is done.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.ParticleGroup;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;
import app.layer.DrawQueue;

public class TorneliaBattle extends Combatant implements Updatable {
    private ParticleGroup effects;
    private boolean usesEffects;
    private SpotlightAttack heartAttack;
    private Paint paint;
    boolean turnOver;
    float textSize = 10;
    float textSizeBase = 10;
    int stepLimit = 30;
    float stepTimer;
    float waveMin = 25;
    float waveLow = 10;
    float lineWidth = 60;
    float waveMax = 35;
    float originX = 0;
    float originY = 0;
    int pointIndex = 0;
    /**
     * Flat buffer of pointCount segments with four floats each (x0, y0, x1, y1), the layout
     * Canvas.drawLines reads, so 8 points take 32 floats.
     */
    private float[] lines;
    float barLineY;
    boolean swayDown;
    private int pendingAttack = 0;
    /**
     * Per-attack state keyed by attack id: attackStateFor reads it, resetState writes it and
     * refillAttacks seeds the entry for 158.
     */
    private SparseIntArray attackCounts;
    /**
     * 15 marks the wait between attacks. 1510 is set when the shield is empty while guarding.
     */
    private int currentAttack;
    private int tickCount = 5;
    private int pointCount = 8;
    private int phase = 0;
    private float choiceTimer;
    /**
     * Wait between arm attack choices, shortened by 5 each time an attack runs out.
     */
    private int cycleLength = 120;
    private boolean simplified;
    public TorneliaText text;
    private float score = 0;
    String hitLabel;
    float hitLabelTimer;
    int lastHitValue;
    private int hitCount = 0;
    private boolean phaseOver;

    public TorneliaBattle(float scale, boolean usesEffects, EnemyType type, TorneliaText text) {
        super("Tornelia_ex", scale, type);
        frozen = true;
        guarding = true;
        this.usesEffects = usesEffects;
        this.text = text;
    }

    private void queueBoneAttacks(){
        textQueue.addAll(text.boneAttacks);
    }

    private void initAttackQueue(){
        textQueue = new LinkedList<>();
        if(!usesEffects)
            textQueue.add(text.titleText);
        else
            textQueue.add(text.mercyText);
        textQueue.addAll(text.items);
    }

    private int attackStateFor(int attack){
        // In the 1510 state the factory gets 3001 plus the whole part of score, the same number
        // draw shows. For example, score 250.7 gives 3251.
        if(currentAttack == 1510)
            return 3001 + (int)score;
        if(attackCounts == null)
            attackCounts = new SparseIntArray();
        // The default of -1 tells an unseen attack from one stored as 0. The lookup also assigns
        // currentAttack, so after the call it holds the stored value rather than the attack id.
        if(attackCounts.get(attack, -1) >= 0)
            currentAttack = attackCounts.get(attack);
        else {
            attackCounts.put(attack, 0);
            currentAttack = 0;
        }
        return currentAttack;
    }

    private float getOriginX(){
        // Cached only once positive, so a zero result is recomputed on each call.
        if(originX > 0)
            return originX;
        return originX = 13 * scale;
    }

    private float getOriginY(){
        // Fixed at the first call's getY(), so later vertical moves don't shift the chart.
        if(originY > 0)
            return originY;
        return originY = getY() - (5 * scale);
    }

    private void shiftLines() {
        pointIndex = 0;
        // Walks the y values from the last segment down, so each is copied before it is
        // overwritten. All heights shift one segment right while x stays put, and ascending order
        // would copy the first value across the whole row.
        for(int i = pointCount * 4 - 1; i > 0; i-= 4){
            if(i - 3 <= 0) {
                // The first segment gets a new start near barLineY, which draw sets. Its end copies
                // lines[5], which now holds the old lines[1], so it joins the second segment.
                lines[1] = barLineY + battle.getRandom().nextInt(10) * scale;
                lines[3] = lines[5];
            }
            else {
                lines[i] = lines[i - 4];
                lines[i - 2] = lines[i - 6];
            }
        }
    }

    private void generateLines() {
        // With waveMin 25 and waveMax 35 this is nextInt(10) + 25, a height from 25 to 34.
        float barY = battle.getRandom().nextInt((int) (waveMax - waveMin)) + waveMin;
        // barY carries over, so each segment starts at the previous one's end height and the
        // segments join into one line. With lineWidth 60 and 8 points, each spans 7.5 scaled
        // units.
        for(int i = 0; i < pointCount; i++){
            lines[pointIndex++] = getOriginX() + lineWidth / pointCount * scale * i;
            lines[pointIndex++] = getOriginY() + barY * scale;
            lines[pointIndex++] = getOriginX() + lineWidth / pointCount * scale + (lineWidth / pointCount * scale * i);
            barY = battle.getRandom().nextInt((int) (waveMax - waveMin)) + waveMin;
            lines[pointIndex++] = getOriginY() + barY * scale;
        }
    }

    private float getBarOffset() {
        // Grows linearly with score. A score of 2000 gives 15 * 0.2 = 3, and 10000 lifts the bar
        // the full 15, onto the waveLow line.
        return (waveMin - waveLow) * (score / 10000);
    }

    public String randomQuote(){
        // Elements are cast to String, so quotes must hold only strings.
        return (String) text.quotes.get(battle.getRandom().nextInt(text.quotes.size()));
    }

    public void endAttackPhase(){
        ((TorneliaArm) body).startAttack();
        phaseOver = true;
        textQueue.clear();
        pendingAttacks.clear();
        queueBoneAttacks();
    }

    public void finishTurn() {
        ((TorneliaArm) body).startExit();
        turnOver = true;
        pendingAttacks.clear();
    }

    @Override
    public int getTurnCount(){
        return battle.getEffectsEngine().getTorneliaVoice();
    }

    public void playSpecialAttack(){
        ((TorneliaArm) body).resetPattern();
    }

    public void playIdle(){
        ((TorneliaArm) body).setHurtState();
    }

    public void playHurt(){
        ((TorneliaArm) body).setDownedState();
    }

    /**
     * effects is set only by getAnimationSet when usesEffects is on, so this and the other effect
     * helpers do nothing otherwise.
     */
    public void placeEffect() {
        if(effects != null)
            effects.moveTo(getX(), getY() + scale * 40);
    }

    public void hideEffect() {
        if(effects != null)
            effects.fireChildren();
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState state) {
        // The actor sits 12 scaled units below the given y, and that spot becomes its start
        // position.
        this.x = x;
        this.y = (int) (y + 12 * scale);
        this.startX = x;
        this.startY = this.y;
        this.scale = scale;
        this.battle = state;
        // Without input, or once simplified, the boss is unfrozen and unguarded. Because the
        // switch to 1510 in resetState needs guarding, it can't happen then. simplified also skips
        // the SpotlightAttack.
        if(!state.isInputEnabled() || simplified){
            simplified = true;
            frozen = false;
            guarding = false;
        }
        attackFactory = new ActorFactory(state, scale, this);
        setMaxShield(9000);
        body = new TorneliaArm(getX(), getY(), state, scale);
        attackCounts = new SparseIntArray();
        paint = new Paint();
        initAttackQueue();
        // Must be allocated before generateLines, which fills it from pointIndex 0 using battle
        // and scale, both set above.
        lines = new float[pointCount * 4];
        generateLines();
        if(!simplified)
            heartAttack = new SpotlightAttack(getX(), getY(), state, scale, (TorneliaArm)body, text);
    }

    public void pauseEffect() {
        if (effects != null)
            effects.stop();
    }

    public void resumeEffect() {
        if (effects != null)
            effects.start();
    }

    @Override
    public void resetState(boolean flee){
        ((TorneliaArm) body).showBody();
        // Finishing the 1510 state empties the shield and sets ready. It then takes the else
        // branch below, so the next state is waiting again.
        if(currentAttack == 1510){
            setShield(0);
            ready = true;
        }
        // From waiting, an empty shield while guarding moves to 1510 and drops the queued text and
        // attacks. Otherwise nextAttack picks the next attack.
        if(currentAttack == 15){
            if(getShield() <= 0 && guarding){
                currentAttack = 1510;
                textQueue.clear();
                pendingAttacks.clear();
            }
            else
                currentAttack = nextAttack();
            placeEffect();
        }
        else {
            // Leaving an attack stores currentAttack + 1 under currentAttack as key, for example 2
            // maps to 3, and goes back to waiting.
            attackCounts.put(currentAttack, currentAttack + 1);
            currentAttack = 15;
            battle.getEffectsEngine().playRandomBlip();
            hideEffect();
        }
        // With projectile cleared, getAttackPattern returns an empty list until the next attack is
        // built.
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    public void playTurnEnd() {
        ((TorneliaArm) body).showBody();
    }

    @Override
    public int receiveDamage(int damage){
        // On the first hit at zero health, the damage becomes both health and maxHealth and is
        // added to score.
        if(getHealth() == 0) {
            setHealth(damage);
            maxHealth = damage;
            addDamage(damage, text.sparePrompt);
        }
        // Plays the hit sound once, until tickSpecial clears hitResolved.
        if(!hitResolved){
            hitResolved = true;
            battle.getEffectsEngine().playHitSound();
        }
        return damage;
    }

    public void addDamage(int damage, String label){
        // score never drops below zero: a score of 10 with damage -30 gives 0. The label then
        // shows for 90 getDelta units.
        score = Math.max(0, score + damage);
        hitLabel = label;
        hitLabelTimer = 90;
        lastHitValue = damage;
    }

    @Override
    public void onHitDelay(float delay){
        // Each hit delay adds a fixed 20 to score.
        addDamage(20, text.itemText);
    }

    @Override
    public void flee() {
        // The next attack's speech opens with the flee line.
        textQueue.push(text.fleeText);
        super.flee();
    }

    @Override
    public void onDamaged(int amount) {

    }

    @Override
    protected void tickSpecial(float delta) {
        // Recentred horizontally every tick, and the body follows.
        x = battle.getScreenWidth() / 2f;
        body.setX(x);
        // While the spotlight attack runs, nothing else updates. Once it is done it is dropped and
        // the boss starts flashing.
        if(heartAttack != null) {
            heartAttack.update(delta);
            if(heartAttack.done) {
                heartAttack = null;
                setFlashing(true);
            }
        }
        else{
            // Once health is zero this clears the hit flag and unpauses the battle, and it
            // restarts the fight if the boss was waiting.
            if(getHealth() == 0 && hitResolved) {
                hitResolved = false;
                battle.setPaused(false);
                if (currentAttack == 15)
                    resetFight();
            }

            // Both checks run in the same tick, so a shield that falls from over half to under a
            // fifth at once goes straight from phase 1 to phase 3. With a maximum of 9000, the
            // thresholds are below 4500 and below 1800.
            if(phase == 1 && (float)getShield() / getMaxShield() < .5f){
                pendingAttacks.clear();
                pendingAttacks.add(156);
                textQueue.clear();
                textQueue.add(text.fightText);
                phase = 2;
            }

            if(phase == 2 && (float)getShield() / getMaxShield() < .2f){
                pendingAttacks.clear();
                pendingAttacks.add(156);
                textQueue.clear();
                phase = 3;
                textQueue.addAll(text.phaseTwoAttacks);
            }

            // Waiting pauses the battle, and the arm chooses an attack each cycleLength units.
            // Subtracting keeps the overshoot: 125 with a cycleLength of 120 leaves 5.
            if(currentAttack == 15) {
                battle.setPaused(true);
                choiceTimer += getDelta();
                if (choiceTimer > cycleLength) {
                    choiceTimer -= cycleLength;
                    ((TorneliaArm) body).chooseAttack();
                }
            }
            else{
                choiceTimer = 0;
                // Arguments are evaluated left to right, so create gets the attack id before
                // attackStateFor replaces currentAttack. A null result ends the attack: the fight
                // resets and the next wait is 5 shorter.
                if ((projectile = attackFactory.create(currentAttack, getX(), getY(),
                        width, depth, attackStateFor(currentAttack))) == null) {
                    resetFight();
                    cycleLength -= 5;
                    // With a combo under 30 while effects run, the effects stop and actText is
                    // appended to the head of textQueue.
                    if(battle.getCombo() < 30 && effects != null && effects.isRunning()){
                        effects.stop();
                        String s = textQueue.peek() + text.actText;
                        textQueue.set(0, s);
                    }
                }
            }
            if(effects != null)
                effects.update(delta);

            if(hitLabelTimer > 0)
                hitLabelTimer -= getDelta();

            if(lines.length > 0) {
                stepTimer += getDelta();
                // At most one shift per tick; a backlog beyond one step is dropped. For example,
                // 75 with stepLimit 30 becomes 45 and then 0.
                if (stepTimer > stepLimit) {
                    stepTimer -= stepLimit;
                    if (stepTimer > stepLimit)
                        stepTimer = 0;
                    shiftLines();
                }
                // textSize sways between about textSizeBase - 1 and textSizeBase + 1 in steps of
                // 0.05, so going from one bound to the other takes about 40 updates.
                if (swayDown) {
                    textSize += .05;
                    if (textSize > textSizeBase + 1)
                        swayDown = false;
                } else {
                    textSize -= .05;
                    if (textSize < textSizeBase - 1)
                        swayDown = true;
                }
            }
        }
    }

    @Override
    protected void refillAttacks() {
        pendingAttacks = new LinkedList<>();
        // Phase 0 runs once. It moves to phase 1 and queues four 158s, then 159 with input enabled
        // or 155 without, then 156.
        if(phase == 0){
            phase = 1;
            pendingAttacks.add(158);
            pendingAttacks.add(158);
            pendingAttacks.add(158);
            pendingAttacks.add(158);
            if(battle.isInputEnabled())
                pendingAttacks.add(159);
            else
                pendingAttacks.add(155);
            pendingAttacks.add(156);
        }
        else if(phase == 1){
            // Phases 1 and 2 reseed the state of attack 158 before queueing it. The phase itself
            // changes only in tickSpecial, by shield ratio.
            attackCounts.put(158, 91);
            pendingAttacks.add(158);
            pendingAttacks.add(155);
            pendingAttacks.add(158);
            pendingAttacks.add(154);
            pendingAttacks.add(158);
            pendingAttacks.add(158);
        }
        else if(phase == 2){
            attackCounts.put(158, 89);
            pendingAttacks.add(158);
            pendingAttacks.add(154);
            pendingAttacks.add(158);
            pendingAttacks.add(158);
            pendingAttacks.add(155);
            pendingAttacks.add(158);
            pendingAttacks.add(158);
        }
        else if(phase == 3)
            pendingAttacks.add(156);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getTorneliaTrack();
    }

    @Override
    public List getAttackPattern() {
        if(projectile == null)
            return new ArrayList();
        return projectile.getProjectiles();
    }

    @Override
    public void draw(DrawQueue dq, Canvas canvas, Paint paint) {
        // While active, the spotlight attack replaces the whole drawing.
        if(heartAttack != null)
            heartAttack.draw(canvas, paint);
        else {
            super.draw(dq, canvas, paint);
            // The chart uses the paint field, and the paint argument goes only to super and the
            // spotlight.
            this.paint.setStrokeWidth(scale * 2);
            this.paint.setColor(Color.WHITE);
            this.paint.setTextSize(textSize * scale);
            // The readout is 3001 plus the whole part of score, so a score of 120.5 shows 3121.
            canvas.drawText(text.hpLabel + (int)(3001 + score), getOriginX(), getOriginY(), this.paint);
            // A vertical axis from 5 to waveMax below the origin and a baseline at waveMax,
            // lineWidth scaled units wide.
            canvas.drawLine(getOriginX(), getOriginY() + 5 * scale, getOriginX(), getOriginY() + waveMax * scale, this.paint);
            canvas.drawLine(getOriginX(), getOriginY() + waveMax * scale, getOriginX() + lineWidth * scale, getOriginY() + waveMax * scale, this.paint);
            this.paint.setStrokeWidth(scale * 1);
            this.paint.setColor(Color.rgb(249, 238, 52));
            // Yellow line at waveLow, the height the cyan bar reaches when score hits 10000.
            canvas.drawLine(getOriginX(), getOriginY() + waveLow * scale, getOriginX() + lineWidth * scale, getOriginY() + waveLow * scale, this.paint);
            // barLineY is 0 until the first draw, and shiftLines reads it.
            barLineY = getOriginY() + waveMin * scale - getBarOffset() * scale;
            this.paint.setColor(Color.rgb(31, 162, 176));
            canvas.drawLine(getOriginX(), barLineY, getOriginX() + lineWidth * scale, barLineY, this.paint);
            this.paint.setColor(Color.rgb(224, 52, 219));
            // The jagged line from the buffer that shiftLines scrolls.
            canvas.drawLines(lines, this.paint);
            if(hitLabelTimer > 0) {
                // Positive hits show in green and zero or negative ones in red, just below the
                // baseline.
                if (lastHitValue > 0)
                    this.paint.setColor(Color.GREEN);
                else
                    this.paint.setColor(Color.RED);
                canvas.drawText(hitLabel + lastHitValue, getOriginX(), getOriginY() + waveMax * scale + 14 * scale, this.paint);
            }
        }
    }

    @Override
    public Background getAnimationSet() {
        // Each call builds a new ParticleGroup and keeps it in effects; without usesEffects,
        // effects stays null.
        if(usesEffects)
            return effects = new ParticleGroup(battle);
        else
            return null;
    }
}
