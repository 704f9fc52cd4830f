/*
 * An Entity that shows one of two Toriel images, picked on every update from its phase and drawn
 * at its aligned position with no offset.
 */
package boss.toriel.attack;

import app.actor.Entity;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TorielSprite extends Entity {

    /**
     * Replaced on every update with the image for the current phase.
     */
    private Bitmap coinImage;

    public TorielSprite(float x, float y, BattleState battleState, float scale) {
        super(x, y, battleState, scale);
        // Always starts with the main sprite, whatever the phase.
        coinImage = battleState.getViewport().getTorielSprites().torielTall();
    }

    @Override
    public void update(float delta) {
        // The image is picked after the base update, from phase as it stands at that point.
        super.update(delta);
        // Phase 0 uses the main sprite and any other phase uses the alternate one. The image
        // changes only in update.
        if (phase == 0) {
            coinImage = battle.getViewport().getTorielSprites().torielTall();
        } else {
            coinImage = battle.getViewport().getTorielSprites().torielTallAlt();
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Drawn aligned at zero offset.
        drawAligned(canvas, paint, coinImage, 0, 0);
    }
}
