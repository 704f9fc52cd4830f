/*
 * Plays a scripted tutorial in which each onAnimationEnd callback, registered with the caption
 * text, advances step, swaps the level's dummy image and frame index, and throws the knife at step
 * 5. The knife is updated and drawn only from step 5 on. The attack ends at step 11 or, when the
 * text is not skippable, once the knife has finished.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

/** Scripted sequence that steps through the dummy's frames and throws a knife. */
public class TutorialLayer extends QueuedSpawner implements
        AnimationListener {
    DummyLevel game;
    DummyKnife hint;
    int step = 0;


    public TutorialLayer(float dummyX, float dummyY, float scale,
                         float frameTime, float scaleStart, DummyLevel level,
                         BattleState game) {
        super(dummyX, dummyY, scale, frameTime, scaleStart, level, game, -1);
        this.game = level;
        textBox.showTextWithListener(level.menu.title, Color.BLACK, this);

        // Called directly once to enter step 1 before the knife exists, which works because step 1
        // does not touch it.
        onAnimationEnd();
        hint = new DummyKnife(
                getX() - (100 * scale),
                getY(), game, scale * 1.5f, game.getSceneTurn(), level);
        // Non-skippable text throws the knife at once and jumps to step 5, so the scripted throw
        // at step 5 is never reached and the next callback goes to step 6.
        if (!textBox.isSkippable()) {
            hint.throwKnife();
            step = 5;
        }
    }

    @Override
    public void postUpdate(float frameTime) {

        // Before step 5 the knife is neither advanced nor drawn.
        if (hint != null && step >= 5) {
            hint.update(frameTime);
        }
        if (hint != null && hint.isFinished()) {
            if (textBox != null && !textBox.isSkippable()) {
                attackDone = true;

            }
        }

    }

    @Override
    public List getProjectiles() {
        List k = new ArrayList();
        // The knife is reported even before it is thrown.
        k.add(hint);
        return k;
    }

    @Override
    public void draw(DrawQueue buffer, Canvas canvas, Paint brush) {
        super.draw(buffer, canvas, brush);
        if (hint != null && step >= 5) {
            hint.draw(buffer, canvas, brush);
        }
    }

    @Override
    public void onAnimationEnd() {
        // Steps 2 and 10 change nothing; they only use up a callback.
        step++;
        if (step == 1) {
            game.setDummyImage(super.battle.getViewport().getHudSprites()
                    .getFrameA());
            game.setFrameIndex(5);
        }
        if (step == 3) {
            game.setDummyImage(super.battle.getViewport().getHudSprites()
                    .getFrameB());
        }

        if (step == 4) {
            game.setDummyImage(super.battle.getViewport().getHudSprites()
                    .getFrameC());
            game.setFrameIndex(6);
        }

        if (step == 5) {
            game.setFrameIndex(4);
            hint.throwKnife();
        }

        if (step == 6) {
            game.setFrameIndex(6);
            game.setDummyImage(super.battle.getViewport().getHudSprites()
                    .getFrameA());
        }
        if (step == 7) {
            game.setFrameIndex(4);
        }

        if (step == 8) {
            game.setDummyImage(super.battle.getViewport().getHudSprites()
                    .getFrameC());
            game.setFrameIndex(6);
        }

        if (step == 9) {
            game.setDummyImage(super.battle.getViewport().getHudSprites()
                            .getFrameD());

            game.setFrameIndex(4);
        }

        if (step == 11) {
            attackDone = true;
        }
    }
}
