/*
 * Runs several member combatants as one enemy. spawnWeapon must run first: it places the formation
 * above the combat box and creates the member list. addMember then arms, slots and hides each
 * member and sums their max shields. Health, damage and position go to the current visible member,
 * chosen by activeIndex. Each tick updates every member and switches between two special attack
 * ids through resetState. It removes a member whose shield runs out and freezes the battle while
 * more than one member is visible. onFinish rotates to the next member and starts a 60-unit
 * reticle flash that draw renders.
 */
package app.actor;

import app.attack.names.SpecialIds;

import app.audio.BattleState;

import app.easing.Easing;

import app.effect.Updatable;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Formation extends Combatant implements Updatable {
    /**
     * Null until spawnWeapon creates it, so members can only be added after that call.
     */
    ArrayList<Combatant> members;
    /**
     * Indexes the list from getLiveMembers (visible members only), not members itself.
     */
    private int activeIndex = 0;
    /**
     * Starts at 1, so successive addMember calls pass slots 1, 2, 3 and so on.
     */
    private int spawnCount = 1;
    /**
     * Set to 60 by onFinish and lowered by getDelta each tick; the reticle is drawn only while it
     * is above 0.
     */
    private float flashTimer = 0;

    public Formation(String name, float timer, app.enemy.EnemyType enemyType) {
        super(name, timer, enemyType);
    }

    private void advanceActive() {
        activeIndex = activeIndex + 1;
        // Wraps around: with 3 visible members, index 2 advances to 3 and resets to 0.
        if (activeIndex >= getLiveMembers().size()) {
            activeIndex = 0;
        }
    }

    protected void addMember(Combatant member) {
        this.insertMember(member, this.spawnCount++);
    }

    protected void insertMember(Combatant member, int order) {
        // The weapon is created at the formation's current x/y, which spawnWeapon sets.
        member.createWeapon((int) x, (int) y, scale, battle);
        member.placeInSlot(order);
        member.setBodyVisible(false);
        members.add(member);

        int maxBar = 0;
        // The shield total is recomputed over all members; for example, shields of 10 and 15 give
        // 25.
        for (Combatant combatant : members) {
            maxBar += combatant.getMaxShield();
        }
        setMaxShield(maxBar);
    }

    public List getLiveMembers() {
        List<Combatant> living = new ArrayList<>();
        // Filters a copy of members by visible and returns a new list, so changes to the result
        // leave members untouched.
        List<Combatant> entities = new ArrayList<>(members);
        for (Combatant entity : entities) {
            if (entity.visible) {
                living.add(entity);
            }
        }
        return living;
    }

    @Override
    public float getDisplayHealth() {
        if (getCurrent().getBody() != null) {
            return getCurrent().getDisplayHealth();
        } else {
            return getPosY();
        }
    }

    @Override
    public void spawnWeapon(int posX, int posY, float scale, BattleState battleState) {
        x = posX;
        // Places the formation 30 scaled units above the combat box top; for example, top 400 at
        // scale 2 gives y 340.
        y = battleState.getCombatBox().getTop() - (30 * scale);
        startX = x;
        startY = y;
        this.scale = scale;
        this.battle = battleState;
        refillAttacks();

        this.attackFactory = new ActorFactory(battleState, scale, this);
        battleState.setInCombat(true);
        // Replaces the list, so any members added earlier are dropped.
        members = new ArrayList<>();
    }

    @Override
    public void resetState(boolean requireFanfare) {
        battle.clearListeners();
        // Iterates a copy while each member is reset and re-armed.
        ArrayList<Combatant> copy = new ArrayList<>();
        copy.addAll(members);
        // Alternates the attack id. Coming from specialIdA, each member builds a projectile for
        // its own attack. Otherwise members and the formation update their projectile with 1, and
        // the id returns to specialIdA.
        if (currentAttack == SpecialIds.specialIdA) {
            currentAttack = SpecialIds.specialIdB;
            for (Combatant combatant : copy) {
                combatant.resetFight();
                combatant.createProjectile(combatant.currentAttack);
            }
        } else {
            currentAttack = SpecialIds.specialIdA;
            for (Combatant combatant : copy) {
                combatant.resetFight();
                combatant.updateProjectile(1);
            }
            updateProjectile(1);
        }
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    public int receiveDamage(int hit) {
        // The formation takes the hit first. Then it copies the current member's shield values,
        // which still show the state before this hit, and finally the member takes the hit and its
        // result is returned.
        super.receiveDamage(hit);
        Combatant current = getCurrent();
        setMaxShield(current.getMaxShield());
        setShield(current.getShield());
        return current.receiveDamage(hit);
    }

    @Override
    protected void tickSpecial(float deltaTime) {
        if (getHealth() == 0) {
            // hitResolved makes this unpause-and-reset happen only once per resolution.
            if (hitResolved) {
                hitResolved = false;
                battle.setPaused(false);
                resetFight();
            }
        }
        boolean attack = false;
        // While specialIdA is active the battle stays paused. Otherwise the fight resets once no
        // member has a projectile that is still unfinished, and behindBox is ORed across all
        // members.
        if (currentAttack == SpecialIds.specialIdA) {
            battle.setPaused(true);
        } else {
            boolean complete = true;
            for (Combatant member : members) {
                if ((member.getProjectile() != null && !member.getProjectile().isFinished())) {
                    complete = false;
                }
                attack = attack | member.behindBox;
            }
            if (complete) {
                resetFight();
            }
        }
        // Every member is updated, visible or not.
        for (Combatant member : members) {
            member.update(deltaTime);
        }
        if (attack) {
            setBehindBox();
        }
        flashTimer -= getDelta();
        // The shield is spent, so the current member explodes, its sound plays and it is removed.
        // If others remain, the next one becomes active with shield 1 and health 0.
        if (getShield() <= 0) {
            Combatant current = (Combatant) getLiveMembers().get(activeIndex);
            //random explosion
            for (int e = 0; e < 300; e++) {
                // The offsets fall in -100..99 around the member; the other random arguments fall
                // in 1..3, 2..5, 150..449 and 25..59.
                battle.drawer.spawn(current.getPosX() + battle.getRandom().nextInt(200) - 100, current.getPosY() + battle.getRandom().nextInt(200) - 100, battle.getRandom().nextInt(3) + 1, Sprite2.PI, battle.getRandom().nextInt(4) + 2, Color.WHITE, battle.getRandom().nextInt(300) + 150, battle.getRandom().nextInt(35) + 25);
            }
            battle.getEffectsEngine().playSound647();
            members.remove(current);
            if (members.size() > 0) {
                advanceActive();
                setShield(1);
                setHealth(0);
            }
        }
        if (getLiveMembers().size() > 1) {
            battle.setFrozen(true);
        } else {
            battle.setFrozen(false);
        }
    }

    @Override
    protected void refillAttacks() {
        pendingAttacks = new LinkedList<>();
        pendingAttacks.add(SpecialIds.specialIdB);
    }

    @Override
    public List getAttackPattern() {
        // Only members whose projectile exists and is not finished add their patterns.
        ArrayList<Descriptor> patterns = new ArrayList<>();
        for (Combatant member : members) {
            if (member.projectile != null && (!member.projectile.isFinished())) {
                patterns.addAll(member.getAttackPattern());
            }
        }
        return patterns;
    }

    @Override
    public void draw(DrawQueue r, Canvas d, Paint p) {
        for (Combatant attackingEnemy : members) {
            attackingEnemy.draw(r, d, p);
        }

        // The reticle is queued on the UI layer after all members have queued their own drawing.
        r.addCommandOnLayer(DrawLayer.UI, () -> {
            if (flashTimer > 0) {

                //draw rotating target reticle over the active member
                float progress = (60 - flashTimer);
                float rotate = 0;

                if (progress < 30) {
                    rotate = Easing.cubicOut.ease(progress, 360, -360, 30);
                }

                final float alpha = 255;
                // Alpha is full until flashTimer drops below 10, then fades linearly; at
                // flashTimer 5 it is 127.
                int a = (int) (Math.min(1, flashTimer / 10) * alpha);
                float focusX = ((Combatant) getLiveMembers().get(activeIndex)).getX();
                float focusY = ((Combatant) getLiveMembers().get(activeIndex)).getY();
                // At scale 2 the radii are 24 (mid), 8.4 (inner) and 36 (outer). The cross lines
                // run from inner to outer and leave a gap at the centre.
                float midRadius = scale * 12;
                float innerRadius = midRadius * 0.35f;
                float outerRadius = midRadius * 1.5f;
                d.save();
                d.rotate(rotate, focusX, focusY);
                p.setStyle(Paint.Style.FILL);
                p.setColor(Color.BLACK);
                // The fill is capped at alpha 115 so the disc stays translucent.
                p.setAlpha(Math.min(a, 115));
                d.drawCircle(focusX, focusY, midRadius, p);

                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.BLACK);
                p.setAlpha(a);
                p.setStrokeWidth(scale * 4);
                d.drawCircle(focusX, focusY, midRadius, p);
                p.setStrokeWidth(scale * 3.5f);
                d.drawLine(focusX - outerRadius, focusY, focusX - innerRadius, focusY, p);
                d.drawLine(focusX + innerRadius, focusY, focusX + outerRadius, focusY, p);
                d.drawLine(focusX, focusY - outerRadius, focusX, focusY - innerRadius, p);
                d.drawLine(focusX, focusY + innerRadius, focusX, focusY + outerRadius, p);

                // Thinner red and white strokes over the wider black ones leave a black border
                // around each shape.
                p.setStrokeWidth(scale * 2);
                p.setColor(Color.RED);
                p.setAlpha(a);
                d.drawCircle(focusX, focusY, midRadius, p);

                p.setColor(Color.WHITE);
                p.setAlpha(a);
                p.setStrokeWidth(scale * 1.5f);
                d.drawLine(focusX - outerRadius, focusY, focusX - innerRadius, focusY, p);
                d.drawLine(focusX + innerRadius, focusY, focusX + outerRadius, focusY, p);
                d.drawLine(focusX, focusY - outerRadius, focusX, focusY - innerRadius, p);
                d.drawLine(focusX, focusY + innerRadius, focusX, focusY + outerRadius, p);
                p.setStyle(Paint.Style.FILL);
                // Resets the shared paint to fill and full opacity for later draw commands.
                p.setAlpha(255);

                d.restore();
            }
        });
    }

    @Override
    public float getPosX() {
        return getCurrent().getPosX();
    }

    @Override
    public void onFinish() {
        // Runs only with more than one visible member: it plays a sound, moves to the next member
        // and starts the reticle flash.
        if (getLiveMembers().size() > 1) {
            battle.getEffectsEngine().playSound741();
            advanceActive();
            flashTimer = 60;
        }
    }

    @Override
    public float getPosY() {
        return getCurrent().getPosY();
    }

    @Override
    public void releaseResources() {
    }

    public Combatant getCurrent() {
        // Resets activeIndex to 0 when it is at or above the visible-member count.
        if (activeIndex >= getLiveMembers().size()) {
            activeIndex = 0;
        }
        // With no visible members this get(0) throws IndexOutOfBoundsException.
        return (Combatant) getLiveMembers().get(activeIndex);
    }
}
