/*
 * Sends out expanding rings of homing bullets. On the first attack update it queues stepCount
 * swarm spawns, spaced by swarmSpeed, on spawnTimer and starts it. Each update then grows every
 * ring's radius. A ring that passes swarmRange is removed and kept in finished until the next
 * update, when its items are cleared and it leaves swarms. attackDone is set when the timer runs
 * out. In zigzag mode the sign passed to each new ring alternates.
 */
package game.boss;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.SlotRing;

import app.game.kimiko.HomingNote;
import app.game.kimiko.KimikoStage;

import app.layer.DrawQueue;

import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class SwarmBoss extends TextActor {

	private boolean spawned;
	private float spawnDelay = 15;
	private float swarmSpread = 5;
	private float swarmRange = 300;
	private int swarmCount = 9;
	private float swarmSpeed = 2;
	private float radiusStep = 1;
	/**
	 * Either 1 or -1. It multiplies bulletSize in each ring's last argument, so zigzag gives 16,
	 * -16, 16 and so on at slow speed.
	 */
	private int swarmDirection = 1;
	private float bulletSize = 12;
	private ArrayList swarms = new ArrayList();
	private Timeline spawnTimer = new Timeline(0, false, false);
	/**
	 * Rings past range wait here for one update and are cleared and dropped at the start of the
	 * next one.
	 */
	private ArrayList finished = new ArrayList();
	private boolean zigzag;

	public SwarmBoss(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		if (c.getBody() instanceof KimikoStage) {
			((KimikoStage) c.getBody()).startPlaying();
		}

		bulletSize = 10;
		spawnDelay = 18;
		swarmCount = 20;
		stepCount = 20;
		swarmSpeed = 1;
		zigzag = false;

		if (parent.isSlowSpeed()) {
			bulletSize = 16;
			spawnDelay = 20;
			swarmCount = 17;
			stepCount = 20;
			swarmSpeed = 1;
			zigzag = true;
		}
		if (parent.isFastSpeed()) {
			bulletSize = 10;
			spawnDelay = 16;
			swarmCount = 14;
			stepCount = 20;
			swarmSpeed = 1.1f;
			zigzag = false;
		}

	}

	private void spawnSwarm() {
		SlotRing swarm = new SlotRing(x, y, battle, scale, swarmCount, swarmSpread,
				bulletSize * swarmDirection);
		for (int b = 0; b < swarmCount; b++) {
			// Bullets use half the boss's scale, and each is deactivated before homing starts.
			HomingNote bullet = new HomingNote(x, y, battle, scale / 2, false);
			bullet.deactivate();
			bullet.startHoming();
			swarm.addItem(bullet);
		}
		swarms.add(swarm);
		if (zigzag) {
			swarmDirection *= -1;
		}
	}

	private void scheduleSwarms() {
		for (int i = 0; i < stepCount; i++) {
			// With default values this queues 20 spawns, each followed by a pause of 1. The extra
			// pause below brings the total pause time to 21.
			spawnTimer.appendEvent("add", () -> spawnSwarm()).addPause(swarmSpeed);
		}
		spawnTimer.addPause(swarmSpeed);
		spawnTimer.onEnd(() -> {
			attackDone = true;
		});
	}

	private void startOnce() {
		// updateAttack runs every frame, so without this guard spawn events would be appended
		// again on each call.
		if (!spawned) {
			spawned = true;
			scheduleSwarms();
			spawnTimer.start();
			battle.getEffectsEngine().playSound670();
		}
	}

	@Override
	protected void updateAttack(float delta) {
		startOnce();
		spawnTimer.update(delta);
		for (SlotRing swarm : (ArrayList<SlotRing>) swarms) {
			swarm.update(delta);
		}
		// Removal happens in its own loop, over a different list, because removing from swarms
		// while iterating over it would throw ConcurrentModificationException.
		for (SlotRing swarm : (ArrayList<SlotRing>) finished) {
			swarm.clearItems();
			swarms.remove(swarm);
		}
		finished.clear();

		for (SlotRing swarm : (ArrayList<SlotRing>) swarms) {
			swarm.setRadius(swarm.getRadius() + radiusStep);
			// With a step of 1, a ring passes 300 after about 300 updates beyond its starting
			// radius.
			if (swarm.getRadius() > swarmRange) {
				finished.add(swarm);
				swarm.remove();
			}
		}

	}

	@Override
	public List getProjectiles() {
		List range = new ArrayList();
		for (SlotRing swarm : (ArrayList<SlotRing>) swarms) {
			range.addAll(swarm.toList());
		}
		return range;
	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		// Draws the base actor first, then the timeline, then the rings on top.
		super.draw(queue, canvas, paint);
		spawnTimer.drawAsync(queue, canvas, paint, 20, 300);
		for (SlotRing swarm : (ArrayList<SlotRing>) swarms) {
			swarm.draw(queue, canvas, paint);
		}
	}

}
