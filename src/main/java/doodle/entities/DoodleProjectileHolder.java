/*
 * Invisible holder that spawns six DoodleProjectiles orbiting it at 60-degree steps, updates and
 * draws them, and exposes them through toList. After its 50-unit lifetime it moves forward each
 * update, carrying the orbit with it, and it is marked removed only once every child is finished.
 */
package doodle.entities;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class DoodleProjectileHolder extends Sprite2 {

	private float lifetime = 50;
	protected List children;

	public DoodleProjectileHolder(float x, float y, BattleState battle, float scale, int paintIndex) {
		super(x, y, battle, scale, paintIndex);
		hidden = true;

		this.children = new ArrayList();

		// angle aims from the spawn point at the combat box centre.
		angle = MathUtil.angleTo(x, y, battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY());

		// six projectiles spread evenly around the holder
		for (int i = 0; i < 360; i += 60) {

			children.add(new DoodleProjectile(x, y, battle, scale, 10, this, i));

		}

	}

	@Override
	public ArrayList toList() {
		ArrayList list = new ArrayList();
		list.addAll(children);
		return list;
	}

	@Override
	public void onUpdate(float delta) {

		lifetime -= getDelta();
		if (lifetime <= 0) {
			moveForward();
		}

		for (Sprite2 e : (List<Sprite2>) children) {
			e.update(delta);
		}

		// removed is set first and cleared if any child is still running, so removal needs all six
		// children finished.
		if (children.size() > 1)
			this.removed = true;

		for (Sprite2 e : (List<Sprite2>) children) {
			if (e.isFinished() == false) {
				this.removed = false;
				break;
			}
		}

	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {

		super.draw(queue, canvas, paint);
		for (Sprite2 c : (List<Sprite2>) children) {
			c.draw(queue, canvas, paint);
		}

	}

	@Override
	public String getName() {
		return "DoodleProjectileHolder";
	}

}
