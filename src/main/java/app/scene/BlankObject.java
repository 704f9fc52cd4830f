package app.scene;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.Actor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws nothing and has no children; its only effects are sending the combat box back to its base
 * size and finishing at once.
 */
public class BlankObject extends Actor {

    public BlankObject(float x, float y, float size, Combatant enemy, BattleState battleState) {
        super(x, y, size, enemy, battleState);

        // The box is reset on construction, before any update or draw.
        battleState.getCombatBox().initialize();
    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

    @Override
    public void draw(Canvas drawCanvas, Paint mainPaint) {

    }

    @Override
    protected void updateAttack(float delta) {
        // Finishing only marks the attack done.
        this.attackDone = true;
    }

}
