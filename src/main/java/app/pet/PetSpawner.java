/*
 * Builds one of four sprite types from a Trigger, chosen by the count value passed to the super
 * constructor. The static factories fix that value at 1 to 4 and leave safe and lit false. The
 * itemIndex-only constructor uses 0, which falls to the default MuffetSpiderPet, and starts
 * triggered.
 */
package app.pet;

import app.actor.Sprite2;
import app.actor.Trigger;
import app.audio.BattleState;

public class PetSpawner extends Trigger {

    public PetSpawner(int itemIndex) {
        this(0, 0, itemIndex, 0, 0, false, false);
        triggered = true;
    }

    public static PetSpawner createVariant3(float x, float y, int itemIndex, float speed) {
        return new PetSpawner(x, y, itemIndex, 3, speed, false, false);
    }

    public static PetSpawner createVariant2(float x, float y, int itemIndex, float speed) {
        return new PetSpawner(x, y, itemIndex, 2, speed, false, false);
    }

    public static PetSpawner createVariant1(float x, float y, int itemIndex, float speed) {
        return new PetSpawner(x, y, itemIndex, 1, speed, false, false);
    }

    public static PetSpawner createVariant4(float x, float y, int itemIndex, float speed) {
        return new PetSpawner(x, y, itemIndex, 4, speed, false, false);
    }
    /**
     * The switch reads the stored this.count, not the count argument; the argument is only passed
     * on to the new sprite. Any value outside 1 to 4 gives a MuffetSpiderPet.
     */
    public Sprite2 createEnemy(BattleState layer, float scale, int count) {
        switch (this.count) {

            case 1:
                return new MuffetSpiderPet(x, y, layer, scale, count, this.speed);

            case 2:
                return new DonutAttack(x, y, layer, scale, count, this.speed);

            case 3:
                return new BiscutAttack(x, y, layer, scale, count, this.speed);

            case 4:
                return new WanderingSpiderPet(x, y, layer, scale, count, this.speed);

            default:
                return new MuffetSpiderPet(x, y, layer, scale, count, this.speed);
        }
    }

    /**
     * Like createEnemy but with a caller-given position: the case 4 sprite gets the stored x with
     * y2, and every other case gets x2 with the stored y.
     */
    public Sprite2 createEnemyAt(BattleState layer, float scale, int count, float x2, float y2) {
        switch (this.count) {

            case 1:
                return new MuffetSpiderPet(x2, y, layer, scale, count, this.speed);

            case 2:
                return new DonutAttack(x2, y, layer, scale, count, this.speed);

            case 3:
                return new BiscutAttack(x2, y, layer, scale, count, this.speed);

            case 4:
                return new WanderingSpiderPet(x, y2, layer, scale, count, this.speed);

            default:
                return new MuffetSpiderPet(x2, y, layer, scale, count, this.speed);
        }
    }
    public PetSpawner(float x, float y, int itemIndex, int count, float speed, boolean safe, boolean lit) {
        super(x, y, itemIndex, count, speed, safe, lit);
    }
}
