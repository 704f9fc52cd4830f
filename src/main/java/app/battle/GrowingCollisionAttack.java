/*
 * Shows a GrowingWarningAttack along one side of the combat box, then spawns ScalingLaser children
 * across that side and ends when all of them have finished. Unlike the custom variant, the lasers
 * are created only on the frame growthTimer runs out, and the sound always plays once at that
 * point. lengthScale follows the last laser's progress, so the collision band from getBounds grows
 * with the lasers.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

public class GrowingCollisionAttack extends CollisionAttack {
    private float growthTimer=5;
    /**
     * Every laser is created with this fixed scale of 1.
     */
    private float boneScale=1;
    private ScalingLaser lastBone;
    private GrowingWarningAttack warning;
    private boolean warned;

    public GrowingCollisionAttack(BattleState battle, float scale, int damage, boolean reversed, BoneAnchor side, Direction direction, float triggerTime) {
        super(battle, scale, damage, reversed, side, direction);
        // The warning is built here, so its constructor sound plays when this attack is
        // constructed; its length is fixed at 30.
        warning=new GrowingWarningAttack(battle,scale,damage,side, triggerTime,30);
        this.lengthScale=0;
    }

    /**
     * LEFT and RIGHT span the box width, TOP and BOTTOM its height; LEFT adds 1 extra laser and
     * the others add 2.
     */
    protected void spawnInitialBones(){
        switch (side){
            case LEFT:
                spawnBones(battle.getCombatBox().getBoxWidth()*scale,1,BoneAnchor.LEFT,Direction.RIGHT);
                break;
            case TOP:
                spawnBones(battle.getCombatBox().getBoxHeight()*scale,2,BoneAnchor.TOP,Direction.DOWN);
                break;
            case RIGHT:
                spawnBones(battle.getCombatBox().getBoxWidth()*scale,2,BoneAnchor.RIGHT,Direction.LEFT);
                break;
            case BOTTOM:
                spawnBones(battle.getCombatBox().getBoxHeight()*scale,2,BoneAnchor.BOTTOM,Direction.UP);
                break;
        }
    }

    protected void spawnBones(float distance, int extra, BoneAnchor side, Direction direction){
        // For example, a box height of 150 at scale 2 with a 10-pixel bone image gives
        // round(300/20)+2 = 17 lasers for TOP or BOTTOM.
        int numBones= Math.round(distance/(battle.getViewport().getSansSprites().getBoneImage().getWidth()*scale))+extra;
        BoneAttackBase lastBone=null;
        for(int i=0;i<numBones;i++){
            ScalingLaser bone=new ScalingLaser(battle,scale,boneScale,side,direction,this.reversed,health,moveSpeed,(lastBone==null?0:lastBone.getEdgeDistance()),color);
            children.add(bone);
            this.lastBone=bone;
            lastBone=bone;
        }
    }

    @Override
    public void onUpdate(float delta) {
        // While the warning is unfinished, only the warning updates. Afterwards growthTimer drops
        // by getDelta(), so 5 with a step of 2 takes three updates.
        if(warning==null||!warning.isFinished()){
            if(warning!=null){
                warning.update(delta);
            }
        }else{
            growthTimer-=getDelta();
            if(growthTimer>0){
                return;
            }
            if(!warned){
                warned=true;
                battle.getEffectsEngine().playSound669();
            }
            // lastBone is null until bones exist, so lengthScale stays 0 up to the spawn frame.
            if(lastBone!=null){
                setLengthScale(lastBone.getProgress());
            }
            this.hidden=false;
            // On the spawn frame removed is not set, so the attack cannot end before its new
            // lasers have been updated once. On later frames it starts as done and any unfinished
            // laser clears it.
            if(children.isEmpty()){
                spawnInitialBones();
            }else{
                removed=true;
            }
            for(Sprite2 child:(List<Sprite2>)children){
                child.update(delta);
                if(!child.isFinished()){
                    removed=false;
                }
            }
        }
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        // Drawn after super.draw and only while unfinished; warning is never null here because the
        // constructor always sets it.
        super.draw(drawQueue, canvas, paint);
        if(!this.warning.isFinished()){
            this.warning.draw(drawQueue,canvas,paint);
        }
    }

    @Override
    public String getName() {
        return "SansCollisionGrowing";
    }
}
