/*
 * Fires 35 SmallGasterBlaster shots, one every 10 ticks, from points that walk around a circle of
 * radius 65*scale centered on the combat box, each aimed at the box center. postUpdate marks the
 * attack done whenever at least one shot exists and every spawned shot reports finished.
 */
package app.boss3;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.util.MathUtil;

public class OrbitingAimAttack extends TextActor {

    float timer;
    int damage = 10;
    int shotsLeft = 35;
    int angle = 0;
    int interval = 10;
    int orbitRadius = 65;

    public OrbitingAimAttack(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
    }

    private int angleDegrees(float originX, float originY) {
        // Gives the angle from the origin to the box center in degrees, truncated to an int.
        return (int) Math.toDegrees(MathUtil.angleBetween(originX, originY, battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY()));
    }

    private float orbitX() {
        return MathUtil.circleX(angle, orbitRadius * scale, battle.getCombatBox().getCenterX());
    }

    private float orbitY() {
        return MathUtil.circleY(angle, orbitRadius * scale, battle.getCombatBox().getCenterY());
    }

    @Override
    protected void updateAttack(float deltaTime) {
        timer += getDelta();
        if (timer > interval && shotsLeft > 0) {
            // Keeping the remainder holds the shot rate steady when frames vary in length.
            timer -= interval;
            float originX = orbitX();
            float originY = orbitY();
            int directionDegrees = angleDegrees(originX, originY);
            children.add(new SmallGasterBlaster(originX, originY, battle, scale, damage, directionDegrees));

            // After each shot the orbit angle steps by the unscaled value of 200.
            angle += unscaleValue(200);
            shotsLeft--;
        }
    }

    @Override
    protected void postUpdate(float deltaTime) {
        // A pattern is considered finished when all bullets spawned by it have left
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
