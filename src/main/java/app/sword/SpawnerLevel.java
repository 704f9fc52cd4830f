/*
 * Feeds a stream of SwordMovingColor swords into the box at a fixed interval. The attack finishes
 * once all of them have been spawned and every spawned sword reports finished.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fifteen swords are spawned just right of the box at its vertical center, one each time spawnTimer
 * passes threshold.
 */
public class SpawnerLevel extends TextActor {

    private int size = 10;
    private float spawnTimer;
    private int threshold = 40;
    private int spawnsLeft = 15;

    public SpawnerLevel(float x, float y, float scale, Combatant owner, BattleState gameView) {
        super(x, y, scale, owner, gameView);
        // Enlarged after super, so the base class was built with the unenlarged scale.
        this.scale = this.scale * 1.5f;
        if(owner.getBody() instanceof ScrollingBackground){
            ((ScrollingBackground) owner.getBody()).setFading(false, true);
        }
        owner.setBehindBox();
        textBox.reset();

        // At half speed the interval shortens to 30.
        if(gameView.getSpeed() == .5f){
            threshold = 30;
        }
    }

    @Override
    protected void updateAttack(float delta) {
        spawnTimer += getDelta();
        if(spawnTimer > threshold && spawnsLeft > 0){
            // Resets the timer to zero, discarding any overshoot.
            spawnTimer -= spawnTimer;
            children.add(new SwordMovingColor(
                    battle.getCombatBox().getRight() + 30 * scale,
                    battle.getCombatBox().getCenterY(), battle, scale * 1, size));
            spawnsLeft--;
        }

        // Set here, then cleared below by any sword that is not yet finished.
        if(spawnsLeft <= 0){
            attackDone = true;
        }

        for(Sprite2 next : (ArrayList<Sprite2>)children){
            if(!next.isFinished()){
                attackDone = false;
            }
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList toReturn = new ArrayList();
        // Reports the swords themselves, not their toList parts.
        toReturn.addAll(children);
        return toReturn;
    }
}
