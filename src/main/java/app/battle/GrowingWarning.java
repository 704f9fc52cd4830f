/*
 * Warns along one side of the combat box: each update recolors the outline at random and advances
 * a timer, and once the timer reaches growDuration the warning removes itself. The outline is
 * queued on the projectile layer around a strip that getBounds rebuilds from the box on each call.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class GrowingWarning extends Sprite2 {

    private BoneAnchor side;
    private float growDuration;
    private float growTimer;
    private Paint strokePaint;
    private float growLength = 30;

    public GrowingWarning(BattleState battle, float scale, int health, BoneAnchor side, float growDuration,
                          float growLength, boolean deferECLUpdate) {
        super(0, 0, battle, scale, health);
        this.side = side;
        this.growDuration = growDuration;
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1.3f * scale);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (deferECLUpdate)
            battle.getEffectsEngine().playSound747();
        this.growLength = growLength;
    }

    @Override
    public void onUpdate(float delta_t) {
        if (removed) return;
        // Removal is checked before the timer advances, so with growDuration 3 and getDelta 1 the
        // timer reads 1, 2, 3 and the fourth update sets removed; later updates return at once.
        if (growTimer >= this.growDuration) {
            removed = true;
        }
        growTimer += getDelta();
        strokePaint.setColor(battle.randomColor());
    }

    @Override
    public String getName() {
        return "SansCollisionGrowingWarning";
    }

    @Override
    public void draw(DrawQueue dQ, Canvas c, Paint p) {
        super.draw(dQ, c, p);
        // getBounds runs when the queued command executes, so the rectangle reflects the box at
        // that moment rather than when draw was called.
        dQ.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            Rect rect = getBounds();
            c.drawRect(rect, strokePaint);
        });
    }

    /**
     * Strip of the arena along the given side, growLength scaled units thick.
     */
    @Override
    public Rect getBounds() {
        // Until cachedBounds exists an empty Rect is returned; afterwards the same object is
        // overwritten on each call, and any side not listed leaves it as it was.
        if (cachedBounds == null) {
            return new Rect();
        }
        switch (side) {
            case RIGHT:
                // E.g. right edge 400, growLength 30 and scale 2 give a strip from x 340 to 400
                // over the full box height; the int cast truncates fractions.
                cachedBounds.set((int) (battle.getCombatBox().getRight() - growLength * scale),
                        battle.getCombatBox().getTop(), battle.getCombatBox().getRight(), battle.getCombatBox().getBottom());
                break;
            case LEFT:
                cachedBounds.set(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(),
                        (int) (battle.getCombatBox().getLeft() + growLength * scale), battle.getCombatBox().getBottom());
                break;
            case BOTTOM:
                cachedBounds.set(battle.getCombatBox().getLeft(),
                        (int) (battle.getCombatBox().getBottom() - growLength * scale),
                        battle.getCombatBox().getRight(), battle.getCombatBox().getBottom());
                break;
            case TOP:
                cachedBounds.set(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(),
                        battle.getCombatBox().getRight(),
                        (int) (battle.getCombatBox().getTop() + growLength * scale));
        }
        return cachedBounds;
    }


}
