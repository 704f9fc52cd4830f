/*
 * Warns along one side of the combat box, then grows a row of GrowingBeam children across it and
 * ends once all of them have finished. The constructor creates the GrowingWarning and spawns every
 * beam up front with a length of scale2*30. onUpdate updates only the warning until it finishes.
 * After that it counts growthTimer down, plays a sound once if playSound is set, copies the last
 * beam's progress into lengthScale and updates the beams. draw shows the warning before that point
 * and the beams after it, and getBounds unions the beam bounds.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

public class CustomGrowingCollisionAttack extends CollisionAttack {
    /**
     * Counted down only after the warning finishes; the beams get no updates until it reaches 0 or
     * below.
     */
    private float growthTimer=5;
    private float boneScale;
    /**
     * The final beam spawned; its progress sets lengthScale.
     */
    private GrowingBeam lastBone;
    private GrowingWarning warning;
    private boolean warned;
    private boolean playSound;
    private int variant;

    public CustomGrowingCollisionAttack(BattleState battle, float scale, int damage, boolean reversed, BoneAnchor side, Direction direction, float triggerTime, float scale2, int color, boolean playSound, int variant) {
        super(battle, scale, damage, reversed, side, direction);
        this.playSound=playSound;
        // Starts at 0 so the band has no depth until the last beam reports progress.
        this.lengthScale=0;
        boneScale=scale2;
        this.color=color;
        this.variant=variant;
        float stretch=scale2*30;
        warning=new GrowingWarning(battle,scale,damage,side,triggerTime,stretch,playSound);
        spawnInitialBones(stretch);
    }

    /**
     * LEFT and RIGHT span the box width, TOP and BOTTOM its height; LEFT adds 1 extra beam and the
     * others add 2.
     */
    protected void spawnInitialBones(float stretch){
        switch (side){
            case LEFT:
                spawnBones(battle.getCombatBox().getBoxWidth()*scale,1,BoneAnchor.LEFT,Direction.RIGHT,stretch);
                break;
            case TOP:
                spawnBones(battle.getCombatBox().getBoxHeight()*scale,2,BoneAnchor.TOP,Direction.DOWN,stretch);
                break;
            case RIGHT:
                spawnBones(battle.getCombatBox().getBoxWidth()*scale,2,BoneAnchor.RIGHT,Direction.LEFT,stretch);
                break;
            case BOTTOM:
                spawnBones(battle.getCombatBox().getBoxHeight()*scale,2,BoneAnchor.BOTTOM,Direction.UP,stretch);
                break;
        }
    }

    /**
     * The beam count is the distance divided by one scaled bone image width, rounded, plus extra.
     * A box width of 200 at scale 2 with a 10-pixel image gives round(400/20)+1 = 21 beams for
     * LEFT. Each beam starts at the previous beam's edge distance (the first at 0), and all of
     * them share variant as delay and stretch as length.
     */
    protected void spawnBones(float distance, int extra, BoneAnchor side, Direction direction, float stretch){
        int numBones= Math.round(distance/(battle.getViewport().getSansSprites().getBoneImage().getWidth()*scale))+extra;
        // The local shadows the field; both track the newest beam.
        BoneAttackBase lastBone=null;
        for(int i=0;i<numBones;i++){
            GrowingBeam bone=new GrowingBeam(battle,scale,boneScale,side,direction,this.reversed,health,moveSpeed,(lastBone==null?0:lastBone.getEdgeDistance()),color);
            bone.setDelay(variant);
            bone.setLength(stretch);
            children.add(bone);
            this.lastBone=bone;
            lastBone=bone;
        }
    }

    @Override
    public void onUpdate(float delta) {
        if(warning!=null&&warning.isFinished()){
            growthTimer-=getDelta();
            if(growthTimer>0){
                return;
            }
            if(!warned&&playSound){
                warned=true;
                battle.getEffectsEngine().playSound669();
            }
            if(lastBone!=null){
                setLengthScale(lastBone.getProgress());
            }
            this.hidden=false;
            // removed is set true and then cleared by any unfinished child, so it stays true only
            // when every child has finished; with no children it keeps its previous value.
            if(!children.isEmpty()){
                removed=true;
            }
            for(Sprite2 child:(List<Sprite2>)children){
                child.update(delta);
                if(!child.isFinished()){
                    removed=false;
                }
            }
        }else{
            if(warning!=null){
                warning.update(delta);
            }
        }
    }


    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        // The warning is drawn only while unfinished, and super.draw, which also draws the beams,
        // only once it has finished.
        if(warning==null||!warning.isFinished()) {
            if (warning != null) {
                this.warning.draw(drawQueue, canvas, paint);
            }
        }
        if(warning!=null&&warning.isFinished()){
            super.draw(drawQueue, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "SansCollisionGrowingCustom";
    }

    @Override
    public Rect getBounds() {
        // Returns the union of each GrowingBeam's getBounds2 as a new Rect, not
        // cachedBounds. When no child is a GrowingBeam the result is null.
        if(cachedBounds==null){
            return new Rect();
        }
        Rect total=null;
        for(Sprite2 sprite:(List<Sprite2>)children){
            if(sprite instanceof GrowingBeam){
                Rect b=((GrowingBeam)sprite).getBounds2();
                if(total==null){
                    total=new Rect(b);
                }else{
                    total.left=Math.min(total.left,b.left);
                    total.top=Math.min(total.top,b.top);
                    total.right=Math.max(total.right,b.right);
                    total.bottom=Math.max(total.bottom,b.bottom);
                }
            }
        }
        return total;
    }
}
