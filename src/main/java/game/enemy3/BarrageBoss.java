/*
 * Runs a boss hazard whose ExplosiveGunArm core, AngelFeathers volleys, row of fire sprites,
 * FireDamageArea orb and RotatingBladeHazard share one update and draw cycle. The callbacks drive
 * it from outside: tick spawns a volley, counts attackTimer down and speeds the blades, prepare
 * widens them, and advance and retreat shift the crop line and every feather set vertically.
 * attackDone first comes from the arm; once attackTimer runs out, a short countdown sets it.
 */
package game.enemy3;

import boss.ExplosiveGunArm;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.FireSprite;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * While the ExplosiveGunArm core is alive, only the feathers and turret children can hit. Once
 * the core turns around, the fire shields show, the blades activate and the orb joins the hit
 * list. After 21 fire calls, a 10-unit countdown ends the fight.
 */
public class BarrageBoss extends ArmedEnemy implements BoxMovable {

    private int ballCount = 10;
    private int ringCount = 20;
    private FireDamageArea orb;
    private float explodeTimer = 0;
    private ArrayList attacks;
    private ArrayList shields;
    private int attackTimer = 21;
    private boolean shieldsUp;
    private ExplosiveGunArm core;
    private boolean coreDefeated;
    private RotatingBladeHazard blades;

    public BarrageBoss(float x, float y, float size, Combatant owner, BattleState world) {
        super(x, y, size, owner, world);
        world.playAnimation(1);
        attacks = new ArrayList();
        shields = new ArrayList();
        blades = new RotatingBladeHazard(x, y, world, size, owner, this);
    }

    /**
     * Each volley is two feather sets at a random horizontal offset of -100 to 99 scaled units
     * from the boss. A third set is added only when the battle speed is exactly 0.5f.
     */
    private void spawnBullets() {
        attacks.add(new AngelFeathers(getX() + (battle.getRandom().nextInt(200) - 100) * scale, getY(), battle, scale, ballCount));
        attacks.add(new AngelFeathers(getX() + (battle.getRandom().nextInt(200) - 100) * scale, getY(), battle, scale, ballCount));
        if (battle.getSpeed() == 0.5f)
            attacks.add(new AngelFeathers(getX() + (battle.getRandom().nextInt(200) - 100) * scale, getY(), battle, scale, ballCount));
    }

    @Override
    protected void beforeUpdate(float delta) {
        super.beforeUpdate(delta);
        // shields is only ever added to here, so this block fills it once. The orb is made in the
        // same pass and exists from then on, but it counts as a projectile only after the core is
        // beaten.
        if (shields.isEmpty()) {
            FireSprite f;
            // a row of fire along the top edge of the box
            for (int i = 0; i < 10; i++) {
                // Ten sprites 15 scaled units apart, starting at the box's left edge and 10 scaled
                // units above its top, each with a random start frame.
                f = new FireSprite(battle.getCombatBox().getLeft() + scale * 15.0f * i, battle.getCombatBox().getTop() - (10.0f) * scale, battle, scale, true);
                f.randomizeFrame();
                shields.add(f);
            }
            orb = new FireDamageArea(0, 0, battle, scale, ringCount);
        }

    }

    @Override
    protected void updateAttack(float delta) {
        super.updateAttack(delta);
        if (blades != null)
            blades.update(delta);
        for (Object p : attacks)
            ((AngelFeathers) p).update(delta);
        for (Object s : shields)
            ((FireSprite) s).update(delta);
        // coreDefeated guards this, so the switch to the second stage happens once, on the first
        // frame the core reports it has turned around.
        if (!coreDefeated && core != null && core.isTurnedAround()) {
            shieldsUp = true;
            coreDefeated = true;
            blades.activate();
            core.enterFrenzy();
        }
        if (orb != null)
            orb.update(delta);
        // attackTimer starts at 21 and drops by one per tick, so the 21st tick starts the 10-unit
        // countdown and puts the blades in their final stage. Checking explodeTimer against 0
        // keeps the countdown from restarting while it runs.
        if (attackTimer <= 0 && explodeTimer == 0) {
            explodeTimer = 10;
            if (blades != null)
                blades.markFinalStage();
        }
        if (explodeTimer > 0) {
            explodeTimer -= getDelta();
            if (explodeTimer <= 0)
                attackDone = true;
        }

    }

    @Override
    public List getProjectiles() {
        ArrayList list = new ArrayList();
        list.addAll(attacks);
        if (orb != null && coreDefeated)
            list.add(orb);
        if (attachment != null)
            list.addAll(attachment.toList());
        return list;
    }

    @Override
    public void retreat() {
        // Raises the crop line to 50 scaled units above the half height and lifts each feather set
        // by 90 scaled units.
        battle.setCropY(battle.getHalfHeight() - scaleWidth(50));
        for (Object o : attacks)
            ((AngelFeathers) o).setY(((AngelFeathers) o).getY() - scaleWidth(90));
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // Feathers are drawn before the boss body, so they sit under it. The fire row is drawn
        // only after the core is beaten. The blades are queued on the BEHIND_BOX layer, which is
        // why canvas and paint are copied into finals for the lambda.
        for (Object o : attacks)
            ((AngelFeathers) o).draw(queue, canvas, paint);
        super.draw(queue, canvas, paint);
        final Canvas c = canvas;
        final Paint p = paint;
        if (shieldsUp)
            for (Object o : shields)
                ((FireSprite) o).draw(queue, canvas, paint);
        queue.addCommandOnLayer(DrawLayer.BEHIND_BOX, () -> {
            if (blades != null)
                blades.draw(c, p);
        });
    }

    @Override
    protected void createAttachment(float x, float y) {
        // One arm object fills both fields: attachment for the shared ArmedEnemy logic and core
        // for the turn-around check.
        attachment = core = new ExplosiveGunArm(x, y, battle, scale, ballCount, level);
    }

    @Override
    public void advance() {
        // Lowers the crop line to 160 scaled units below the half height and moves each feather
        // set down by the same amount.
        battle.setCropY(battle.getHalfHeight() + scaleWidth(160));
        for (Object o : attacks)
            ((AngelFeathers) o).setY(((AngelFeathers) o).getY() + scaleWidth(160));
    }

    @Override
    public void prepare() {
        // blades is built in the constructor, so prepare and tick use it without the null checks
        // found elsewhere.
        blades.growMaxSpread();
    }

    @Override
    public void tick() {
        spawnBullets();
        attackTimer--;
        blades.growSpinSpeed();

    }
}
