/*
 * Draws a yellow bullet that moves forward each update, flags itself removed once off screen, and
 * keeps its drawn rotation matched to its heading in radians. It starts hidden with a move speed
 * of 250.
 */
package app.actor;

import app.audio.BattleState;

public class YellowBullet extends Sprite2 {

    int type = 1;

    public int getType2() {
        return this.type;
    }

    public YellowBullet(float x, float y, BattleState screen, float scale, int health) {
        super(x, y, screen, scale, health);
        // The heading is always pi radians here.
        this.angle = (float) Math.toRadians(180);
        this.color = screen.getViewport().colors.yellow;
        this.image = screen.getViewport().getBattleSprites().getYellowBulletImage();
        this.moveSpeed = 250;
        this.visible = false;
        // rotation is 180 minus the heading in degrees, so the fixed 180° heading gives 0.
        this.rotation =  180 - (float) Math.toDegrees(this.angle);
    }

    @Override
    public String getName() {
        return "YellowBullet";
    }

    @Override
    public void onUpdate(float t) {
        moveForward();

        // Removal is only flagged; the rotation below is still updated in this call.
        if (this.isOffscreen())
            this.removed = true;

        // Recomputed each update so the image follows any change to angle; a heading of π/2 gives
        // 90.
        this.rotation =  180 - (float) Math.toDegrees(this.angle);
    }
    /**
     * Uses heading, in radians, and enables rotation.
     */
    public YellowBullet(float x, float y, BattleState screen, float scale, int health, float heading) {
        super(x, y, screen, scale, health);
        this.angle = heading;
        this.color = screen.getViewport().colors.yellow;
        this.image = screen.getViewport().getBattleSprites().getYellowBulletImage();
        this.moveSpeed = 250;
        this.visible = false;
        // Only this constructor sets rotates.
        this.rotates = true;
        this.rotation =  180 - (float) Math.toDegrees(heading);

    }
}
