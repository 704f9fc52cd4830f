/*
 * Moves a koi sprite along a timed path: it slides from left of screen centre to right of it while
 * rising from the bottom to mid-screen, then drops off the bottom. While its x lies inside the
 * combat box, it drops ExplodingBubbles at a fixed interval, and these are animated only in slow
 * mode. Bubbles and their split-off children are updated, drawn and reported through toList.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.sprite.FrameListSprite;
import app.timeline.Timeline;

import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class KoiJumpSpawner extends Sprite2 {
	private float halfWidth;
	private float halfHeight;

	private FrameListSprite body;

	private ArrayList children = new ArrayList();

	private Timeline timeline;
	private int spawnInterval = 25;
	private boolean slowSpawn = false;

	public KoiJumpSpawner(float startX, float startY, BattleState state, float baseScale, int hp, boolean slow) {
		super(startX, startY, state, baseScale, hp);

		slowSpawn = slow;
		y = state.getScreenHeight();
		x = state.getScreenWidth() / 2.0f - 300 * baseScale;

		body = new FrameListSprite(startX, startY, state, baseScale, this, state.getViewport().getKimikoSprites().getKoiJumpFrames(), 20);
		halfWidth = body.getCurrentBitmap().getWidth() / 2.0f;
		halfHeight = body.getCurrentBitmap().getHeight() / 2.0f;
		angle = HALF_PI;

		timeline = new Timeline();

		if (slowSpawn) {
			spawnInterval = 60;
		}
		// angleOffset serves as the spawn accumulator; a random start in [0, spawnInterval)
		// staggers the spawners.
		angleOffset = state.getRandom().nextInt(spawnInterval);

		// The tweens overlap: moveRight starts at 0.1 and lasts 4, moveUp starts at 0.4 and lasts
		// 1 with a particle each step, and moveDown starts at 2.4.
		timeline.addTween1DAt(0.4f, "moveUp", 1.0f, state.getScreenHeight(), state.getScreenHeight() / 2.0f, (value) -> {
			y = value;
			battle.drawer.spawn(MathUtil.jitter(this.x, 50, battle.getRandom()), MathUtil.jitter(this.y, 30, battle.getRandom()), scale * 1.0f, 270f, 7.0f, Color.BLUE, 50, 50);
		});

		timeline.addTween1DAt(0.1f, "moveRight", 4.0f, state.getScreenWidth() / 2.0f - 200 * baseScale, state.getScreenWidth() / 2.0f + 200 * baseScale, (value) -> {
			x = value;
		});

		timeline.addTween1DAt(2.4f, "moveDown", 1.0f, state.getScreenHeight() / 2.0f, state.getScreenHeight() + 100, (value) -> {
			y = value;
		});
		timeline.start();
	}

	@Override
	public ArrayList toList() {
		ArrayList list = new ArrayList(children);
		for (Sprite2 c : (ArrayList<Sprite2>) children) {
			// Includes each child's own list, so split-off bubbles are reported too.
			list.addAll(c.toList());
		}

		return list;
	}

	@Override
	public void onUpdate(float delta) {
		body.update(delta);
		timeline.update(delta);

		// Time accumulates only while x is between the combat box bounds; subtracting the interval
		// keeps the remainder, and at most one bubble spawns per frame.
		if (x > battle.getCombatBox().getLeftBound() && x< battle.getCombatBox().getRightBound()) {
			angleOffset += getDelta();
		}
		if (angleOffset > spawnInterval) {
			angleOffset -= spawnInterval;

			children.add(new ExplodingBubble(x, y, battle, scale, health, slowSpawn));
		}

		for (Sprite2 c : (ArrayList<Sprite2>) children) {
			c.update(delta);
		}
	}
	
	@Override
	public void draw(DrawQueue q, Canvas canvas, Paint paint) {
		super.draw(q, canvas, paint);
		body.queueDraw(q, canvas, paint);

		for (Sprite2 c : (ArrayList<Sprite2>) children) {
			c.draw(q, canvas, paint);
		}
	}

	@Override
	public String getName() {
		return "kimikoKoiJump";
	}

	@Override
	public Rect getBounds() {
		// With halfWidth 30, halfHeight 60, scale 1 and centre (100, 200), the box is left 90, top
		// 192, right 120 and bottom 242.
		bounds.set((int) (getX() - halfWidth / 3 * scale), (int) (getY() - halfHeight / 6 * scale + 2 * scale),
				   (int) (getX() + halfWidth * scale - 10 * scale), (int) (getY() + halfHeight / 1.4*scale));
		return bounds;
	}

}
