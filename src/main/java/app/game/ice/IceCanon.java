/*
 * Hidden emitter that fires one IceCanonIce from its own position once its timer passes 60 units
 * of getDelta, and starts fading when it does. angleOffset serves as that timer, and shotsLeft,
 * starting at 1, caps the number of shots. The emitter stays until all its ice has finished. It
 * updates and draws every child after itself, and toList exposes those children.
 */
package app.game.ice;

import app.audio.BattleState;

import app.actor.Sprite2;

import app.layer.DrawQueue;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IceCanon extends Sprite2 {
    private float maxShots;
    private float shotsLeft;
    /**
     * Ice fired by this canon; IceCanonTower collects it through toList.
     */
    public ArrayList children = new ArrayList();

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList();
        list.addAll(this.children);
        return list;
    }

    public IceCanon(float x, float y, BattleState battleState, float scale, int health) {
        super(x, y, battleState, scale, health);
        this.scale = (float) (this.scale * 0.8d);
        this.maxShots = 60.0f;
        this.shotsLeft = 1.0f;
        this.image = battleState.getViewport().getSmallEnemySprites().getCanonImage();
        this.drawAlpha = 0.0f;
        this.hidden = true;
    }

    @Override
    public void onUpdate(float delta) {
        this.angleOffset += getDelta();
        // The interval is subtracted rather than zeroed, so any overshoot carries into the next
        // count.
        if (this.angleOffset > this.maxShots && shotsLeft > 0.0f) {
            this.shotsLeft -= 1.0f;
            this.angleOffset -= this.maxShots;
            this.children.add(new IceCanonIce(this.x, this.y, this.battle, this.scale, this.health));
            this.fading = true;
        }
        if (this.shotsLeft <= 0.0f) {
            this.removed = true;

            // removed is set back to false while any child is unfinished, so the canon outlives
            // its ice.
            for (Sprite2 sprite : (ArrayList<Sprite2>) children) {
                if (!sprite.isFinished()) {
                    removed = false;
                }
            }
        }

        for (Sprite2 child : (ArrayList<Sprite2>) this.children) {
            child.update(delta);
        }
    }

    @Override
    public void draw(DrawQueue target, Canvas canvas, Paint paint) {
        super.draw(target, canvas, paint);
        for (Sprite2 child : (ArrayList<Sprite2>) this.children) {
            child.draw(target, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "IceCanon";
    }
}
