/*
 * A single bone that slides sideways along the combat box, starting inactive, and draws itself as
 * a body or base segment plus a tip. Bones on the BOTTOM edge are placed on the box bottom at
 * construction. Each update moves the bone by moveSpeed and wraps rightward bones back to the
 * left.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

public class MovingBone extends BoneAttackBase {
    public MovingBone(BattleState battle, float scale, float extension, BoneAnchor edge, Direction direction, boolean fromStart, int damage, float speedLimit, float startPos, int color) {
        super(battle, scale, extension, edge, direction, fromStart, damage, speedLimit, startPos, color);
        if(this.edge==BoneAnchor.BOTTOM){
            y=battle.getCombatBox().getBottom();
        }
        // Starts inactive; nothing in this class sets active again.
        active=false;
    }

    /**
     * Moves by unscaled moveSpeed per call. Directions other than LEFT and RIGHT leave x unchanged.
     */
    private void slideBone(){
        switch (direction){
            case RIGHT:
                x+=unscaleValue(moveSpeed);
                break;
            case LEFT:
                x-=unscaleValue(moveSpeed);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if(direction!=null){
            slideBone();
            // a bone moving right wraps back to the left edge
            if(direction==Direction.RIGHT){
                // With scale 2 and a box from 100 to 500, a bone reaching x 484 jumps to 90;
                // leftward bones never wrap.
                if(x>=battle.getCombatBox().getRight()-(8*scale)){
                    x=battle.getCombatBox().getLeft()-(5*scale);
                }
            }
        }

    }

    @Override
    protected void drawBitmap(Bitmap sprite, Rect drawRect, Canvas canvas, Paint paint) {
        // For BOTTOM the body sits above the tip and extends upward from y. For other edges the
        // base sits below a tip that spans y to y+segmentSpacing*extension. Each case leaves
        // drawRect on the tip, which the shared call after the switch draws.
        switch (edge){
            case TOP:
            case LEFT:
            case RIGHT:
                drawRect.set((int)getX(),(int)(getY()+(segmentSpacing*extension)),(int)(getX()+(boneBaseImage.getWidth()*scale)),(int)(getY()+(segmentSpacing*extension)+(boneBaseImage.getHeight()*scale)));
                drawBitmapClipped(boneBaseImage,drawRect,canvas,paint);
                drawRect.set((int)getX(),(int)getY(),(int)(getX()+(boneTipImage.getWidth()*scale)),(int)(getY()+(segmentSpacing*extension)));
                break;
            case BOTTOM:
                drawRect.set((int)getX(),(int)(getY()-(segmentSpacing*extension)-(boneBodyImage.getHeight()*scale)),(int)(getX()+(boneBodyImage.getWidth()*scale)),(int)(getY()-(segmentSpacing*extension)));
                drawBitmapClipped(boneBodyImage,drawRect,canvas,paint);
                drawRect.set((int)getX(),(int)(getY()-(segmentSpacing*extension)),(int)(getX()+(boneTipImage.getWidth()*scale)),(int)(getY()));
                break;
        }
        drawBitmapClipped(boneTipImage,drawRect,canvas,paint);
    }
}
