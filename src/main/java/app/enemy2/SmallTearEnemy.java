/*
 * An enemy that moves forward on every update and steers through a fixed sequence of headings set
 * by where it is relative to the combat box. First, an initial turn steps targetAngle down to 0.
 * Once it passes a line near the box top, it turns to 90 or 270 at random. Reaching either side
 * turns it to 180. Reaching the bottom line turns it to 90 or 270, depending on which half of the
 * box it is in. Near the centre line it turns to 0 and slows. Each trigger flag is set only once,
 * so each stage can fire at most once. The overlay frame switches between 0 and 1 as the stages
 * change.
 */
package app.enemy2;

import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;
import app.sprite.DualImageSprite;

public class SmallTearEnemy extends Sprite2 {

    /**
     * Stays true until the initial turn has stepped targetAngle to zero.
     */
    boolean rotating = true;
    boolean clockwise;
    boolean centered;
    boolean sideTriggered;
    boolean bottomTriggered;
    boolean topTriggered;
    /**
     * Heading in degrees; it is converted into angle and rotation at the end of every update.
     */
    float targetAngle;
    float turnSpeed = 20;
    int maxRange = 160;

    public SmallTearEnemy(float x, float y, BattleState battleState, float scale, int colorID) {
        super(x, y, battleState, scale, colorID);
        this.rotates = true;
        this.targetAngle = 23;
        // The constructor's value of 23 is positive, so the initial turn always counts down.
        if (this.targetAngle > 0) {
            clockwise = true;
        }
        this.angle += Math.toRadians(23);

        this.killOffscreen = true;
        moveSpeed = 100;
        overlay = new DualImageSprite(x, y, battleState, scale, this);
    }

    @Override
    public void onUpdate(float delta) {
        if (removed) return;

        if(rotating){
            if (clockwise){
                // The step is scaleWidth(turnSpeed) per update, not scaled by delta. Once the
                // value reaches 0 or passes it, the heading is clamped to 0 and rotation stops.
                if ((targetAngle > 0 &&  (targetAngle -= scaleWidth(turnSpeed)) <= 0)){
                    rotating = false;
                    targetAngle = 0;
                    rotates = false;
                }
            }
            if (!clockwise){
                if ((targetAngle < 0 &&  (targetAngle += scaleWidth(turnSpeed)) >= 0)){
                    rotating = false;
                    targetAngle = 0;
                    rotates = false;
                }
            }
        }


        // A random choice between the two horizontal headings; the frame index 1 overlay goes with
        // the sideways stages.
        if(!topTriggered && y > (battle.getCombatBox().getTop() - (scale*3))){
            topTriggered = true;
            if(battle.getRandom().nextBoolean()){
                this.targetAngle = 90;
            } else {
                this.targetAngle = 270;
            }
            this.overlay.setFrameIndex(1);
        }

        //Aim at bottom when reaching any side
        if(topTriggered && !bottomTriggered && (x > (battle.getCombatBox().getRight() - (2*scale)) || x < (battle.getCombatBox().getLeft() + (2*scale)) )){
            bottomTriggered = true;
            targetAngle = 180;
            this.overlay.setFrameIndex(0);
        }

        //Aim for center when reaching bottom
        if(!sideTriggered && bottomTriggered && y < (battle.getCombatBox().getBottom() + (2*scale))){
            sideTriggered = true;
            if(x < battle.getCombatBox().getCenterX()){
                targetAngle = 90;
            } else {
                targetAngle = 270;
            }
            this.overlay.setFrameIndex(1);
        }

        //Straighten out when reaching near center
        if(!centered && sideTriggered && ((MathUtil.distance(x, 0, battle.getCombatBox().getCenterX()+(scale*3), 0) < (5*scale)))){
            centered = true;
            targetAngle = 0;
            this.overlay.setFrameIndex(0);

            // The final straight run uses a lower speed than the constructor's 100.
            moveSpeed = 60;
        }

        //Set the sprite rotation
        rotation = (float) -Math.toDegrees((angle = (float) Math.toRadians(targetAngle)));
        moveForward();
    }

    @Override
    public String getName() {
        return "NapSmallTear";
    }

    @Override
    public Rect getBounds(){
        // Returns a new empty Rect while no cached rect exists. Otherwise it reuses and returns
        // the same instance each call.
        if(cachedBounds == null) return new Rect();

        // Half sizes use integer division before scaling, e.g. bitmap width 9 at scale 2 gives 4*2
        // = 8 on each side of x.
        cachedBounds.set(
                (int)(this.getX() - ((this.overlay.getCurrentBitmap().getWidth()/2)*this.scale)),
                (int)(this.getY() - ((this.overlay.getCurrentBitmap().getHeight()/2)*this.scale)),
                (int)(this.getX() + ((this.overlay.getCurrentBitmap().getWidth()/2)*this.scale)),
                (int)(this.getY() + ((this.overlay.getCurrentBitmap().getHeight()/2)*this.scale))
        );

        return cachedBounds;
    }
}
