/*
 * A sprite that acts as a spawner: every growInterval of delta, it adds a ChristmasStartSprite 35
 * scaled units above itself. It updates and draws these children itself. toList reports only the
 * children, so the tree's own sprite is never offered as a projectile. After 20 spawns and 6 more
 * empty intervals, the tree marks itself removed.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

/**
 * describes a ChristmasTree sprite that spawns ChristmasStartSprite children above itself at a fixed interval
 */
public class ChristmasTree extends Sprite2 {

    private float growTimer;
    private float growInterval = 50f;
    private float branchOffset = 35f;
    private int branchCount = 20;
    /**
     * Holds ChristmasStartSprite instances only, as the casts in toList, onUpdate and draw
     * require.
     */
    private ArrayList branches;

    public ChristmasTree(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        image = state.getViewport().getEntitySprites().getTallL();
        // The tree bitmap starts fully transparent.
        drawAlpha = 0;
        branches = new ArrayList();

        killOffscreen = true;
    }

    /**
     * Flattens each branch's own toList into one new list. The tree itself is not included.
     */
    @Override
    public ArrayList toList() {
        ArrayList combinedSprites = new ArrayList();

        for (ChristmasStartSprite branch : (ArrayList<ChristmasStartSprite>) branches) {
            combinedSprites.addAll(branch.toList());
        }

        return combinedSprites;
    }

    @Override
    public void onUpdate(final float delta) {

        // Branches update before the removed check, so branches already spawned keep moving after
        // the tree is removed.
        for (ChristmasStartSprite branch : (ArrayList<ChristmasStartSprite>) branches) {
            branch.update(delta);
        }

        if (removed) {
            return;
        }


        growTimer += this.getDelta();
        if (growTimer > growInterval) {
            growTimer -= growInterval;
            // branchCount is lowered on every interval, including those where no branch is
            // spawned. Starting at 20, it spawns 20 branches. The check below then removes the
            // tree on the 26th interval, when the count reaches -6.
            if (branchCount > 0) {
                ChristmasStartSprite grow = new ChristmasStartSprite(x, y - (branchOffset * this.scale), battle, scale, health);
                branches.add(grow);
            }
            branchCount--;
        }

        if (branchCount < -5) {
            removed = true;
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas c, final Paint paint) {

        // The tree is drawn before its branches, so the branches appear on top of it.
        super.draw(queue, c, paint);

        for (ChristmasStartSprite branch : (ArrayList<ChristmasStartSprite>) branches) {
            branch.draw(queue, c, paint);
        }

    }

    @Override
    public String getName() {
        return "ChristmasTree";
    }
}
