/*
 * Places two ChristmasTree sprites at equal distances either side of the spawn point and treats
 * them as one attack. updateAttack does nothing, because each tree drives itself. postUpdate marks
 * the attack done only once both trees report finished. getProjectiles exposes whatever the trees'
 * toList returns, which is their branches.
 */
package christmas;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

/**
 * describes a pair of ChristmasTrees that spawn on the left and right of the spawn point
 */
public class ChristmasTreePair extends TextActor {

    private float spreadFactor = 70f;
    private int childSize = 10;

    public ChristmasTreePair(float x, float y, float scale, Combatant attackingCombatant,
                             BattleState state) {
        super(x, y, scale, attackingCombatant, state);

        // The children list is replaced here. With the default spreadFactor of 70 and scale 1, the
        // trees stand at x-70 and x+70, each created with health 10.
        children = new ArrayList<>();
        Sprite2 tree1 = new ChristmasTree(x - (spreadFactor * scale), y, state, scale, childSize);
        Sprite2 tree2 = new ChristmasTree(x + (spreadFactor * scale), y, state, scale, childSize);
        this.children.add(tree1);
        this.children.add(tree2);
    }

    @Override
    protected void updateAttack(final float speed) {

    }

    /**
     * Recomputed on every call. It starts true and is cleared by any unfinished child, so an empty
     * children list would end the attack at once.
     */
    @Override
    protected void postUpdate(final float timeStep) {
        attackDone = true;

        for (Sprite2 child : (ArrayList<Sprite2>) children) {
            if (!child.isFinished()) {
                attackDone = false;
            }
        }
    }


    /**
     * Builds a new list from each child's toList. The trees themselves are not added.
     */
    @Override
    public ArrayList getProjectiles() {
        ArrayList all = new ArrayList();
        for (Sprite2 child : (ArrayList<Sprite2>) children) {
            ArrayList innerChilds = child.toList();
            all.addAll(innerChilds);
        }
        return all;
    }
}
