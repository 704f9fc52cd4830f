/*
 * Moves a sprite with the joystick and, when a touch is held, dashes it in its last non-zero
 * direction. onTouchHeld locks that direction and sets the dash flags, then update raises
 * moveSpeed from baseSpeed toward maxSpeed on each call while spawning aura and particles. Once
 * the cap is reached, the next update drops back to baseSpeed and releases the direction lock. A
 * swipe snaps the sprite to a combat box edge, and a bounds clamp lets the joystick steer again.
 */
package app.combat;

import app.audio.BattleState;
import app.audio.EnemyStrings;
import app.overlay.Joystick;

import app.attack.AttackTuning;

import android.graphics.Rect;

import app.battle.BoneAnchor;

import particles.Particle;

import app.modifier.FadeEffect;
import effects.ScaleEffect;

public class DashEnemy extends GameSprite {

    //styles
    private int[] inputDir;
    private float baseSpeed;
    private float maxSpeed;

    //dash status
    private boolean dashing;
    /**
     * dashing is true only while speed is ramping up; dashStarted stays set from the touch until a
     * non-dashing update or a bounds clamp, and while set it locks inputDir and swaps the hit
     * rect.
     */
    private boolean dashStarted;
    private float dashDx;
    private float dashDy;

    //direction kept for the next dash
    private int[] lastInputDir;

    //initialize
    public DashEnemy(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);
        this.bitmap = state.getViewport().getBattleSprites().getDashSprite(state.isInvincible());
        this.hintText = "Touch to dash!";
        this.hintColor = state.getViewport().colors.TINT_1;
        this.baseSpeed = moveSpeed;
        // maxSpeed is five times the inherited moveSpeed; moveSpeed starts at that cap, but the
        // first update without a dash resets it to baseSpeed.
        this.maxSpeed = this.moveSpeed = this.baseSpeed * 5;
        inputDir =new int[2];
        lastInputDir = new int[2];
        // Until the joystick moves, a dash goes right, since (1, 0) adds to x.
        lastInputDir[0] =1;
        lastInputDir[1] =0;
    }

    //particles
    private void makeParticles(){
        int tintColor = getTintColor();
        // A tint of 0 falls back to the viewport's TINT_1.
        tintColor = (tintColor==0) ? battle.getViewport().colors.TINT_1 : tintColor;
        battle.drawer.spawn(x, y, 3, battle.getRandom().nextInt(360),battle.getRandom().nextInt(13)+1,tintColor, 12, 10);
    }
    private void makeAura(){
        // The aura is a copy of the non-invincible dash sprite at 70% of this scale with this
        // tint, which the two modifiers then fade and scale.
        Particle p = battle.drawer.spawnWithRenderer(this.x, this.y, 10, new AttackTuning(battle.getViewport().getBattleSprites().getDashSprite(false), this.scale*0.7f, this.getTintColor()));
        p.addModifier(new FadeEffect(20,200));
        p.addModifier(new ScaleEffect(battle,80));
    }

    //bounds
    private BoneAnchor getSide(int i) {
        switch (i) {
            case 3:
                return BoneAnchor.TOP;
            case 2:
                return BoneAnchor.LEFT;
            case 4:
                return BoneAnchor.RIGHT;


            default:
                return BoneAnchor.BOTTOM;
        }
    }
    /**
     * Only the axis of the chosen side is snapped; the other coordinate is kept, and BOTTOM is
     * also the fallback.
     */
    private void moveSprite(BoneAnchor side){
        switch(side){
            case RIGHT:
                x=  battle.getCombatBox().getRight();
            break;
            case LEFT:
                x=  battle.getCombatBox().getLeft();
                break;
            case TOP:
                y=  battle.getCombatBox().getTop();
                break;
            default:
            case BOTTOM:
                y=  battle.getCombatBox().getBottom();
                break;

        }
    }


    @Override
    public void update( Joystick joystick, float dTime) {
        // During a dash the direction stays the one copied in onTouchHeld, and joystick input is
        // ignored.
        if(!dashStarted){
            inputDir[0] = joystick.getDirectionVector()[0];
            inputDir[1] = joystick.getDirectionVector()[1];
        }

        dashDx = unscaleValue(moveSpeed) * inputDir[0];
        dashDy = unscaleValue(moveSpeed) * inputDir[1];
        // For a diagonal input of (1, 1) the length is about 1.41 times unscaleValue(moveSpeed);
        // if that exceeds moveSpeed, both parts are scaled to about 0.71 moveSpeed.
        double length = Math.sqrt(dashDx * dashDx + dashDy * dashDy);
        // If speed of dx,dy is greater than moveSpeed
        if (length > moveSpeed) {
            dashDx = dashDx / (float) length * moveSpeed;
            dashDy = dashDy / (float) length * moveSpeed;
        }

        x += dashDx;
        // Screen y grows downward, so a positive vertical input moves the sprite up.
        y -= dashDy;
        // moved follows the joystick rather than inputDir, so a dash with the stick released does
        // not count as moved.
        moved = joystick.getDirectionVector()[0] != 0 || joystick.getDirectionVector()[1] != 0;

        if(dashing){
            makeAura();
            if(this.moveSpeed<this.maxSpeed){
                this.moveSpeed += unscaleValue(baseSpeed*5);
                for(int i=0; i<4; i++){
                    makeParticles();
                }
            }
            // The check runs after the increment, so the call that reaches maxSpeed ends dashing,
            // and the following update resets speed, dashStarted and opacity.
            if(this.moveSpeed>=this.maxSpeed) {
                dashing = false;
            }
        }
        else{
            this.moveSpeed = baseSpeed;
            dashStarted = false;
            alphaScale = 255;
        }

        // Only non-zero directions are stored, so releasing the stick keeps the last heading for
        // the next dash.
        if(inputDir[0] !=0 || inputDir[1] !=0){
            lastInputDir[0] =inputDir[0];
            lastInputDir[1] =inputDir[1];
        }
        super.update(joystick, dTime);
    }
    @Override
    protected void onBoundsClamped() {
        // Hitting the bounds ends the direction lock early, so the joystick steers again while
        // speed may still be ramping.
        dashStarted = false;
    }

    @Override
    protected int getTintColor() {
        return super.getTintColor();
    }

    @Override
    public Rect getInnerRect() {

        // While a dash is under way, the shared EnemyStrings.outsetBounds rectangle replaces the
        // parent's inner rect.
        if(dashStarted) {return EnemyStrings.outsetBounds;}
        return super.getInnerRect();
    }

    //interactivity
    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void onTouchUp() {}

    @Override
    public void onTouchHeld() {
        // Holding the touch across frames does not restart a dash that is already in progress.
        if(dashStarted)  return;
        dashStarted = true;
        dashing = true;

        inputDir[0]=lastInputDir[0];
        inputDir[1]=lastInputDir[1];

        // Alpha 150 marks the dash, and update restores it to 255 once the dash cycle ends.
        alphaScale = 150;
        battle.getEffectsEngine().playSound745();
    }
    @Override
    public void onSwipe(int pointerNum) {
        for(int i=0; i<10; i++){
            makeParticles();
        }
        makeAura();

        // The parent handles the swipe first, and then the sprite is snapped to the side chosen
        // from pointerNum.
        super.onSwipe(pointerNum);
        BoneAnchor side = getSide(pointerNum);
        moveSprite(side);

    }

    /**
     * Speed changes made through this setter have no effect, because update drives moveSpeed.
     */
    @Override
    public void setMoveSpeed(int moveSpeed) {
    }




}
