/*
 * Builds a formation whose enemies are created during spawnWeapon, not in the constructor, so it
 * has no members until it is spawned.
 */
package multiple;

import app.actor.Formation;
import app.audio.BattleState;
import app.enemy.EnemyType;

import enemies.LooxEnemy;
import game.enemies.Migsop;
import game.enemy.Vegetoid;
import game.enemy2.WhimsunBoss;
import game.monster.Froggit;

/**
 * The multiple-enemy battle: the first-tier small enemies of the boss list (Froggit, Whimsun,
 * Loox, Migosp and Vegetoid) fight together as one formation, each in its own slot and with the
 * formation's mode.
 */
public class MultipleEnemy extends Formation {

    public MultipleEnemy(float mode, EnemyType enemyType) {
        super("Multiple", mode, enemyType);
    }

    @Override
    public void spawnWeapon(int posX, int posY, float scale, BattleState battleState) {
        // The base spawn runs first. The five members are then added in a fixed order, each given
        // the difficulty mode read back from the formation and the shared settings object.
        super.spawnWeapon(posX, posY, scale, battleState);
        addMember(new Froggit(getDifficultyMode(), settings));
        addMember(new WhimsunBoss(getDifficultyMode(), settings));
        addMember(new LooxEnemy(getDifficultyMode(), settings));
        addMember(new Migsop(getDifficultyMode(), settings));
        addMember(new Vegetoid(getDifficultyMode(), settings));
    }
}
