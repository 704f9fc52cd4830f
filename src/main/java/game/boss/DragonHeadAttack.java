/*
 * Brings one dragon head down to the top of the combat box, fires it and swings it left and right
 * with ever shorter swings, then stops and recentres it. The whole sequence is a Timeline built in
 * the constructor and advanced by updateAttack. The dragon stays null until the timeline's first
 * event at time 0 creates it.
 */
package game.boss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.enemy.DragonBase;
import app.layer.DrawQueue;
import app.timeline.Timeline;

/**
 * Sweeps a dragon head from side to side while it attacks.
 */
public class DragonHeadAttack extends TextActor {

    Timeline timeline;
    private DragonBase dragon;
    /**
     * Number of left-then-right swing pairs added by addHeadSwings.
     */
    private int headCount;
    private float turnAngle = 60;
    /**
     * Duration of the first swing; minTurnSpeed is the floor that each later swing duration is
     * clamped to.
     */
    private float turnSpeed;
    private float turnSpeedStep;
    private float minTurnSpeed = .7f;

    public DragonHeadAttack(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        combat.playAnimation(7);
        capacity = 30;
        turnAngle = 64;
        headCount = 6;
        turnSpeed = 1.2f;
        turnSpeedStep = .1f;

        if (combat.isSlowSpeed()) {
            headCount = 7;
            turnSpeed = 1.1f;
            turnSpeedStep = .2f;
        }
        if (combat.isFastSpeed()) {
            headCount = 5;
            turnSpeed = 1.4f;
            turnSpeedStep = .1f;
        }

        timeline = new Timeline(0, false, true)
                .addEventAt(0, "add dragon", () -> {
                    // Starts at y -200, above the top edge. The tween after this reads its start
                    // from the dragon's current point, so it depends on this event having run
                    // first.
                    dragon = new DragonBase(cx, -200, combat, size, capacity);
                    children.add(dragon);
                })
                .addTween2DAt(.1f, "moveDown", .4f,
                        () -> dragon.getPoint(),
                        () -> new PointF(dragon.getX(), combat.getCombatBox().getTop() - this.scale * 30),
                        (x, y) -> {
                            dragon.setX(x);
                            dragon.setY(y);
                        })
                .appendEvent("attack", () -> {
                    dragon.fireAt(-1);
                }).appendTween1D("turn head right", .6f, 0, -turnAngle, v -> dragon.setAngle(v));
        addHeadSwings();

        // After the swings the head is reset, then a tween whose first coordinate starts at the
        // dragon's angle at that moment brings it back to 0; its second coordinate stays 0 and is
        // ignored.
        timeline.addPause(.5f).appendEvent("stop attack", () -> {
            dragon.resetHead();
        }).addPause(.3f)
                .appendTween2D("turn head center", .3f,
                        () -> new PointF(dragon.getAngle(), 0f),
                        () -> new PointF(0f, 0f),
                        (a, ignored) -> dragon.setAngle(a))
                .addPause(.7f).appendEvent("finished", () -> attackDone = true);
    }

    /**
     * Each left/right swing gets faster, down to the minimum swing duration.
     */
    private void addHeadSwings() {
        for (int i = 0; i < headCount; i++) {
            // Durations drop by turnSpeedStep per pair down to 0.7. At normal speed they are 1.2,
            // 1.1, 1.0, 0.9, 0.8, 0.7; at slow speed 1.1, 0.9, 0.7, then 0.7 for the remaining
            // pairs.
            float speed = Math.max(minTurnSpeed, turnSpeed - i * turnSpeedStep);
            timeline.appendTween1D("turn head left", speed, -turnAngle, turnAngle, v -> dragon.setAngle(v))
                    .appendTween1D("turn head right", speed, turnAngle, -turnAngle, v -> dragon.setAngle(v));
        }
    }

    @Override
    protected void updateAttack(float elapsedTime) {
        timeline.update(elapsedTime);
    }

    @Override
    public void draw(DrawQueue drawer, Canvas g, Paint p) {
        super.draw(drawer, g, p);
        timeline.drawAsync(drawer, g, p, 30, 400);
    }
}
