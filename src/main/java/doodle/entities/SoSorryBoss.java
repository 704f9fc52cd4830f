/*
 * Combatant for the boss fight that owns a BossBody, queues attack ids, and rebuilds each attack's
 * projectile through an ActorFactory during tickSpecial. resetState alternates currentAttack
 * between paperUnusedId1, which pauses the battle, and the next queued attack. A 9000 marker in
 * the first queue makes triggerTailBurst tell the owning BossStage to explode its tails once.
 * After that, refillAttacks builds a shorter three-attack list. test handles "addDoodles" itself
 * and forwards every other cue to the body.
 */
package doodle.entities;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.actor.StringPredicate;
import app.animation.Background;
import app.animation.GridBackground;
import app.attack.names.PaperAttacks;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import game.option.AttackEffect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SoSorryBoss extends Combatant implements Updatable, StringPredicate {

    /**
     * Makes triggerTailBurst fire at most once and selects which list refillAttacks builds.
     */
    private boolean tailsExploded;
    DialogScript dialog;
    // The owning stage; stands apart from Combatant's AttackEffect hitEffect, which it hides here.
    BossStage hitEffect;

    /**
     * Created empty in spawnWeapon, so spawnWeapon must run before update or draw iterate it.
     */
    ArrayList doodles;
    private int turns;
    private boolean canDodge;


    public SoSorryBoss(float scale, EnemyType settings, DialogScript messages) {
        super("SoSorry", scale, settings, messages);
        // The inherited text queue is taken from the script's items, while dialog.lines is kept
        // for nextMessage after defeat.
        this.textQueue = messages.items;
        this.dialog = messages;

    }



    /**
     * Does nothing when there is no owning stage or after the first burst.
     */
    private void triggerTailBurst() {
        if (this.hitEffect != null && !tailsExploded) {
            hitEffect.explodeTails();
            tailsExploded = true;
        }
    }

    public boolean isSpawnQueued() {
        // peek leaves the marker in the queue, and the Integer unboxes so == compares the value
        // 9000.
        return pendingAttacks!=null && !pendingAttacks.isEmpty() && (Integer) pendingAttacks.peek() == 9000;
    }

    /**
     * Returns a vertical position rather than a health amount: the body's top, 35*scale above its
     * y, or getPosY before the body exists.
     */
    @Override
    public float getDisplayHealth() {
        if (body != null) return body.getTopY2();
        return getPosY();
    }

    @Override
    public int getTurnCount() {
        return super.getTurnCount();

    }




    @Override
    public void spawnWeapon(int x, int y, float difficulty, BattleState battle) {
        this.x = (float) x;
        float height = battle.getCombatBox().getBoxHeight();
        // The difficulty also serves as scale and lifts the boss above the box floor. A box height
        // of 600 and difficulty 1 give y = 570.
        this.y = height- difficulty * 30;
        this.startX = this.x;
        this.startY = this.y;
        this.battle = battle;
        this.scale = difficulty;
        setMaxShield(1000);

        refillAttacks();

        this.attackFactory = new ActorFactory(battle, difficulty, this);
        this.battle.setInCombat(true);
        // The body is created after battle is assigned because its constructor reads sprites from
        // that battle.
        body = new BossBody(this.x,this.y,battle, difficulty);
        battle.setView(this);
        doodles = new ArrayList();
        turns = -1;
        moveType = AttackEffect.SHAKE;
    }

    @Override
    public void resetState(boolean b) {
        battle.clearListeners();
        // Called after each attack. A pause turn moves to the next queued attack, and any other
        // attack returns to the pause id with the body restored. The tails burst only when input
        // is disabled and the marker is next.
        if(currentAttack == PaperAttacks.paperUnusedId1) currentAttack = nextAttack();
        else {
            ((BossBody) body).showBody();
            ((BossBody) body).enableArms();
            currentAttack = PaperAttacks.paperUnusedId1;
            if(!battle.isInputEnabled()) {
                if(isSpawnQueued()) {
                    triggerTailBurst();
                }
            }
        }
        projectile = null;
        this.attackFactory.clear();
        canDodge = true;
    }

    @Override
    public void releaseResources(){

    }

    @Override
    protected void tickSpecial(float dt) {
        // x is recentered on the screen every tick, and the body's crop follows it.
        float centerX = battle.getScreenWidth() / 2f;
        this.x = centerX;
        body.setCropX(this.x);
        if(getHealth() == 0) {
            // hitResolved is cleared first, so resetFight runs once per resolved hit at zero
            // health.
            if(hitResolved) {
                hitResolved = false;
                battle.setPaused(false);
                resetFight();
            }
        }
        if(currentAttack == PaperAttacks.paperUnusedId1) {
            battle.setPaused(true);
        }else {
            // A fresh projectile is requested on every tick at the current position, and a null
            // result ends the attack through resetFight.
            projectile = this.attackFactory.create(currentAttack, getPosX(),getPosY(), this.width, this.depth);
            if(projectile == null) {
                resetFight();
            }
        }

    }

    @Override
    public void update(float dt) {
        super.update(dt);
        for(DoodleCharacter c : (ArrayList<DoodleCharacter>) doodles) {
            c.update(dt);
        }
    }


    @Override
    public boolean test(String id) {
        switch (id) {
            case "addDoodles":
                triggerTailBurst();
                return true;
        }
        return body.test(id);
    }

    @Override
    public float getPosX() {
        // The body's position is preferred, so projectiles spawn from where the body is drawn.
        if(body != null) return body.getX();
        return super.getPosX();
    }

    @Override
    public float getPosY() {
        if(body != null) return body.getY();
        return super.getPosY();
    }

    @Override
    protected void refillAttacks() {

        // Each call replaces the queue: eight entries including the marker before the burst, and
        // three afterwards.
        pendingAttacks = new LinkedList<>();
        if(tailsExploded){
            pendingAttacks.add(PaperAttacks.tailId);
            pendingAttacks.add(PaperAttacks.crumblePaperId);
            pendingAttacks.add(PaperAttacks.tailAndPaperId);
        }else {
            pendingAttacks.add(PaperAttacks.tailId);
            pendingAttacks.add(PaperAttacks.tailId);
            pendingAttacks.add(PaperAttacks.crumblePaperId);
            pendingAttacks.add(PaperAttacks.crumblePaperId);
            pendingAttacks.add(PaperAttacks.tailId);
            // 9000 is a marker: when it is next in the queue, the tails are released
            pendingAttacks.add(9000);
            pendingAttacks.add(PaperAttacks.tailAndPaperId);
            pendingAttacks.add(PaperAttacks.tailAndPaperId);
        }

    }

    @Override
    public List getAttackPattern() {
        if(projectile == null) return new ArrayList();
        return projectile.getProjectiles();
    }

    @Override
    public void draw(DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        super.draw(drawQueue, canvas, paint);
        final SoSorryBoss boss = this;
        // The doodles draw when the queue runs this command on the BOSS layer, not during this
        // call, which is why the locals are final.
        drawQueue.addCommandOnLayer(DrawLayer.BOSS, new Runnable() {
            @Override
            public void run() {
                for (DoodleCharacter c : (ArrayList<DoodleCharacter>) boss.doodles) {
                    c.draw(drawQueue, canvas, paint);
                }
            }
        });
    }


    @Override
    public Background getAnimationSet() {
        return new GridBackground();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getSosorryTrack();
    }

    @Override
    public String nextMessage() {
        String result;
        // Once inactive, the defeated lines are popped one at a time, and an empty list yields ""
        // that still gets the prefix. An empty line while active is returned without a prefix.
        // "Hi" becomes "{wave=9}Hi".
        if(!active) {
            if(dialog.lines.isEmpty()) result ="";
            else result = (String) dialog.lines.pop();
        }
        else {
            result = super.nextMessage();
            if(result.isEmpty()) return result;
        }
        return "{wave=9}" + result;
    }


}
