/*
 * Sans actor that resets its sweat level on each update and spawns a fading, scaled particle every
 * 40 frames of accumulated delta.
 */
package app.game.level;

import app.actor.Sprite2;
import app.attack.AttackTuning;
import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;
import app.attack.ScaledAttack;
import app.audio.BattleState;
import app.battle.SansActor;

import particles.Particle;

/**
 * Actor whose update override is run once per tick; NightmareRunLevel.tickSpecial passes the
 * frame delta as the argument.
 */
public class DummyDashAttack extends SansActor {
    public DummyDashAttack(float posX, float posY, BattleState battle, float scale) {
        super(posX, posY, battle, scale);

        this.setFaceExpression(3);
    }

    private float spawnTimer;
    private float spawnInterval = 40;

    @Override
    public void update(float delta) {
        super.update(delta);

        this.setSweatLevel(0);

        // Subtracting the interval keeps the overshoot, so a timer of 41.5 spawns once and drops
        // to 1.5.
        spawnTimer += getDelta();

        if (spawnTimer > spawnInterval) {
            // The particle starts 10 scale units above the actor and uses the player's image. The
            // second PositionedAttack argument is PI minus a quarter of PI, that is 3π/4.
            Particle p = battle.drawer.spawnWithRenderer(this.getX(), this.getY() - this.scale * 10, 60, new AttackTuning(battle.getPlayer().getImage(), 0.1f));
            p.addModifier(new PositionedAttack(7, Sprite2.PI - Sprite2.HALF_PI / 2));
            p.addModifier(new FadeEffect(50));
            p.addModifier(new ScaledAttack(this.scale, 0.8f));
            spawnTimer -= spawnInterval;
        }
    }

}
