/*
 * A slow block enemy that walks forward on each update and soaks up weak shots. After the base hit
 * handling, a bullet whose getType2() is below 100 only raises the blocked-shot event and the
 * block stays. A stronger bullet sets removed, which also stops onUpdate from moving it.
 */
package app.battle.attacks;

import android.graphics.Rect;

import app.actor.YellowBullet;
import app.audio.BattleState;
import game.score.PatternSpawner;

public class YellowBlock extends BaseEnemy {
    public YellowBlock(float spawnX, float spawnY, BattleState state, float sc, int tX, PatternSpawner spawn) {
        super(spawnX, spawnY, state, sc, tX, spawn, 1);
        this.image = state.getViewport().getYellowRunSprites().getBlock();
        scale = sc / 1.5f;
        collisionRadius = 9;
        setMoveSpeed(100);
    }

    @Override
    protected void onHit(YellowBullet b) {
        super.onHit(b);
        if (b.getType2() < 100) {
            battle.getEvents().shotBlocked();
            return;
        }
        removed = true;
    }

    @Override
    public void onDefeated() {

    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if (removed) return;
        moveForward();
    }

   @Override
    public String getName() {
        return "YellowRunNotDestroyableBlock";
    }

    @Override
    public Rect getBounds() {
        // cachedBounds is reused, and a fresh empty Rect is returned when it is null. The box
        // reaches collisionRadius × scale above and to each side of the centre, but only half the
        // radius below it.
        if (cachedBounds == null) return new Rect();
        cachedBounds.set((int) (getX() - (collisionRadius*scale)),
                (int) (getY() - (collisionRadius*scale)),
                (int) (getX() + (collisionRadius*scale)),
                (int) (getY() + ((collisionRadius/2)*scale)));
        return cachedBounds;
    }
}
