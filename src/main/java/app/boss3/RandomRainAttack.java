/*
 * Drops 15 BigGasterBlaster shots, one every 45 ticks, at this actor's y and a random x around its
 * x. It can also start battle animation on the first update. The attack counts as done once shots
 * exist and every one of them reports finished.
 */
package app.boss3;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

public class RandomRainAttack extends TextActor {

    float timer;
    boolean started;
    int damage = 10;
    int spawnsLeft = 15;
    private boolean shakeScreen;

    public RandomRainAttack(float targetXPos, float targetYPos, float scale, float width, float height, Combatant opponent, BattleState battle, boolean shakeScreen) {
        super(targetXPos, targetYPos, scale, width, height, opponent, battle);

        this.shakeScreen = shakeScreen;
    }

    private int randomOffset() {
        // nextInt(400) - 200 spans -200 to 199 before scaling and truncation; at scale 1.5 the
        // offset runs from -300 to 298.
        return (int) ((battle.getRandom().nextInt(400) - 200) * scale);
    }

    @Override
    protected void updateAttack(float deltaTime) {
        timer += getDelta();

        // Start the animation once if requested
        if (!started && shakeScreen) {
            started = true;
            battle.setAnimating(true);
        }

        if (timer > 45 && spawnsLeft > 0) {
            timer -= 45;
            children.add(new BigGasterBlaster(getX() + randomOffset(), getY(), battle, scale, damage));
            spawnsLeft--;
        }
    }

    @Override
    protected void postUpdate(float deltaTime) {
        // Pattern finishes when all bullets are gone
        if (!children.isEmpty()) {
            attackDone = true;
        }
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            if (!a.isFinished()) {
                attackDone = false;
            }
        }
    }

    @Override
    public List getProjectiles() {
        List list = new ArrayList();
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            list.addAll(a.toList());
        }
        return list;
    }
}
