/*
 * Runs one bullet-pattern attack as a timed queue of BulletFactory steps. startPattern takes a
 * pattern number, or draws a random one for -1, and one of the build methods fills the waves
 * queue. updateAttack then pops steps once the spawn clock passes the wait set by the previous
 * step, and adds each spawned sprite to children. postUpdate ends the attack once the queue is
 * empty and every child reports finished. The row patterns also switch on timedPhase:
 * drawProjectiles then blinks a warning sign, and once the queue runs dry a short timer starts
 * bomb countdowns and activates blocks.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.effect.TextActor;

public class BulletLevel extends TextActor implements AnimationListener {

    /**
     * Passed to both createBullet calls in updateAttack; it is protected, so a subclass can set
     * its own value.
     */
    protected int fireRate = 10;
    /**
     * Pending steps, taken from the front by pop in updateAttack; startPattern clears and refills
     * it.
     */
    private LinkedList waves;
    /**
     * Most recent step popped; its getValue becomes the next stepDelay.
     */
    private BulletFactory currentStep;
    /**
     * Drives the warning blink. It falls by the tick delta and is reset to 10 once below -30, and
     * the sign is drawn only while it is negative. With a delta of 1 the sign is hidden for about
     * 10 ticks and shown for about 30. Starting at -1 shows it at once.
     */
    private float cooldown = -1;
    /**
     * Added to the chosen pattern number in startPattern; at 0 the number maps straight to a
     * builder.
     */
    private int patternOffset = 0;
    /**
     * Index returned by the previous pickDifferentIndex call. -1 means none yet, so the first pick
     * may be any column. It carries over between rounds and between patterns.
     */
    private int lastIndex = -1;
    /**
     * Width of one row column in pixels: the column bitmap width times scale, divided by 1.5.
     */
    private int columnWidth;
    /**
     * Wait before the next step is popped, in the units returned by getDelta; 30 is the lead-in
     * before the first step.
     */
    private float stepDelay = 30;
    /**
     * Time gathered toward stepDelay; any overshoot is kept when a step fires.
     */
    private float spawnClock;
    private int difficulty;
    private boolean allClear;
    /**
     * Set by the row builders. It is passed to createBullet, enables the warning sign and arms
     * endTimer when the queue empties.
     */
    private boolean timedPhase;
    /**
     * False until the first updateAttack, which rebuilds the queue; the warning sign also waits
     * for it.
     */
    private boolean started;
    private Rect warningRect;
    /**
     * -1 means not armed. It is set to 50 when a timed pattern's queue empties, then counted down;
     * reaching zero fires the bomb and block trigger.
     */
    private float endTimer = -1;
    /**
     * Set when endTimer runs out; swaps the warning sign for the angry one.
     */
    private boolean angry;
    /**
     * Pace passed to createBullet. The row builders set it to 70 and startPattern does not reset
     * it, so it keeps the last value set.
     */
    private int paceValue = 0;

    public BulletLevel(float x, float y, float scale, Combatant combatant, BattleState state, int difficulty)
    {
        super(x, y, scale, combatant, state);
        state.playAnimation(4);
        waves = new LinkedList();
        // Example: a 48-pixel column bitmap at scale 2 gives 48 * 2 / 1.5 = 64 pixels per column.
        columnWidth = (int) (state.getViewport().getTorneliaSpriteLoader().getColumnBitmap().getWidth() * scale / 1.5f);
        this.difficulty = difficulty;
        warningRect = new Rect();
        // The sign is centred on getX() across and on a point 10*scale above the combat box
        // bottom. Half the bitmap size is taken by integer division before scaling, so an odd
        // width of 31 gives 15*scale on each side.
        warningRect.set((int)(getX() - (state.getViewport().getTorneliaSpriteLoader().getWarningBitmap().getWidth()/2) * scale), (int) (state.getCombatBox().getBottom() - (10.0f * scale) - (state.getViewport().getTorneliaSpriteLoader().getWarningBitmap().getHeight()/2) * scale), (int)(getX() + (state.getViewport().getTorneliaSpriteLoader().getWarningBitmap().getWidth()/2) * scale), (int) (state.getCombatBox().getBottom() - (10.0f * scale) + (state.getViewport().getTorneliaSpriteLoader().getWarningBitmap().getHeight()/2) * scale));
        // Registers this object for text box callbacks, which are handled by onAnimationEnd.
        textBox.setListener(this);

        // updateAttack clears this queue and rebuilds it on the first tick; with -1, the second
        // random pick can differ from this one.
        startPattern(difficulty);
        // With input disabled, onAnimationEnd runs here at once instead of being left to the text
        // box listener.
        if(!state.isInputEnabled())
        {
            onAnimationEnd();
        }
    }

    /**
     * Queues a left arm, six column shots, a right arm, then six more column shots. Both runs of
     * six are measured from the left bound, at offsets 10*scale to 110*scale in steps of 20*scale.
     * At scale 2 they sit 20, 60, 100, 140, 180 and 220 pixels right of the left bound.
     */
    private void buildSweepWave()
    {
        waves.add(BulletFactory.createLeftArm(battle.getCombatBox().getLeftBound(), getY(), 60, 6));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (30.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (50.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (70.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (90.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (110.0f*scale), getY(), 60, 3));

        waves.add(BulletFactory.createRightArm(battle.getCombatBox().getRightBound(), getY(), 60, 6));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (30.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (50.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (70.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (90.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (110.0f*scale), getY(), 0, 3));
    }

    /**
     * Builds ten rounds. Each round picks a free column different from the previous round's, and
     * groups a factory for every other column under one group step placed at the free column's x.
     * A single-argument 60 step closes each round. resetCamera runs first, before columns are
     * counted from the combat box bounds.
     */
    private void buildZigzagWave()
    {
        resetCamera();
        ArrayList items = new ArrayList();
        int free = 0;
        float bx = 0.0f;
        for(int wave = 0; wave < 10; wave++)
        {
            items.clear();
            // A fresh free column each round, so two rounds in a row never leave the gap in the
            // same place.
            free = pickDifferentIndex(countColumns());
            for(int attempt = 0; attempt < countColumns(); attempt++)
            {
                float nx = columnX(attempt);
                if(attempt == free)
                {
                    bx = nx;
                }
                else
                {
                    // Every column except the free one gets a factory placed 1*scale below getY().
                    items.add(new BulletFactory(nx, getY() + (scale*1.0f), 0, 4));
                }
            }
            // free is below countColumns(), so the loop above always sets bx before the group is
            // created at that x.
            waves.add(BulletFactory.createGroup(bx, getY(), 0, items));
            // countColumns() used as an index is one past the last column, so right and far lie
            // one and two column widths beyond the last column.
            int last = countColumns();
            float right = columnX(last);
            items.add(new BulletFactory(right, getY() + (scale*1.0f), 0, 4));
            float far = columnX(last + 1);
            items.add(new BulletFactory(far, getY() + (scale*1.0f), 0, 4));
            waves.add(new BulletFactory(60));
        }
    }

    /**
     * Three disco steps with the fourth argument true, four single kind-1 shots at this actor's
     * position, then three disco steps with that argument false. Only the numeric arguments differ
     * within each group of discos.
     */
    private void buildBurstWave()
    {
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 30, 100));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 30, 100));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 20, 100));
        waves.add(new BulletFactory(getX(), getY(), 20, 1));
        waves.add(new BulletFactory(getX(), getY(), 50, 1));
        waves.add(new BulletFactory(getX(), getY(), 20, 1));
        waves.add(new BulletFactory(getX(), getY(), 20, 1));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 30, 100));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 30, 100));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 30, 100));
    }

    /**
     * Picks a random index below count that differs from the previously picked one.
     */
    private int pickDifferentIndex(int count)
    {
        // Redraws until the result differs from lastIndex. Example: count 5 and lastIndex 2 keeps
        // drawing until 0, 1, 3 or 4 comes up. countColumns() never returns less than 1, so
        // nextInt always gets a positive bound.
        int nextIndex = 0;
        do {
            nextIndex = battle.getRandom().nextInt(count);
            if (nextIndex >= count) {
                nextIndex = count - 1;
            }
            if (nextIndex < 0) {
                nextIndex = 0;
            }
        } while (nextIndex == lastIndex);
        lastIndex = nextIndex;
        return nextIndex;
    }

    private int countColumns()
    {
        // Rounds up so a partial column at the right edge still counts. Example: a 200-pixel box
        // with 64-pixel columns gives ceil(3.125) = 4. The max keeps one column when the box has
        // zero width.
        double total = Math.ceil((float)(battle.getCombatBox().getRightBound() - battle.getCombatBox().getLeftBound()) / (float)columnWidth);
        return (int) Math.max(1.0, total);
    }

    private float randomXNear(int width)
    {
        // Offsets getX() by a whole number from -width/2 to width-1-width/2, then scales it.
        // Example: width 60 gives -30..29, so at scale 2 the x lies 60 pixels left to 58 pixels
        // right of getX(). nextInt requires width to be positive.
        return (getX() + ((battle.getRandom().nextInt(width) - (width/2)) * scale));
    }

    private float columnX(int column)
    {
        // Left bound plus a 4*scale inset plus whole column widths. Example: left bound 100, scale
        // 2, width 64: column 3 is at 100 + 8 + 192 = 300. Indexes at or past countColumns() give
        // points right of the last column.
        return (battle.getCombatBox().getLeftBound() + (4.0f * scale) + (column * columnWidth));
    }

    /**
     * Four disco steps with the smaller offset, then three pairs at the larger offset, each pair
     * after a single-argument 40 step. The middle pair uses maxOffset - 20 before scaling. The two
     * steps of each pair differ only in their third flag.
     */
    private void buildCoreWave()
    {
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 60, 120));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 60, 120));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 60, 120));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 60, 120));
        waves.add(new BulletFactory(40));
        waves.add(BulletFactory.createDisco(AttackConfig.maxOffset*scale, true, false, 0, 60));
        waves.add(BulletFactory.createDisco(AttackConfig.maxOffset*scale, true, true, 0, 60));
        waves.add(new BulletFactory(40));
        waves.add(BulletFactory.createDisco((AttackConfig.maxOffset - 20)*scale, true, false, 0, 60));
        waves.add(BulletFactory.createDisco((AttackConfig.maxOffset - 20)*scale, true, true, 0, 60));
        waves.add(new BulletFactory(40));
        waves.add(BulletFactory.createDisco(AttackConfig.maxOffset*scale, false, false, 0, 60));
        waves.add(BulletFactory.createDisco(AttackConfig.maxOffset*scale, false, true, 0, 60));
    }

    /**
     * Adds 66 single shots, step 0 through 65, at random x within the box width around getX(). The
     * first uses 25 and kind 1. Each later one gets a number from 0 to 14, and kind 2 with a
     * one-in-three chance, both rolled after the previous add.
     */
    private void buildRandomDrop()
    {
        int delay = 25;
        int kind = 1;

        for(int step = 0; step <= 100 - 35; step++)
        {
            waves.add(new BulletFactory(randomXNear((int) battle.getCombatBox().getBoxWidth()), getY(), delay, kind));
            delay = battle.getRandom().nextInt(15);
            if(battle.getRandom().nextInt(3) == 0)
            {
                kind = 2;
            }
            else
            {
                kind = 1;
            }
        }
    }

    /**
     * Same shape as buildRandomDrop, but the first number is 20 and later ones run from 5 to 19,
     * so none of them is 0.
     */
    private void buildFastDrop()
    {
        int delay = 20;
        int kind = 1;

        for(int step = 0; step <= 100 - 35; step++)
        {
            waves.add(new BulletFactory(randomXNear((int) battle.getCombatBox().getBoxWidth()), getY(), delay, kind));
            delay = battle.getRandom().nextInt(15) + 5;
            if(battle.getRandom().nextInt(3) == 0)
            {
                kind = 2;
            }
            else
            {
                kind = 1;
            }
        }
    }

    /**
     * Adds 26 shots, step 0 through 25, all of kind 3. The first number is 20 and later ones run
     * from 10 to 21.
     */
    private void buildSlowDrop()
    {
        int delay = 20;

        for(int step = 0; step <= 100 - 75; step++)
        {
            waves.add(new BulletFactory(randomXNear((int) battle.getCombatBox().getBoxWidth()), getY(), delay, 3));
            delay = battle.getRandom().nextInt(12) + 10;
        }
    }

    /**
     * Five pairs of shots, each pair placed 10*scale inside the left and right bounds. The four
     * gaps between pairs each hold one kind-2 shot within -30..29 units, scaled, of getX().
     */
    private void buildSideSweep()
    {
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getRightBound() - (10.0f*scale), getY(), 25, 3));
        waves.add(new BulletFactory(randomXNear(60), getY(), 2, 2));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getRightBound() - (10.0f*scale), getY(), 15, 3));
        waves.add(new BulletFactory(randomXNear(60), getY(), 5, 2));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getRightBound() - (10.0f*scale), getY(), 32, 3));
        waves.add(new BulletFactory(randomXNear(60), getY(), 4, 2));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getRightBound() - (10.0f*scale), getY(), 30, 3));
        waves.add(new BulletFactory(randomXNear(60), getY(), 1, 2));
        waves.add(new BulletFactory(battle.getCombatBox().getLeftBound() + (10.0f*scale), getY(), 0, 3));
        waves.add(new BulletFactory(battle.getCombatBox().getRightBound() - (10.0f*scale), getY(), 30, 3));
    }

    /**
     * Opens with the same four disco steps as buildCoreWave. Then comes a 20 step, ten discos with
     * flags true, false, another 20 step, and ten discos with flags true, true.
     */
    private void buildBlockWave()
    {
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 60, 120));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, false, 60, 120));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 60, 120));
        waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, false, true, 60, 120));

        waves.add(new BulletFactory(20));

        for(int a  = 0; a < 10; a++)
        {
            waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, true, false, 13, 60));
        }

        waves.add(new BulletFactory(20));

        for(int a  = 0; a < 10; a++)
        {
            waves.add(BulletFactory.createDisco(AttackConfig.minOffset*scale, true, true, 13, 60));
        }
    }

    /**
     * Eight rounds of one kind-1 factory per column, with the free column as kind 2. Each round
     * adds two kind-1 shots 1*scale lower, then a 60 step. columnX(last + 1) and columnX(last + 2)
     * put those extra shots two and three column widths right of the last column.
     */
    private void buildDiagonalRows()
    {
        resetCamera();
        // Both values are set before any step is queued and are read by createBullet at spawn
        // time.
        timedPhase = true;
        paceValue = 70;
        for(int wave = 0; wave < 8; wave++)
        {
            int free;
            free = pickDifferentIndex(countColumns());
            for(int col = 0; col < countColumns(); col++)
            {
                int kind = 1;
                if(col == free)
                {
                    kind = 2;
                }
                waves.add(new BulletFactory(columnX(col), getY(), 0, kind));
            }
            int last = countColumns();
            float right = columnX(last + 1);
            waves.add(new BulletFactory(right, getY() + (scale*1.0f), 0, 1));
            float far = columnX(last + 2);
            waves.add(new BulletFactory(far, getY() + (scale*1.0f), 0, 1));
            waves.add(new BulletFactory(60));
        }
    }

    /**
     * Mirror of buildDiagonalRows: every column is kind 2 and only the free one is kind 1. The two
     * extra shots sit one and two widths past the last column instead of two and three.
     */
    private void buildGapRows()
    {
        resetCamera();
        timedPhase = true;
        paceValue = 70;
        for(int wave = 0; wave < 8; wave++)
        {
            int free;
            free = pickDifferentIndex(countColumns());
            for(int col = 0; col < countColumns(); col++)
            {
                int kind = 2;
                if(col == free)
                {
                    kind = 1;
                }
                waves.add(new BulletFactory(columnX(col), getY(), 0, kind));
            }
            int last = countColumns();
            float right = columnX(last);
            waves.add(new BulletFactory(right, getY() + (scale*1.0f), 0, 1));
            float far = columnX(last + 1);
            waves.add(new BulletFactory(far, getY() + (scale*1.0f), 0, 1));
            waves.add(new BulletFactory(60));
        }
    }

    private void resetCamera()
    {
        // spacing is set before centerStage runs, so that call sees 16.
        this.spacing = 16;
        centerStage();
    }

    @Override
    protected void updateAttack(float delta)
    {
        // started is set first, so the rebuild below happens only on the first tick.
        if(!started)
        {
            started = true;
            startPattern(difficulty);
        }
        // Counts down only once armed. On the tick it reaches zero it sets angry and walks
        // children once. That walk starts the countdown of each BombAttack and activates each
        // DestroyableBlock.
        if(endTimer > 0)
        {
            endTimer = endTimer - getDelta();
            if (endTimer <= 0)
            {
                angry = true;
                for(Sprite2 item : (ArrayList<Sprite2>) children)
                {
                    if(item instanceof BombAttack)
                    {
                        ((BombAttack) item).startCountdown();
                    }
                    else if(item instanceof DestroyableBlock)
                    {
                        ((DestroyableBlock) item).activate();
                    }
                }
            }
        }
        // Example: with stepDelay 30 and a delta of 1, the clock first exceeds 30 on the 31st
        // tick. The step pops then and leaves 1 toward the next wait.
        spawnClock = spawnClock + getDelta();
        if(spawnClock > stepDelay && !waves.isEmpty())
        {
            spawnClock = spawnClock - stepDelay;
            // steps with a zero delay are spawned together in the same tick
            do
            {
                // pop takes from the front, so steps run in the order the builder added them.
                currentStep = (BulletFactory) waves.pop();
                // Steps whose isTriggered() is true spawn nothing but still set the next wait.
                if(!currentStep.isTriggered())
                {
                    Sprite2 createdWave = currentStep.createBullet(getX(), getY(), battle, scale, fireRate, timedPhase, paceValue);
                    // Blocks built from the group's children are attached to the bomb and also
                    // kept in children, so they count in the completion check and in getProjectiles.
                    if(createdWave instanceof BombAttack && !currentStep.getChildren().isEmpty())
                    {
                        for(BulletFactory finalizeWave : (ArrayList<BulletFactory>) currentStep.getChildren())
                        {
                            // Each child factory must produce a TorneliaNotDestroyableBlock, or
                            // this cast throws.
                            TorneliaNotDestroyableBlock notDestroyableBlock = (TorneliaNotDestroyableBlock) finalizeWave.createBullet(getX(), getY(), battle, scale, fireRate, timedPhase, paceValue);
                            ((BombAttack) createdWave).addBomb(notDestroyableBlock);
                            children.add(notDestroyableBlock);
                        }
                    }
                    children.add(createdWave);
                }
                // The wait comes from the step just popped, so a step's value is the gap before
                // the next step. A 0 keeps this loop going in the same tick.
                stepDelay = currentStep.getValue();
            }
            while(!waves.isEmpty() && stepDelay == 0);

            // Arms the end timer once, right after a timed pattern's last step is popped; -1 marks
            // it as not yet armed.
            if(waves.isEmpty() && timedPhase && endTimer == -1)
            {
                endTimer = 50;
            }
        }
        cooldown = cooldown - getDelta();
        if(cooldown < -30)
        {
            // Resetting to 10 rather than 0 gives a hidden stretch before the sign shows again.
            cooldown = 10;
        }
    }

    @Override
    protected void postUpdate(float delta)
    {
        // Recomputed from scratch each frame; one unfinished child is enough to keep the attack
        // running.
        allClear = true;
        for(Sprite2 bullet : (ArrayList<Sprite2>) children)
        {
            if(!bullet.isFinished())
            {
                allClear = false;
            }
        }
        // Requires at least one spawned child, so an empty queue with nothing spawned does not end
        // the attack.
        if(waves.isEmpty() && !children.isEmpty() && allClear)
        {
            attackDone = true;
        }
    }

    @Override
    public List getProjectiles()
    {
        // All direct children come first, followed by what each child's toList returns.
        ArrayList targets = new ArrayList();
        targets.addAll(children);
        for(Sprite2 childItem : (ArrayList<Sprite2>) children)
        {
            targets.addAll(childItem.toList());
        }
        return targets;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint)
    {
        super.drawProjectiles(canvas, paint);
        // Drawn only in timed patterns, after the first update, while cooldown is negative.
        if(timedPhase && cooldown < 0 && started)
        {
            if(angry)
            {
                drawBitmapClipped(battle.getViewport().getTorneliaSpriteLoader().getAngryWarningBitmap(), warningRect, canvas, paint);
            }
            else
            {
                drawBitmapClipped(battle.getViewport().getTorneliaSpriteLoader().getWarningBitmap(), warningRect, canvas, paint);
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        // level is the owning combatant; only a TorneliaBattle has its effect resumed, and any
        // other combatant is ignored.
        Combatant patt = level;
        if(patt instanceof TorneliaBattle)
        {
            TorneliaBattle torneliaBattle = (TorneliaBattle) patt;
            torneliaBattle.resumeEffect();
        }
    }

    /**
     * Fills the wave queue for the given pattern; -1 picks a random one.
     */
    protected void startPattern(int difficulty)
    {
        // Cleared before building, so only the row builders, which set it again, leave it on.
        timedPhase = false;
        waves.clear();
        int newdif = difficulty;
        if(newdif == -1)
        {
            // Example: nextInt(6) returning 2 gives pattern 3. If nextInt(4) then returns 0, a
            // one-in-four chance, and nextInt(3) returns 1, the pattern becomes 90 instead. Random
            // picks therefore land on 1..6 or 89..91.
            newdif = battle.getRandom().nextInt(6) + 1;
            if(battle.getRandom().nextInt(4) == 0)
            {
                newdif = battle.getRandom().nextInt(3) + 89;
            }
        }
        int finalDifficulty = newdif;
        finalDifficulty = finalDifficulty + patternOffset;

        // A number with no matching branch leaves the queue empty after the clear above.
        if(finalDifficulty == 0)
        {
            // Pattern 0 also resumes the effect when input is disabled, and refreshes the scene
            // before queueing.
            if(!battle.isInputEnabled())
            {
                onAnimationEnd();
            }
            battle.refreshScene();
            buildCoreWave();
        }
        else if(finalDifficulty == 1)
        {
            buildSideSweep();
        }
        else if(finalDifficulty == 2)
        {
            buildBurstWave();
        }
        else if(finalDifficulty == 3)
        {
            buildSweepWave();
        }
        else if(finalDifficulty == 4)
        {
            buildDiagonalRows();
        }
        else if(finalDifficulty == 5)
        {
            buildRandomDrop();
        }
        else if(finalDifficulty == 6)
        {
            buildSlowDrop();
        }
        else if(finalDifficulty == 7)
        {
            buildZigzagWave();
        }
        else if(finalDifficulty == 89)
        {
            buildBlockWave();
        }
        else if(finalDifficulty == 90)
        {
            buildFastDrop();
        }
        else if(finalDifficulty == 91)
        {
            // Pattern 91 flips a coin between the slow drop and the diagonal rows.
            if(battle.getRandom().nextBoolean())
            {
                buildSlowDrop();
            }
            else
            {
                buildDiagonalRows();
            }
        }
        else if(finalDifficulty == 92)
        {
            // 92 and 94 reuse the builders of patterns 5 and 7.
            buildRandomDrop();
        }
        else if(finalDifficulty == 93)
        {
            buildGapRows();
        }
        else if(finalDifficulty == 94)
        {
            buildZigzagWave();
        }
    }
}
