/*
 * A Formation holding the SoSorryBoss and up to four DoodleCharacter tails. spawnWeapon creates
 * the boss at member slot 0, then spawnTails adds hidden, inactive tails at slots 5 to 8 depending
 * on the difficulty mode. explodeTails reveals and restarts each created tail with a particle
 * burst and hides the boss. Each tickSpecial shows the boss again once no tail has shield left,
 * and arms a lone surviving tail with a trail weapon.
 */
package doodle.entities;

import app.actor.Formation;
import app.audio.BattleState;
import app.effect.TextActor;
import app.enemy.EnemyType;

import android.graphics.RectF;

public class BossStage extends Formation {

    SoSorryBoss boss;
    /**
     * A tail stays null unless spawnTails created it for the current difficulty, so every tail
     * access checks for null.
     */
    DoodleCharacter tailA;
    DoodleCharacter tailB;
    DoodleCharacter tailC;
    DoodleCharacter tailD;
    DialogScript dialog;

    public BossStage(float scale, EnemyType settings, DialogScript messages) {
        super("SoSorry", scale, settings);
        this.dialog = messages;
    }

    /**
     * Null tails count as dead, so this returns false when no tails exist yet.
     */
    private boolean hasAliveTail() {
        if(tailC != null && tailC.getShield() > 0) return true;
        if(tailD != null && tailD.getShield() > 0) return true;
        if(tailA != null && tailA.getShield() > 0) return true;
        return tailB != null && tailB.getShield() > 0;
    }

    /**
     * Returns the only tail with shield above 0, or null when there are none or more than one. For
     * example, with C dead, D null, A alive and B alive, the loop returns null on reaching B.
     */
    private DoodleCharacter findLoneTail() {
        DoodleCharacter first = tailC;
        DoodleCharacter second = tailD;
        DoodleCharacter third = tailA;
        DoodleCharacter fourth = tailB;
        DoodleCharacter[] tails = new DoodleCharacter[]{first,second,third,fourth};
        int alive = 0;
        DoodleCharacter aliveTail = null;
        for(DoodleCharacter tail : tails) {
            if(tail == null || tail.getShield() <= 0) continue;
            alive++;
            if(alive > 1) return null;
            aliveTail = tail;
        }
        return aliveTail;
    }

    /**
     * Each existing tail is made active and visible, restarted, and given 300 particles whose
     * positions are offset by nextInt(200)-100, which spans -100 to 99. Each particle's angle is a
     * whole degree from 0 to 359, converted to radians. The boss is hidden at the end, so
     * spawnWeapon must have created it first.
     */
    public void explodeTails() {
        if(tailA !=null) {
            this.tailA.active = true;
            this.tailA.visible = true;
            this.tailA.restart();
            for(int i = 0; i < 300;i++) {
                battle.drawer.spawn(tailA.getPosX()+battle.getRandom().nextInt(200)-100,tailA.getPosY()+battle.getRandom().nextInt(200)-100, battle.getRandom().nextInt(3)+1, (float) Math.toRadians((double) battle.getRandom().nextInt(360)), battle.getRandom().nextInt(4)+2, -1, battle.getRandom().nextInt(300)+150, battle.getRandom().nextInt(35)+25);
            }
        }
        if(tailB !=null) {
            this.tailB.active = true;
            this.tailB.visible = true;
            this.tailB.restart();
            for(int i = 0; i < 300;i++) {
                battle.drawer.spawn(tailB.getPosX()+battle.getRandom().nextInt(200)-100,tailB.getPosY()+battle.getRandom().nextInt(200)-100, battle.getRandom().nextInt(3)+1, (float) Math.toRadians((double) battle.getRandom().nextInt(360)), battle.getRandom().nextInt(4)+2, -1, battle.getRandom().nextInt(300)+150, battle.getRandom().nextInt(35)+25);
            }
        }
        if(tailC !=null ){
            this.tailC.active = true;
            this.tailC.visible = true;
            this.tailC.restart();
            for(int i = 0; i < 300;i++) {
                battle.drawer.spawn(tailC.getPosX()+battle.getRandom().nextInt(200)-100,tailC.getPosY()+battle.getRandom().nextInt(200)-100, battle.getRandom().nextInt(3)+1, (float) Math.toRadians((double) battle.getRandom().nextInt(360)), battle.getRandom().nextInt(4)+2, -1, battle.getRandom().nextInt(300)+150, battle.getRandom().nextInt(35)+25);
            }
        }
        if(tailD != null) {
            this.tailD.active = true;
            this.tailD.visible = true;
            this.tailD.restart();
            for(int i = 0; i < 300;i++) {
                battle.drawer.spawn(tailD.getPosX()+battle.getRandom().nextInt(200)-100,tailD.getPosY()+battle.getRandom().nextInt(200)-100, battle.getRandom().nextInt(3)+1, (float) Math.toRadians((double) battle.getRandom().nextInt(360)), battle.getRandom().nextInt(4)+2, -1, battle.getRandom().nextInt(300)+150, battle.getRandom().nextInt(35)+25);
            }
        }
        this.boss.active = false;
        this.boss.visible = false;
    }

