/*
 * Lets the sprite slide freely left and right, but vertically it only moves between a list of lane
 * y positions, easing toward the selected lane on each update. Joystick lane switches and
 * scrolling happen only while the combat box reports it is at its target. The first showHint call
 * adds lanes and starts scrolling: each lane drifts down by trackSpeed, a lane below the screen is
 * recycled one spacing above the highest, and a sprite near the box bottom is pushed up a lane.
 * onStart restores the initial three lanes, and drawOverlay queues a line for each lane inside the
 * box.
 */
package app.combat;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.overlay.Joystick;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class LaneEnemy extends GameSprite{

    /**
     * Because it is static, every instance shares this value; it is added to each lane's y per
     * update while scrolling.
     */
    public static float trackSpeed = 55f;
    //lane placement styles
    private float laneSpacing;
    /**
     * Raw list of Float y values in which a higher index means a smaller y, which is higher on
     * screen.
     */
    private ArrayList lanes;

    private int laneIndex;
    private boolean idle = true;
    /**
     * stepRemaining starts at stepDistance on each lane change and is reduced by getDelta, so a
     * held stick cannot switch again until it runs out.
     */
    private float stepDistance = 15f;
    private float stepRemaining = 0;

    private float targetY;
    private float scrollSpeed = 400f;
    private boolean scrolling = false;

    /**
     * A value of -1 means no lane has scrolled past the screen bottom during this update.
     */
    private int removeIndex=-1;
    private int extraCount =8;
    private float margin2 =10f;
    private int hitboxInset =3;
    private Paint linePaint;

    private boolean started;
    /**
     * Starts far below any lane, so the first comparison picks up the smallest y.
     */
    private float nearestY=99999;

    //initialize
    public LaneEnemy(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);

        this.bitmap = state.getViewport().getBattleSprites().getLaneSprite(state.isInvincible());
        // Lanes are spaced vertically a quarter of the box width apart, times scale.
        this.laneSpacing = state.getCombatBox().getBoxWidth()/4f*scale;

        lanes = new ArrayList();
        float centerY = (state.getCombatBox().getTop() + state.getCombatBox().getBottom()) / 2f;
        lanes.add(centerY + laneSpacing);
        lanes.add(centerY);
        lanes.add(centerY - laneSpacing);
        laneIndex=1;

        this.linePaint = new Paint();
        linePaint.setColor(getTintColor());
        linePaint.setStrokeWidth(3f);


    }
    private void changeLane(){
        // Moves to the lane above; each caller checks first that such a lane exists.
        laneIndex++;

        idle=false;



        stepRemaining = stepDistance;
    }

    @Override
    public void update(Joystick joystick, float dTime) {

        // The cast to int truncates x on every update.
        x = (int) (getX() + unscaleValue(moveSpeed) * joystick.getDirectionVector()[0]);
        // The half-width uses integer division before scaling: a 20 px bitmap gives (20 - 3) / 2 =
        // 8, times scale.
        if(getX() + ((bitmap.getWidth() - hitboxInset) / 2) * scale > battle.getCombatBox().getRight())
            x  = battle.getCombatBox().getRight() - ((bitmap.getWidth() - hitboxInset) / 2) * scale;
        if (getX() - ((bitmap.getWidth() - hitboxInset) / 2) * scale < battle.getCombatBox().getLeft())
            x  = battle.getCombatBox().getLeft() + ((bitmap.getWidth() - hitboxInset) / 2) * scale;

        if(battle.getCombatBox().isAtTarget()){
            if(idle){
                // Pushing the stick up selects the next higher lane, but only if that lane lies
                // below the box top.
                if (joystick.getDirectionVector()[1] == 1) {
                    if (laneIndex < lanes.size() - 1 && (float)lanes.get(laneIndex + 1) > battle.getCombatBox().getTop()) {
                        changeLane();
                    }
                }
                // Pushing the stick down selects the lower lane, but only if that lane lies above
                // the box bottom.
                if (joystick.getDirectionVector()[1] == -1 && laneIndex != 0) {
                    if((float)lanes.get(laneIndex - 1) < battle.getCombatBox().getBottom()){
                        laneIndex--;
                        idle = false;
                        stepRemaining = stepDistance;

                    }
                }
            }
            if(stepRemaining>0) {
                stepRemaining-=this.getDelta();
                // Returning the stick to neutral or using up stepRemaining makes the sprite idle
                // again, so a held stick switches lanes at most once per stepDistance.
                if(!idle &&(joystick.getDirectionVector()[1]==0 || stepRemaining<=0)){
                    idle = true;
                }

            }

            if(scrolling ) {
                // nearestY is reset before the loop, so it ends as the highest lane's y after this
                // shift.
                nearestY = 99999;
                for (int i = 0; i < lanes.size(); i++) {
                    lanes.set(i, (float) lanes.get(i) + unscaleValue(trackSpeed));
                    if((float)lanes.get(i) < nearestY){
                        nearestY = (float)lanes.get(i);
                    }

                    // If several lanes are past the bottom, the last index found wins, so only one
                    // lane is recycled per update.
                    if ((float) lanes.get(i) > battle.getScreenHeight()+5 * scale) {
                        removeIndex = i;

                    }
                }

                // A sprite touching the bottom margin is pushed up one lane, unless it is on the
                // top lane.
                if (laneIndex < lanes.size() - 1 && getY() + ((bitmap.getHeight() - 3) / 2) * scale > (battle.getCombatBox().getBottom()-margin2*scale)) {
                    laneIndex++;

                    idle = false;
                    stepRemaining = stepDistance;
                }
            }
            if(removeIndex !=-1) {

                // Removing an entry shifts the later lanes down one index, so laneIndex is lowered
                // to stay on the same lane.
                if (laneIndex > 0) {
                    laneIndex--;
                }
                lanes.remove(removeIndex);
                // The recycled lane goes one spacing above the highest lane, which keeps the count
                // constant and the list ordered by height.
                lanes.add(nearestY - laneSpacing);



                removeIndex = -1;
            }
        }
        // This runs even when the box is not at its target, so the sprite keeps easing toward its
        // lane.
        targetY = (float)lanes.get(laneIndex);
        if(y != targetY){
            if(y>targetY){
                // Each step moves by unscaleValue(scrollSpeed) and snaps to the lane if it
                // overshoots, so the sprite settles instead of oscillating.
                y -= unscaleValue(scrollSpeed);
                if(y <=targetY){
                    y=targetY;
                }
            }
            if(y<targetY){
                y += unscaleValue(scrollSpeed);
                if(y >=targetY){
                    y=targetY ;
                }
            }
        }


        // The paint is refreshed on each update, so the lane lines follow tint changes.
        linePaint.setColor(getTintColor());
        super.update(joystick, dTime);
    }

    @Override
    public void drawOverlay(final DrawQueue drawQueue, final Canvas cv, final Paint p) {
        if(battle.getCombatBox().isAtTarget()) {
            for(Object o : lanes){
                // Each command captures the lane value as it was when queued, not when it is
                // drawn.
                float floatValue = (float)o;
                LaneEnemy e = this;

                // Lines are queued one layer id below PROJECTILES, and lanes outside the box's top
                // and bottom are skipped at draw time.
                drawQueue.addCommand(DrawLayer.PROJECTILES.getId()-1, () -> {
                    if(floatValue<e.battle.getCombatBox().getBottom() && floatValue > e.battle.getCombatBox().getTop()) {
                        cv.drawLine(e.battle.getCombatBox().getLeft(), floatValue, e.battle.getCombatBox().getRight(), floatValue, e.linePaint);
                    }
                });
            }
        }

    }



    @Override
    public void showHint() {
        // After the first call, every hint just moves up one lane, while there is one above.
        if(started) {
            if (laneIndex < lanes.size() - 1) changeLane();
            return;
        }
        // On the first call, each lane moves up 50 px times scale, and then extraCount lanes are
        // added, giving eleven in total.
        for(int i=0; i<lanes.size() ; i++) {
            lanes.set(i,(float)lanes.get(i)-50f*scale);
        }

        started = true;
        for(int j=2; j<extraCount+2 ; j++) {
            // With j from 2 to 9, the new lanes sit 2 to 9 spacings above lane 1, because lane 2
            // already sits one spacing above it.
            lanes.add((float)lanes.get(1)-j*laneSpacing);
        }
        scrolling = true;
    }

    @Override
    protected int getTintColor() {
        int tc = super.getTintColor();
        // A tint of 0 falls back to the viewport's TINT_2.
        return tc == 0 ? battle.getViewport().colors.TINT_2 : tc;
    }

    @Override
    public ArrayList getSpawned() {
        // Returns the live lane field itself, so callers see the scrolling changes.
        return lanes;
    }

    @Override
    public void onStart(){
        // A fresh list replaces the scrolled one, and clearing started makes the next showHint
        // repeat its setup.
        lanes = new ArrayList();
        float centerY = (battle.getCombatBox().getTop() + battle.getCombatBox().getBottom()) / 2f;
        lanes.add(centerY + laneSpacing);
        lanes.add(centerY);
        lanes.add(centerY - laneSpacing);
        laneIndex=1;
        scrolling = false;
        started = false;
    }


}
