/*
 * A text scene runs a ten-unit countdown, shows an outro line when it expires, and uses the child
 * text's animation-end callbacks as its clock. Each callback raises frameCount, which reveals the
 * grid and then the pet and finally starts draining. Draining grows a filled rectangle up from the
 * bottom until it passes the screen height and finished is set. After release, grid and pet are
 * dropped and update, draw and the callback return at once.
 */
package app.pet;

import app.actor.TextScene;
import app.animation.RadialGrid;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.geom.SoulRenderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TimedEncounter extends TextScene implements AnimationListener {

    private float timeLeft = 10;

    private RadialGrid grid;
    private PetRig pet;
    private boolean gridVisible;
    private boolean petVisible;
    private int frameCount = 0;
    private Paint overlayPaint;

    private float drainTimer = 0;
    private boolean draining = false;
    private String outroText;

    public TimedEncounter(float x, float y, BattleState layer, float scale, RadialGrid grid, PetRig pet, MuffetData d) {
        super(x, y, layer, scale, d.text);

        this.grid = grid;
        this.pet = pet;

        child.setListener(this);

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(SoulRenderer.ColorPalette.BASE);

        showChild = false;

        outroText = d.outroText;

    }

    boolean released;

    public void release() {
        released = true;
        this.grid = null;
        this.pet = null;
    }

    @Override
    public void update(float delta) {

        if (released) return;

        super.update(delta);

        timeLeft -= getDelta();

        // Setting -100 makes the range test fail from then on, since timeLeft only keeps falling,
        // so the outro shows once.
        if (timeLeft <= 0 && timeLeft > -100) {
            timeLeft = -100;

            battle.getHud().triggerEffect();

            child.showTextWithListener(outroText, Color.BLACK, this);
        }

        if (draining == true) {
            // drainTimer grows by a fixed amount per update rather than by delta; the rectangle's
            // top is the screen height minus drainTimer * scale.
            drainTimer += scaleWidth(40);

            if (drainTimer * this.scale > battle.getScreenHeight()) {
                finished = true;
            }
        }

        if (!finished) {
            pet.update(delta);
        }
    }

    @Override
    public void draw(Canvas g, Paint paint) {

        if (released) return;

        super.draw(g, paint);

        if (finished) return;

        if (gridVisible) {
            grid.draw(g, paint);
        }

        if (petVisible) {
            pet.draw(g, paint);
        }

        if (draining) {
            g.drawRect(0, battle.getScreenHeight() - drainTimer * this.scale, battle.getScreenWidth(), battle.getScreenHeight(), overlayPaint);
        }

        // The text is drawn last so it sits above grid and pet, and it is hidden once draining
        // starts.
        if (child != null && !draining) {
            child.draw(g, paint);
        }
    }

    @Override
    public void onAnimationEnd() {

        if (released) return;

        frameCount++;

        // The first callback flashes the HUD, the third shows the grid and the fifth the pet.
        // Every even count from 8 flashes again, and the fifteenth starts draining.
        if (frameCount == 1) {
            battle.getHud().triggerEffect();
        }

        if (frameCount > 2 && !gridVisible) {
            gridVisible = true;
        }

        if (frameCount > 4 && !petVisible) {
            petVisible = true;
        }

        if (frameCount > 6 && frameCount % 2 == 0) {
            battle.getHud().triggerEffect();
        }

        if (frameCount == 15) {
            draining = true;
        }

    }
}
