/*
 * Configures a RingPattern to fire rotating snowball rings. The ring runs 14 waves, with angled
 * firing enabled, the random chance at 0 and both extra constructor arguments passed as 0. Each
 * angled projectile is a SnowballCircleRotatingSprite carrying 10 fragments and the pattern's spin
 * direction and angle speed.
 */
package christmas;

import app.actor.Combatant;
import app.audio.BattleState;
import app.boss2.RingPattern;
import app.boss2.RotatingCircleFireball;

/**
 * ring pattern attack that fires rotating snowballs
 */
public class SnowballLauncher extends RingPattern {

    private int fragmentCount = 10;

    public SnowballLauncher(float x, float y, float scale, Combatant attackingCombatant,
                            BattleState state) {
        super(x, y, scale, 0, 0, attackingCombatant, state);

        this.angled = true;
        wavesLeft = 14;

        randomChance = 0;
        allowAngled = true;
    }

    @Override
    protected RotatingCircleFireball createAngled(float x, float y, float scale, float angle) {
        // The projectile is created with health 0, and fragmentCount sets its fragments.
        return new SnowballCircleRotatingSprite(x, y, battle, scale, 0, fragmentCount, angle, spinDirection, angleSpeed);
    }

    /**
     * The min and max arguments are ignored. nextInt(13) + 6 gives 6 to 18, and dividing by 10
     * turns that into the angle; a roll of 4, for example, gives 1.0.
     */
    @Override
    protected float randomAngle(int min, int max) {
        //between 0.6 and 1.8
        return (battle.getRandom().nextInt(6 + 7) + 6) / 10f;
    }
}
