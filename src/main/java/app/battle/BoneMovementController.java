/*
 * Builds one of four fixed bone formations as sub-bones and decides when the formation ends. The
 * constructor picks the formation from pattern and fills subBones once: 0 gives walls, 1 and 3
 * give mirrored side rows, and 2 gives sweeping strips. The controller itself stays hidden with
 * drawParts off. Each update, onUpdate checks a pattern-specific end condition and sets removed,
 * then advances distance and delayTimer. toList hands the sub-bones to the caller only while the
 * controller is not removed and delayTimer has run out, which holds back patterns 1 and 3 for a
 * while.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.List;

public class BoneMovementController extends BoneAttackBase {
    private Bone topFarBone;
    private Bone bottomFarBone;
    private BoneStrip rightWall;
    private BoneStrip leftWall;
    private BoneStrip centerBone;
    /**
     * Sum of getDelta() over all updates; patterns 1 and 3 end once it reaches 250.
     */
    private float distance;
    /**
     * Stays 0 for patterns 0 and 2, so their bones are listed from the first call to toList;
     * patterns 1 and 3 set it to 40.
     */
    private float delayTimer=0;
    /**
     * Chosen formation; values other than 0 to 3 spawn no bones.
     */
    private int pattern;

    public BoneMovementController(float x, float y, BattleState battle, float scale, int damage, int pattern) {
        // The base gets extension 0 and its last three arguments are 0; the formation itself lives
        // in subBones.
        super(battle, scale, 0, BoneAnchor.BOTTOM, Direction.DOWN, false, damage, 0, 0, 0);
        this.pattern=pattern;
        hidden=true;
        active=true;
        if(pattern==0){
            spawnWallBones();
        }else if(pattern==1||pattern==3){
            spawnSideBones(pattern);
        }else if(pattern==2){
            spawnSweepBones();
        }
        drawParts=false;
    }

    /**
     * Adds five left/right strip pairs whose last argument grows 0, 5, 10, 15, 20 per pair; the
     * fifth pair gets extension 8 instead of 1. The second left strip (i==1, last argument 5) is
     * kept as centerBone, and its x crossing below the combat box centre ends pattern 2.
     */
    private void spawnSweepBones(){
        float delay=0;
        for (int i=0;i<5;i++){
            BoneStrip left=new BoneStrip(battle,scale,i!=4?1:8,BoneAnchor.BOTTOM,Direction.LEFT,false,health,140,0f,battle.getViewport().colors.secondaryColor,delay);
            BoneStrip right=new BoneStrip(battle,scale,i!=4?1:8,BoneAnchor.BOTTOM,Direction.RIGHT,false,health,140,0f,battle.getViewport().colors.secondaryColor,delay);
            if(i==1){
                centerBone=left;
            }
            subBones.add(left);
            subBones.add(right);
            delay+=5;
        }
    }

    /**
     * Places two rows of three bones 8*scale inside the top and bottom of the combat box, moving
     * in opposite directions. The top row is TOP-anchored with extension 6 and the bottom row has
     * extension 0; pattern 3 mirrors pattern 1. For pattern 1 at scale 2 and centre x 300, the top
     * row starts at 290, 390 and 490 moving left, and the bottom row at 310, 210 and 110 moving
     * right. The two bones farthest from centre are kept in fields because either finishing ends
     * the formation.
     */
    private void spawnSideBones(int pattern){
        delayTimer=40;
        Bone topNear;
        Bone topMiddle;
        if(pattern==1){
            topNear=new Bone(battle.getCombatBox().getCenterX()-(5*scale),battle.getCombatBox().getTop()+(8*scale),battle,scale,6,BoneAnchor.TOP,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            topMiddle=new Bone(battle.getCombatBox().getCenterX()+(45*scale),battle.getCombatBox().getTop()+(8*scale),battle,scale,6,BoneAnchor.TOP,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            topFarBone=new Bone(battle.getCombatBox().getCenterX()+(95*scale),battle.getCombatBox().getTop()+(8*scale),battle,scale,6,BoneAnchor.TOP,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
        }else{
            topNear=new Bone(battle.getCombatBox().getCenterX()+(5*scale),battle.getCombatBox().getTop()+(8*scale),battle,scale,6,BoneAnchor.TOP,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            topMiddle=new Bone(battle.getCombatBox().getCenterX()-(45*scale),battle.getCombatBox().getTop()+(8*scale),battle,scale,6,BoneAnchor.TOP,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            topFarBone=new Bone(battle.getCombatBox().getCenterX()-(95*scale),battle.getCombatBox().getTop()+(8*scale),battle,scale,6,BoneAnchor.TOP,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
        }

        subBones.add(topNear);
        subBones.add(topMiddle);
        subBones.add(topFarBone);

        Bone bottomNear;
        Bone bottomMiddle;
        if(pattern==1){
            bottomNear=new Bone(battle.getCombatBox().getCenterX()+(5*scale),battle.getCombatBox().getBottom()-(8*scale),battle,scale,0,BoneAnchor.BOTTOM,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            bottomMiddle=new Bone(battle.getCombatBox().getCenterX()-(45*scale),battle.getCombatBox().getBottom()-(8*scale),battle,scale,0,BoneAnchor.BOTTOM,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            bottomFarBone=new Bone(battle.getCombatBox().getCenterX()-(95*scale),battle.getCombatBox().getBottom()-(8*scale),battle,scale,0,BoneAnchor.BOTTOM,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
        }else{
            bottomNear=new Bone(battle.getCombatBox().getCenterX()-(5*scale),battle.getCombatBox().getBottom()-(8*scale),battle,scale,0,BoneAnchor.BOTTOM,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            bottomMiddle=new Bone(battle.getCombatBox().getCenterX()+(45*scale),battle.getCombatBox().getBottom()-(8*scale),battle,scale,0,BoneAnchor.BOTTOM,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
            bottomFarBone=new Bone(battle.getCombatBox().getCenterX()+(95*scale),battle.getCombatBox().getBottom()-(8*scale),battle,scale,0,BoneAnchor.BOTTOM,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,0);
        }
        subBones.add(bottomNear);
        subBones.add(bottomMiddle);
        subBones.add(bottomFarBone);

        // Five more top/bottom pairs with no explicit position; their last argument runs 40, 100,
        // 160, 220, 280.
        float offset=40;
        for(int i=0;i<5;i++){
            if(pattern==1){
                subBones.add(new Bone(battle,scale,6,BoneAnchor.TOP,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,offset));
                subBones.add(new Bone(battle,scale,0,BoneAnchor.BOTTOM,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,offset));
            }else{
                subBones.add(new Bone(battle,scale,6,BoneAnchor.TOP,Direction.RIGHT,false,health,45,0,battle.getViewport().colors.secondaryColor,offset));
                subBones.add(new Bone(battle,scale,0,BoneAnchor.BOTTOM,Direction.LEFT,false,health,45,0,battle.getViewport().colors.secondaryColor,offset));
            }

            offset+=60;
        }
    }

    /**
     * Adds six strips, all anchored at BOTTOM whatever their variable names say. Two are
     * primary-coloured extension-8 strips with last argument 0, the two extension-1 walls get 30,
     * and two secondary-coloured extension-8 strips get 45. rightWall is kept because its x
     * passing the combat box centre ends pattern 0.
     */
    private void spawnWallBones(){
        BoneAnchor anchor=BoneAnchor.BOTTOM;
        BoneStrip rightBottomStrip=new BoneStrip(battle,scale,8,anchor,Direction.RIGHT,false,health,160,0f,battle.getViewport().colors.primaryColor,0);
        BoneStrip leftBottomStrip=new BoneStrip(battle,scale,8,anchor,Direction.LEFT,false,health,160,0f,battle.getViewport().colors.primaryColor,0);
        rightWall=new BoneStrip(battle,scale,1,anchor,Direction.RIGHT,false,health,160,0f,battle.getViewport().colors.secondaryColor,30);
        leftWall=new BoneStrip(battle,scale,1,anchor,Direction.LEFT,false,health,160,0f,battle.getViewport().colors.secondaryColor,30);
        BoneStrip leftTopStrip=new BoneStrip(battle,scale,8,anchor,Direction.LEFT,false,health,160,0f,battle.getViewport().colors.secondaryColor,45);
        BoneStrip rightTopStrip=new BoneStrip(battle,scale,8,anchor,Direction.RIGHT,false,health,160,0f,battle.getViewport().colors.secondaryColor,45);

        subBones.add(leftBottomStrip);
        subBones.add(rightBottomStrip);
        subBones.add(rightWall);
        subBones.add(leftWall);
        subBones.add(leftTopStrip);
        subBones.add(rightTopStrip);
    }

    @Override
    public ArrayList toList() {
        ArrayList list=new ArrayList();
        // Returns a new list on each call: empty while removed or while delayTimer is still
        // positive, otherwise holding every sub-bone.
        if(!removed&&!(delayTimer>0)){
            list.addAll(subBones);
        }
        return list;
    }

    @Override
    public void onUpdate(float delta) {
        // super.onUpdate runs first, before the end checks below.
        super.onUpdate(delta);

        // The end test does not use the loop variable, so it repeats once per sub-bone with the
        // same outcome; with no sub-bones nothing here sets removed.
        for(Sprite2 bone:(List<Sprite2>)subBones){
            if(pattern==0){
                if(rightWall.getX()>battle.getCombatBox().getCenterX()){
                    removed=true;
                }
            }

            if(pattern==1){
                // Checked before distance grows this update, so removal is seen one update after
                // distance reaches 250; either far bone finishing ends it sooner.
                if(distance>=250||bottomFarBone.isFinished()||topFarBone.isFinished()){
                    removed=true;
                }
            }

            if(pattern==2){
                // Pattern 2 ends when this strip moves left of centre, whereas pattern 0 ends when
                // rightWall moves right of it.
                if(centerBone.getX()<battle.getCombatBox().getCenterX()){
                    removed=true;
                }
            }

            if(pattern==3){
                if(distance>=250||bottomFarBone.isFinished()||topFarBone.isFinished()){
                    removed=true;
                }
            }

        }
        // Both counters advance by getDelta(), not by delta. With a step of 10, bones
        // appear after 4 updates and patterns 1 and 3 end after 25 at the latest.
        distance+=getDelta();
        delayTimer-=getDelta();
    }

    @Override
    public String getName() {
        return "SansBoneMovementController";
    }
}
