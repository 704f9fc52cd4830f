/*
 * Four no-argument hooks implemented by GunAttack and GunAttackSpawner.
 */
package game.enemy3;

public interface BoxMovable {



    void retreat();

    void advance();

    void prepare();

    void tick();
}
