/*
 * A tail attack that alternates between two x positions 32*difficulty on either side of its spawn
 * point. Each cycle waits at one side until curveTimer runs out, then sweeps across with two
 * LoopAnimators driving x and rotation, flips sides and restarts the wait. curveCount limits the
 * cycles, and removed is set at the wait that follows the count reaching zero. A chain of
 * ChargedShot segments follows its position and angle, and toList exposes them only during a
 * sweep.
 */
package doodle.entities;

import app.actor.ChargedShot;
import app.actor.Combatant;
import app.actor.Sprite2;
import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class TailEnemy extends Sprite2 {

    private float rightX;
    private float leftX;
    private Animator2 leftCurve;
    private Animator2 rightCurve;
    protected float segmentLength = 50f;
    private float spawnOffset;
    private float defaultOffset = 32f;
    protected ArrayList segments = new ArrayList();
    private float curveTimer = 30;
    private float curveThreshold = 10;
    private boolean reversing;
    private boolean curvingLeft = true;
    private int curveCount = 7;
    private float curveAmplitude = 0.8f;
    private float curveOffset = 20;
    private float curveSweep = 60f;
    private float maxCurve;


    /**
     * The battle speed must equal 2.5, 1 or 0.5 exactly to retune the amplitude and cycle count;
     * any other speed keeps 0.8 and 7.
     */
    public TailEnemy(float x, float y, BattleState battle, float difficulty, int count, Combatant target) {
        super(x,y, battle, difficulty, count);
        this.image = battle.getViewport().getSoSorrySprites().attackE();
        rightX = this.x + 32f* difficulty;
        leftX = this.x - 32f* difficulty;
        this.x = rightX;
        spawnOffset = defaultOffset;
        colorSet = true;
        rotates = true;
        rotation = 0f;
        this.maxCurve = difficulty * 4.5f;
        if(battle.getSpeed() == 2.5f) {
            curveAmplitude = 1.1f;
            curveCount = 6;
        }
        if(battle.getSpeed() == 1f) {
            curveAmplitude = 0.9f;
            curveCount = 7;
        }
        if(battle.getSpeed() == 0.5f) {
            curveAmplitude = 0.7f;
            curveCount = 9;
        }
    }

    /**
     * At scale 1 this adds (int)(4)+1 = 5 segments with offsets 0, 50, 100, 150 and 200.
     */
    protected void addSegments() {
        int segmentCount = (int) (scale*4f) + 1;
        for(int i = 0; i < segmentCount; i++) {
            segments.add(new ChargedShot(this.x,this.y, battle, scale, health, 90f + rotation, segmentLength*i, this.x, this.y, this.getName()));
        }
    }

    /**
     * A new list is returned so that callers cannot change segments.
     */
    @Override
    public ArrayList toList() {
        if(curveTimer > 0) {
            return new ArrayList();
        }
        ArrayList result = new ArrayList();
        result.addAll(segments);
        return result;
    }

    @Override
    public void onUpdate(float dt) {
        float height = battle.getCombatBox().getBoxHeight();
        // y is recomputed from the box height on every frame, 32*scale above the floor while
        // spawnOffset keeps its default.
        this.y = (height - spawnOffset*scale);
        if(curveTimer > 0) {
            if(curveCount <= 0) removed = true;
            sizeOverride = scale;
            if(curvingLeft) {
                x = rightX;
                image = battle.getViewport().getSoSorrySprites().tailStripFlipped();
            }
            else {
                x = leftX;
                image = battle.getViewport().getSoSorrySprites().tailStrip();
            }
            rotation = 0f;
            // The wait counts down by getDelta() rather than the dt argument.
            curveTimer = curveTimer - getDelta();
            if(curveTimer > curveThreshold) {
                color = battle.getViewport().colors.DEFAULT;
            }
            // When the wait ends, the sweep is set up. From the right side, x runs rightX to leftX
            // and rotation runs -60 to 60; from the left side, both run in reverse.
            if(curveTimer <= 0) {
                reversing = true;
                image = battle.getViewport().getSoSorrySprites().attackC();
                curveCount--;
                if(curvingLeft) {
                    leftCurve = new LoopAnimator(curveAmplitude, rightX, leftX);
                    rightCurve = new LoopAnimator(curveAmplitude, -curveSweep, curveSweep);
                    x = rightX;
                }
                else {
                    x = leftX;
                    leftCurve = new LoopAnimator(curveAmplitude, leftX, rightX);
                    rightCurve = new LoopAnimator(curveAmplitude, curveSweep, -curveSweep);
                }
            }
        }

        if(reversing) {
            // Each frame the size grows by scaleWidth(60) and is clamped to maxCurve, which is 4.5
            // times the difficulty.
            if(sizeOverride < maxCurve) {
                sizeOverride += scaleWidth(60f);
                if(sizeOverride > maxCurve) sizeOverride = maxCurve;
            }
            y = startY+10*scale;
            x = leftCurve.update(dt);
            rotation = rightCurve.update(dt);
            // Once the x animator finishes, the side flips and the wait restarts at 30.
            if(leftCurve.isDone()){
                reversing =false;
                curvingLeft = !curvingLeft;
                curveTimer = 30;
            }
        }
        // Segments are built on the first update, after x and y are set, so they start at the
        // current position.
        if(segments.isEmpty()) addSegments();
        for(ChargedShot segment : (ArrayList<ChargedShot>) segments){
            // Every segment is given the current angle plus 90, the current position as target,
            // and the current color on each frame.
            segment.setDelay(90f + rotation);
            segment.setTarget(this.getX(),this.getY());
            segment.setCount(color);
            segment.update(dt);
        }
    }

    @Override
    protected void applyRotation(Canvas c) {
        // Canvas.rotate takes degrees, pivoting on the tail's position.
        c.rotate(rotation, this.getX(), this.getY());
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        for(ChargedShot segment : (ArrayList<ChargedShot>) segments){
            segment.draw(canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "SoSorryTail";
    }

    @Override
    protected Rect getBitmapBounds() {
        // With no image there are no bounds. Otherwise the box is centered on getX() and getY(),
        // using half the bitmap's width and height times the scale.
        if(image == null) return null;
            cachedBounds.set((int) (getX() - image.getWidth() / 2 * scale),
                    (int) (getY() - image.getHeight() / 2 * scale),
                    (int) (getX() + image.getWidth() / 2 * scale),
                    (int) (getY() + image.getHeight() / 2 * getSizeScale()));
        return cachedBounds;
    }
}
