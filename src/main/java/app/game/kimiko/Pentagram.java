package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Sprite2;

/**
 * Sprite that stays hidden, rotates, and while enabled re-centres on the battle area each update.
 */
public class Pentagram extends Sprite2 {

    private boolean enabled = true;

    public Pentagram(float x, float y, BattleState battleLayer, float scale, int id) {
        super(x, y, battleLayer, scale, id);
        hidden = true;
        image = battleLayer.getViewport().getKimikoSprites().pentagramSheet();
        rotates = true;
        // The scale argument passed to super is replaced by a fixed 15 until setScale overwrites
        // it.
        this.scale = 15;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public void toggleActive() {
        enabled = !enabled;
    }

    /** Stops any fade, so the alpha set by setAlpha is not faded out. */
    public void applyAlpha() {
        fading = false;
    }

    public void setSpeed(float speed) {
        rotation = speed;
    }

    @Override
    public void onUpdate(float elapsedTime) {
        // When disabled, the sprite stays wherever it was last placed.
        if (enabled) {
            x = battle.getHalfWidth();
            y = battle.getHalfHeight();
        }

    }

    @Override
    public String getName() {
        return "pentagram";
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
