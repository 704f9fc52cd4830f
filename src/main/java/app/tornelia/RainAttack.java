/*
 * Spawns falling MiniTorneliaAttack drops around its own position. Every 30 delta units one drop
 * appears within 200 pixels to either side, and a third of the time a second one joins it. After
 * 25 spawn rounds it marks the attack done.
 */
package app.tornelia;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class RainAttack extends TextActor {

    private float spawnInterval = 30;
    private float spawnTimer;
    private int remainingDrops = 25;
    private int bulletDamage = 10;

    public RainAttack(float posX, float posY, float scaleFactor, Combatant combatant, BattleState battleState) {
        super(posX, posY, scaleFactor, combatant, battleState);
        battleState.playAnimation(4);
    }

    @Override
    protected void updateAttack(float delta) {
        spawnTimer += this.getDelta();
        if (spawnTimer > spawnInterval) {
            spawnTimer -= spawnInterval;
            children.add(new MiniTorneliaAttack(this.getX() + battle.getRandom().nextInt(400) - 200, this.getY(), battle, scale, bulletDamage));
            if (battle.getRandom().nextInt(3) == 0) {
                // The second drop's range sits further left: nextInt(400) - 240 gives -240 to 159.
                children.add(new MiniTorneliaAttack(this.getX() + battle.getRandom().nextInt(400) - 120 * 2, this.getY(), battle, scale, bulletDamage));
            }
            remainingDrops--;
        }
        if (remainingDrops <= 0) {
            attackDone = true;
        }
    }

    @Override
    public List getProjectiles() {
        // Builds a new list on each call, holding the drops first and then whatever each drop
        // returns from toList.
        List bullets = new ArrayList();
        bullets.addAll(children);
        for (Sprite2 s : (ArrayList<Sprite2>) children) {
            bullets.addAll(s.toList());
        }
        return bullets;
    }

}
