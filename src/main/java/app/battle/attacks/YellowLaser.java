/*
 * An emitter enemy that moves forward and projects a vertical beam from just below itself to the
 * screen bottom. Each update rebuilds beamRect from the current position. draw then queues the
 * translucent beam on the projectile layer after the sprite. getBounds returns the beam, while
 * getCollisionRect returns a square around the emitter. Defeat raises the laser-destroyed event
 * and removes it.
 */
package app.battle.attacks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

public class YellowLaser extends BaseEnemy {
    Rect beamRect;
    int beamWidth;
    Paint beamPaint;

    public YellowLaser(float spawnX, float spawnY, BattleState state, float sc, int tX, PatternSpawner spawn, int co) {
        super(spawnX, spawnY, state, sc, tX, spawn, 3);
        SoulRenderer.ColorPalette cp = state.getViewport().colors;
        if (co == SoulRenderer.ColorPalette.PRIMARY_COLOR)
            this.image = state.getViewport().getYellowRunSprites().getLaserPrimary();
        else
            this.image = state.getViewport().getYellowRunSprites().getLaserSecondary();
        // Emitters that spawn right of the screen middle face THREE_HALF_PI, and all others,
        // including one exactly at the middle, face HALF_PI.
        if (spawnX > state.getScreenWidth() / 2) angle = Sprite2.THREE_HALF_PI;
        else angle = Sprite2.HALF_PI;
        this.beamRect = new Rect();
        beamWidth = 4;
        beamPaint = new Paint();
        this.color = co;
        beamPaint.setColor(co);
        // Alpha is set after setColor because setColor also overwrites the alpha channel. The
        // value 150 of 255 leaves the beam partly see-through.
        beamPaint.setAlpha(150);
        hideWhenEmpty = false;
        rewardValue = 500;
    }

    // The beam runs from just below the emitter down to the bottom of the screen.
    private void updateHitbox() {
        // beamWidth / 2 is integer division. With width 4 and scale 3 the beam is 12 pixels wide,
        // centred on x, and starts 4 scale units below y.
        beamRect.set((int) (getX() - 0 * scale - (beamWidth / 2 * scale)), (int) (getY() + 4 * scale), (int) (getX() - 0 * scale + (beamWidth / 2 * scale)), (int) battle.getScreenHeight());
    }

    @Override
    protected Rect getCollisionRect() {
        // This is a square of side 2 × collisionRadius × scale centred on the emitter.
        if (cachedBounds ==null) {
            return new Rect();
        }
        cachedBounds.set((int) (getX() -(collisionRadius*scale)),
                (int) (getY()-(collisionRadius*scale)),
                (int) (getX() +(collisionRadius*scale)),
                (int) (getY()+(collisionRadius*scale)));
        return cachedBounds;
    }

    @Override
    public void onDefeated() {
        battle.getEvents().laserDestroyed();
        removed = true;
    }

    @Override
    protected float getCenterX() {
        return getX() + 0 * scale;
    }

    @Override
    protected float getSpawnY() {
        return getY() - image.getHeight() / 2 * scale;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        moveForward();
        updateHitbox();
    }

    @Override
    public void draw(DrawQueue q, Canvas c, Paint p) {
        super.draw(q, c, p);
        // The queued command reads beamRect when the queue runs, so it draws whatever the latest
        // update stored.
        q.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            c.drawRect(beamRect, beamPaint);
        });
    }

    @Override
    public String getName() {
        return "YellowRunLaser";
    }

    @Override
    public Rect getBounds() {
        return beamRect;
    }
}
