/*
 * Base for sword sprites whose hit area is a chain of ChargedShot segments laid along the blade.
 * The sprite rotates about a pivot above its position. On each draw it pushes its current angle,
 * pivot and color into every segment before drawing that segment, so the segments follow the
 * blade. toList reports only the segments, which callers collect as projectiles.
 */
package app.sword;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.ChargedShot;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public abstract class SegmentedEnemy extends Sprite2 {

    protected ArrayList segments;
    protected float segmentSpacing;
    /**
     * Height of the pivot above getY, in unscaled units.
     */
    protected int segmentCount = 14;
    /**
     * Horizontal shift of the pivot, in unscaled units.
     */
    protected int segmentOffset = 0;

    public SegmentedEnemy(float x, float y, BattleState gameView, float scale, int pushback, boolean init) {
        super(x, y, gameView, scale, pushback);
        segmentSpacing = 10 * scale;
        segments = new ArrayList();
        image = gameView.getViewport().getRoyalGuardSprites().getSwordImage();
        // A false init lets a subclass skip the initial build and call createSegments itself
        // later.
        if(init){
            createSegments();
        }
        rotates = true;
        colorSet = true;
    }

    public SegmentedEnemy(float x, float y, BattleState gameView, float scale, int pushback) {
        this(x, y, gameView, scale, pushback, true);
    }

    protected void createSegments(){
        segments = new ArrayList();
        // Builds six segments spaced segmentSpacing apart, each angled 90 degrees from the
        // sprite's rotation.
        for(int i = 0; i < 6; i++){
            ChargedShot nextSegment = new ChargedShot(x, y,
                    battle, scale, health, rotation + 90, (float)i * segmentSpacing, x, y, getName());
            segments.add(nextSegment);
        }
    }

    protected float pivotX(){
        return getX() - scale * segmentOffset;
    }
    protected float pivotY(){
        // For example, scale 2 with segmentCount 14 puts the pivot 28 units above getY.
        return (getY() - scale * (segmentCount));
    }

    public float getScale(){
        return scale;
    }

    @Override
    public ArrayList toList(){
        ArrayList toReturn = new ArrayList();
        // The sprite itself is not included.
        toReturn.addAll(segments);
        return toReturn;
    }

    @Override
    public void onUpdate(float delta) {
        for(ChargedShot segment : (ArrayList<ChargedShot>)segments){
            segment.update(delta);
        }
    }

    @Override
    protected void applyRotation(Canvas canvas){
        canvas.rotate(rotation, pivotX(), pivotY());
    }

    @Override
    public float getRotation(){
        return rotation;
    }

    @Override
    public abstract String getName();

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if(!removed) {
            super.draw(queue, canvas, paint);
            for (ChargedShot segment : (ArrayList<ChargedShot>)segments) {
                // Refreshes angle, pivot and color before drawing, so each segment matches the
                // blade on this frame.
                segment.setDelay(rotation + 90);
                segment.setTarget(pivotX(), pivotY());
                segment.setCount(color);
                segment.draw(queue,canvas,paint);
            }
        }
    }

}
