package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Sprite2;

import app.timeline.Timeline;

/**
 * Note that starts hidden, raises drawAlpha from 0 to 255 over the given duration, and is then
 * unhidden.
 */
public class FadeNote extends Sprite2 {

    /** Fade-in timeline */
    private Timeline fadeAnimation;

    public FadeNote(float x, float y, BattleState battle, float scale, int type, float duration) {
        super(x, y, battle, scale, type);
        // The index is in 0..size-1 of the note images.
        this.image = battle.getViewport().getKimikoSprites().getNoteImage(battle.getRandom().nextInt(battle.getViewport().getKimikoSprites().getNoteImages().size()));
        this.hidden = true; // for fade in
        drawAlpha = 0; // for fade in
        // The hidden flag is cleared only by the event queued after the tween.
        fadeAnimation = new Timeline(0,false,true).appendTween1D("fade in",duration,0,255,(value)->drawAlpha = value).appendEvent("active",()->hidden = false);
    }

    @Override
    public void onUpdate(float delta) {
        fadeAnimation.update(delta);
    }

    @Override
    public String getName() {
        return "kimikoFadeNote";
    }
}
