/*
 * Attack actor holding a single bone that fills the combat box. The text box is flushed and reset
 * at construction, the bone is created on the first update, and each later update, draw and
 * projectile query goes over the spears list.
 */
package app.boss.attacks;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpearAttack extends TextActor {
    private ArrayList<BoneJokeAttack> spears;

    public SpearAttack(float x, float y, float scale, Combatant combatant, BattleState battleState) {
        super(x, y, scale, combatant, battleState);
        this.textBox.flushText();
        this.textBox.reset();
        this.spears = new ArrayList<>();
    }

    @Override
    protected void updateAttack(float delta) {
        // The bone is created lazily on the first update
        if (this.spears.isEmpty()) {
            // Health is the scene turn divided by 50 in integer arithmetic, so turn 120 gives 2
            // and any turn below 50 gives 0.
            this.spears.add(new BoneJokeAttack(this.battle.getCombatBox().getLeft() + 10, this.battle.getCombatBox().getCenterY(), this.battle, this.scale, this.battle.getSceneTurn() / 50));
        }
        for (BoneJokeAttack boneJokeAttack : this.spears) {
            boneJokeAttack.update(delta);
        }
    }

    @Override
    protected void postUpdate(float f) {
    }

    @Override
    public List getProjectiles() {
        // Returns a new list, so callers cannot change spears through it.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.spears);
        return arrayList;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        Iterator it = this.spears.iterator();
        while (it.hasNext()) {
            ((BoneJokeAttack) it.next()).draw(canvas, paint);
        }
    }
}
