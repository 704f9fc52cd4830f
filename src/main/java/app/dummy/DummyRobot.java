/*
 * Grows to its given size, then after 60 time units spawns a single DummyShooter at its own
 * position. It stays alive until that shooter finishes. The robot updates and draws the shooter
 * itself, so the shooter moves and appears only through this robot.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;

public class DummyRobot extends DummyActor {


    Combatant targetRef;
    float startX4 = 0;

    public DummyRobot(float x, float y, BattleState battleState, float size, float speed, float velocity, int[] score, int ballSpeed, Combatant target) {
        super(x, y, battleState, size, speed, velocity, score, ballSpeed);
        this.image = battleState.getViewport().getHudSprites().getRobotBitmap();
        children = new ArrayList();
        // startX4 holds the target scale, because scale starts at 0.
        startX4 = size;
        this.scale = 0;
        targetRef = target;
    }

    @Override
    public void onUpdate(float df) {
        elapsed += getDelta();

        if (scale < startX4) {
            if ((scale += scaleWidth(10)) > startX4) {
                scale = startX4;
            }
        }

        if (elapsed > 60) {
            // fading serves as a one-shot flag here, so only one shooter is ever added.
            if (!fading) {
                fading = true;
                // The robot's health becomes the shooter's shotDelay and therefore its health.
                // targetRef becomes the shooter's owner.
                children.add(new DummyShooter(getX(), getY(), battle, scale, health, targetRef));
            }
        }

        // removed is set and then cleared by any unfinished child. Before the shooter exists the
        // list is empty, so the robot stays.
        if(!children.isEmpty()){
            removed = true;
        }

        for (Sprite2 d : (ArrayList<Sprite2>) children) {
            if(!d.isFinished()) removed = false;
            d.update(df);
        }

    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        for (Sprite2 d : (ArrayList<Sprite2>) children) {
            d.draw(canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "DummyRobot";
    }
}
