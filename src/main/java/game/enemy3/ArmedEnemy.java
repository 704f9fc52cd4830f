/*
 * Base for hazards that carry a GunArmBase attachment. The first update builds the arm through the
 * subclass hook and stops the level body updating. Later updates drive the arm and copy its
 * finished flag into attackDone. Its projectiles and drawing are merged with the hazard's own.
 */
package game.enemy3;

import boss.GunArmBase;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

public abstract class ArmedEnemy extends BaseHazard {

    protected GunArmBase attachment;
    protected int attackSpacing = 10;

    public ArmedEnemy(float x, float y, float size, Combatant owner, BattleState world) {
        super(x, y, size, owner, world);
        world.playAnimation(1);
    }

    @Override
    protected void beforeUpdate(float delta) {
        if (attachment == null) {
            // Runs only while attachment is null, so the arm is made once, placed 30 scaled units
            // left of the level body's hit box and level with its top.
            createAttachment(level.getBody().getHitLeft() - (scale * 30), level.getBody().getHitTop());
            level.getBody().disableUpdate();
        }
    }

    @Override
    protected void updateAttack(float delta) {
        if (attachment != null) {
            attachment.update(delta);
            // attackDone is overwritten every frame, so it follows the arm's current state instead
            // of staying set.
            attackDone = attachment.isFinished();
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList list = new ArrayList();
        if (attachment != null)
            list.addAll(attachment.toList());
        return list;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        if (attachment != null)
            attachment.draw(queue, canvas, paint);
    }

    protected abstract void createAttachment(float x, float y);

}
