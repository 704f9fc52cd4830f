/*
 * White bar that moves forward at HALF_PI from its start point and is removed once it passes the
 * combat box's right edge. computeBounds builds a rectangle 2*wavePieces*scale wide, centred on x,
 * and scale*boxHeight*heightScale tall. It spans y to y+h when upward is true and y-h to y
 * otherwise. The same rectangle is drawn in place of a bitmap and returned by getBounds.
 */
package app.game.ice;

import app.audio.BattleState;

import app.actor.Sprite2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class IceWave extends Sprite2 {
    private float heightScale;
    private boolean upward;
    private int wavePieces;

    public IceWave(float x, float y, BattleState battleState, float scale, int health, boolean isUpward, float heightScale) {
        super(x, y, battleState, scale, health);
        this.wavePieces = 1;
        this.angle = Sprite2.HALF_PI;
        this.heightScale = heightScale;
        this.upward = isUpward;
        this.hideWhenEmpty = false;
    }

    private Rect computeBounds() {
        // Example: scale 2, box height 100 and heightScale 0.3 give a bar 4 wide and 60 tall.
        Rect rect = new Rect((int) (this.x - (this.wavePieces * this.scale)), (int) this.y, (int) (this.x + (this.wavePieces * this.scale)), (int) (this.y + (this.scale * this.battle.getCombatBox().getBoxHeight() * this.heightScale)));
        if (!this.upward) {
            return new Rect((int) (this.x - (this.wavePieces * this.scale)), (int) (this.y - (this.scale * this.battle.getCombatBox().getBoxHeight() * this.heightScale)), (int) (this.x + (this.wavePieces * this.scale)), (int) this.y);
        }
        return rect;
    }

    @Override
    public void onUpdate(float delta) {
        moveForward();
        if (this.x > this.battle.getCombatBox().getRight()) {
            this.removed = true;
        }
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, Rect rect, Canvas canvas, Paint paint) {
        // The bitmap argument is ignored.
        paint.setColor(Color.WHITE);
        canvas.drawRect(computeBounds(), paint);
    }

    @Override
    public String getName() {
        return "IceWave";
    }

    @Override
    public Rect getBounds() {
        return computeBounds();
    }
}