    /**
     * Only tailA is unconditional; the other thresholds apply to the mode: tailC needs 1 or less,
     * tailB 0.5 or less, and tailD 0.005 or less. For example, a mode of 0.5 yields A, C and B.
     */
    public void spawnTails() {
        EnemyType tailSettings = settings;
        tailA = new DoodleCharacter(getDifficultyMode(), tailSettings);
        tailA.isLocked = true;
        tailA.visible = false;
        tailA.bottomAligned = true;
        tailA.active = false;
        this.insertMember(tailA, 5);
        if(getDifficultyMode() <=1f) {
            tailC = new DoodleCharacter(getDifficultyMode(), tailSettings);
            tailC.isLocked = true;
            tailC.visible = false;
            tailC.bottomAligned = true;
            tailC.active = false;
            this.insertMember(tailC, 6);
        }
        if(getDifficultyMode() <= 0.5f) {
            tailB = new DoodleCharacter(getDifficultyMode(), tailSettings);
            tailB.isLocked = true;
            tailB.visible = false;
            tailB.bottomAligned = true;
            tailB.active = false;
            this.insertMember(tailB, 7);
        }
        if(getDifficultyMode() <= 0.005f) {
            tailD = new DoodleCharacter(getDifficultyMode(), tailSettings);
            tailD.isLocked = true;
            tailD.visible = false;
            tailD.bottomAligned = true;
            tailD.active = false;
            this.insertMember(tailD, 8);
        }
    }

    @Override
    public void spawnWeapon(int x, int y, float difficulty, BattleState battle){
        super.spawnWeapon(x,y,difficulty,battle);
        // The boss gets this stage as hitEffect so that its tail burst can call explodeTails.
        boss = new SoSorryBoss(getDifficultyMode(), settings, dialog);
        boss.hitEffect = this;
        insertMember(boss,0);
        spawnTails();
    }

    @Override
    public int receiveDamage(int health){
        // While the boss is the current member, the incoming amount is replaced by a fixed 100.
        return super.receiveDamage(getCurrent() == boss ? 100 : health);
    }



    @Override
    protected void tickSpecial(float dt) {
        super.tickSpecial(dt);
        // This runs every tick, so once every tail has lost its shield it overrides the hiding
        // done by explodeTails.
        if(!hasAliveTail()){
            this.boss.active = true;
            this.boss.visible = true;
        }
        DoodleCharacter loneTail = findLoneTail();
        if(loneTail != null) {
            loneTail.enableTrailWeapon();
            loneTail.enableTrailWeapon();
        }
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getSosorryTrack();
    }

    @Override
    public RectF getProjectileBounds() {
        // When the boss's projectile is not a TextActor, or before spawnWeapon has run, this
        // returns an empty RectF.
        if(boss != null && boss.getProjectile() != null && boss.getProjectile() instanceof TextActor){
            return ((TextActor) boss.getProjectile()).getBounds();
        }
        return new RectF();
    }
}
