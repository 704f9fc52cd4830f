/*
 * Groups six ParticleShard children and forwards calls to each in list order. Drawing and updating
 * are gated by the running and stopped flags, while fireChildren, moveTo and resetChildren reach
 * the shards whatever those flags are.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import app.audio.BattleState;

/**
 * Six ParticleShard children, drawn and updated only between start() and stop().
 */
public class ParticleGroup extends Background {
	private ArrayList children;
	private boolean running;
	/**
	 * Nothing clears this flag, so after stop a later start cannot resume drawing or updating.
	 */
	private boolean stopped;

	public ParticleGroup(BattleState context) {
		children = new ArrayList();
		for (int i = 0; i < 6; i++) {
			children.add(new ParticleShard(context));
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (!running || stopped) {
			return;
		}
		for (Object child : children) {
			((ParticleShard) child).draw(canvas, paint);
		}
	}

	/**
	 * Works even before start, since it does not check running or stopped.
	 */
	public void fireChildren() {
		for (Object child : children) {
			((ParticleShard) child).fire();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void moveTo(float x, float y) {
		for (Object child : children) {
			((ParticleShard) child).moveTo(x, y);
		}
	}

	public void resetChildren() {
		for (Object child : children) {
			((ParticleShard) child).reset();
		}
	}

	@Override
	public void update(float deltaTime) {
		if (!running || stopped) {
			return;
		}
		for (Object child : children) {
			((ParticleShard) child).update(deltaTime);
		}
	}

	public void start() {
		running = true;
	}

	public void stop() {
		stopped = true;
	}
}
