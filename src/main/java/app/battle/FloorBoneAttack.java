/*
 * A visible floor strip of sliding bones along the bottom of the combat box, with a base length of
 * 10. Bones are spawned on the first update and every child is updated each frame; nothing here
 * ever sets removed.
 */
package app.battle;

import java.util.List;

import app.actor.Sprite2;
import app.audio.BattleState;

public class FloorBoneAttack extends CollisionAttack {

    public FloorBoneAttack(BattleState battle, float scale, int damage, boolean reversed, BoneAnchor side, Direction direction) {
        super(battle, scale, damage, reversed, side, direction);
        this.hidden=false;
        this.baseLength=10;
    }

    /**
     * Only BOTTOM spawns bones; for other sides children stays empty and the spawn is retried on
     * every update.
     */
    protected void spawnInitialBones(){
        switch (side){
            case BOTTOM:
                spawnBones(battle.getCombatBox().getBoxHeight()*scale,2,BoneAnchor.BOTTOM,direction);
                break;
        }
    }

    protected void spawnBones(float distance, int extra, BoneAnchor side, Direction direction){
        int numBones= Math.round(distance/(battle.getViewport().getSansSprites().getBoneImage().getWidth()*scale))+extra;
        BoneAttackBase lastBone=null;
        for(int i=0;i<numBones;i++){
            // Extension 1; each bone starts at the previous bone's edge distance, the first at 0.
            MovingBone bone=new MovingBone(battle,scale,1,side,direction,this.reversed,health,moveSpeed,(lastBone==null?0:lastBone.getEdgeDistance()),color);
            children.add(bone);
            lastBone=bone;
        }
    }

    @Override
    public void onUpdate(float delta) {
        if(children.isEmpty()) {
            spawnInitialBones();
        }
        for(Sprite2 child:(List<Sprite2>)children){
            child.update(delta);
        }
    }
}
