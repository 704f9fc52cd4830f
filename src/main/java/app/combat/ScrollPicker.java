/*
 * Draws evenly spaced lines (ticks) across the combat box and keeps a marker sprite on one
 * selected line while the joystick slides it along that line. On each update, once the box is in
 * place, the ticks do one of two things. They either scroll at a speed eased toward the flick
 * speed, being dropped at the leading edge and refilled at the trailing one, or, when still, grow
 * or shrink one at a time to the configured count and glide to even spacing. The selection then
 * steps with the joystick or is pushed back from the leading edge, and the marker's tick-axis
 * coordinate is pulled toward the selected tick. Public index accessors work on the ticks inside
 * the box, sorted by position.
 */
package app.combat;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.overlay.Joystick;
import app.geom.SoulRenderer.ColorPalette;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ScrollPicker extends GameSprite {
	/**
	 * Shared by every instance. getSpacing multiplies it by scale squared, so scale 2 gives 32.
	 */
	public static float spacingFactor = 8;

	/**
	 * Mutable holder so a tick can move while staying the selected object; list lookups on it
	 * compare by identity.
	 */
	static final class Tick {
		float position;
		Tick(float position) { this.position = position; }
	}

	private final List<Tick> items = new ArrayList<Tick>();
	private PickerConfig config = PickerConfig.create();
	/**
	 * Passed through scaleWidth as the most the marker moves toward the selected tick per update.
	 */
	private float snapSpeed = 400;
	private Tick selectedItem;
	/**
	 * readyToStep and holdTimer debounce stepping. After a step, the next one waits until the
	 * cross-axis input returns to zero or holdTimer, started at holdDuration and reduced by
	 * getDelta, runs out.
	 */
	private boolean readyToStep = true;
	private float holdTimer = 0;
	private float holdDuration = 15;
	private Paint paint;

	/**
	 * Subtracted from the bitmap size before halving to get the marker's half extent for edge
	 * tests.
	 */
	private int markerSize = 3;

	/**
	 * Eased toward the flick velocity; magnitudes of 0.1 or less count as stopped.
	 */
	private float scrollVelocity = 0;
	/**
	 * Grows by battle.scaleBy(4) per update, and each whole unit lets refreshItems add or remove
	 * one tick.
	 */
	private float stepProgress = 0;
	/**
	 * Alpha for the current lines. It is set to 0 when a fresh set appears and raised back to 255
	 * by fadeFlash, so new lines fade in.
	 */
	private float flashAlpha = 255;
	private Trail fadingTrail = null;

	// Lines of the previous axis, faded out after the orientation changed.
	private static final class Trail {
		final AttackAxis orientation;
		/**
		 * Snapshot taken before the ticks are cleared, so these lines stay where they were.
		 */
		final float[] positions;
		float alpha;
		Trail(AttackAxis orientation, float[] positions) {
			this.orientation = orientation;
			this.positions = positions;
			this.alpha = 255;
		}
	}

	public ScrollPicker(float x, float y, BattleState state, float scale) {
		super(x, y, state, scale);
		this.bitmap = state.getViewport().getBattleSprites().getMarkerBitmap(state.isInvincible());
		paint = new Paint();
		paint.setColor(getTintColor());
		paint.setStrokeWidth(3);
	}

	/**
	 * Midpoint of the box along the tick axis. Dividing by 2f keeps halves, e.g. top 10 and bottom
	 * 21 give 15.5.
	 */
	private float centerCoordinate() {
		int min, max;
		if (config.orientation == AttackAxis.HORIZONTAL) {
			min = battle.getCombatBox().getTop(); max = battle.getCombatBox().getBottom();
		} else {
			min = battle.getCombatBox().getLeft(); max = battle.getCombatBox().getRight();
		}
		return (min + max) / 2f;
	}

	private float visibleLength() {
		if (config.orientation == AttackAxis.HORIZONTAL) {
			return battle.getCombatBox().getBottom() - battle.getCombatBox().getTop();
		}
		return battle.getCombatBox().getRight() - battle.getCombatBox().getLeft();
	}

	/**
	 * Does nothing once ticks exist or until the combat box reaches its target. A scrolling setup
	 * fills the whole span and selects the tick nearest the marker. A still one lays out the
	 * configured count and selects index size/2, which for 4 ticks is the third.
	 */
	public void populateItems() {
		if (!items.isEmpty()) return;
		if (battle.getCombatBox() == null || !battle.getCombatBox().isAtTarget()) return;

		if (isAnimating()) {
			ensureItems();
			if (selectedItem == null && !items.isEmpty()) {
				selectedItem = findClosestItem(getSelectedPosition());
			}
			return;
		}

		float spacing = getSpacing();
		int visibleCount = PickerMath.visibleCount(config.count, visibleLength(), spacing);
		if (visibleCount <= 0) return;

		float[] values = PickerMath.spacedValues(centerCoordinate(), visibleCount, spacing);
		for (float value : values) {
			items.add(new Tick(value));
		}
		selectedItem = items.get(items.size() / 2);
		flashAlpha = 0;
	}

	/**
	 * Searches only ticks inside the box, and on equal distance the lower position wins. The
	 * returned object is a handle for getPositionOf.
	 */
	public Object findNearestItem(float coordinate) {
		List<Tick> visible = getVisibleItems();
		if (visible.isEmpty()) return null;
		Tick nearest = visible.get(0);
		float bestDistance = Math.abs(nearest.position - coordinate);
		for (int i = 1; i < visible.size(); i++) {
			Tick candidate = visible.get(i);
			float distance = Math.abs(candidate.position - coordinate);
			if (distance < bestDistance) {
				bestDistance = distance;
				nearest = candidate;
			}
		}
		return nearest;
	}

	public PickerConfig getConfig() { return config; }

	public float getPositionAt(int index) {
		List<Tick> visible = getVisibleItems();
		if (visible.isEmpty()) return Float.NaN;
		// Out-of-range indexes clamp, so index 10 with three visible ticks gives the last one.
		return visible.get(Math.max(0, Math.min(index, visible.size() - 1))).position;
	}

	public float getPositionOf(Object item) {
		if (!(item instanceof Tick)) return Float.NaN;
		Tick t = (Tick) item;
		// Gives NaN once the tick has left items, e.g. after scrolling past the edge.
		return items.contains(t) ? t.position : Float.NaN;
	}

	@Override
	public void update(Joystick joystick, float delta) {
		// Ticks move and refill before the selection is repaired, and the marker is snapped only
		// after the joystick step, so it chases the tick chosen in this update.
		if (battle.getCombatBox().isAtTarget()) {
			approachVelocity(delta);

			// Relayout to the configured count only starts once velocity has eased to 0.1 or less.
			if (isMoving2()) {
				ensureItems();
				shiftItems();
				fillItems();
				advanceSelection();
			} else {
				refreshItems(delta);
			}
			ensureSelection();
			scrollSelection(joystick);
			snapToSelected();
		}
		fadeFlash();
		paint.setColor(getTintColor());
		super.update(joystick, delta);
	}

	private boolean isAnimating() {
		// Scrolling needs a positive speed and a direction along the tick axis: UP or DOWN for
		// HORIZONTAL, LEFT or RIGHT otherwise.
		return config.flickSpeed > 0 && config.direction != Direction.NONE && isHorizontalMotion();
	}

	private boolean isMoving2() {
		return Math.abs(scrollVelocity) > 0.1f;
	}

	private boolean isHorizontalMotion() {
		boolean horizontal = config.orientation == AttackAxis.HORIZONTAL;
		switch (config.direction) {
		case UP:
		case DOWN: return horizontal;
		case LEFT:
		case RIGHT: return !horizontal;
		case NONE:
		default: return false;
		}
	}

	private float directionSign() {
		switch (config.direction) {
		case RIGHT:
		case DOWN: return 1;
		case LEFT:
		case UP: return -1;
		case NONE:
		default: return 0;
		}
	}

	/**
	 * Uses the same 0.1 dead zone as isMoving2, so the sign is never 0 while scrolling.
	 */
	private float velocitySign() {
		return scrollVelocity > 0.1f ? 1 : scrollVelocity < -0.1f ? -1 : 0;
	}

	/**
	 * Changes by battle.scaleBy(60) per update and clamps at the target, so it never overshoots.
	 * With scrolling off the target is 0, and the ticks coast to a stop.
	 */
	private void approachVelocity(float delta) {
		float targetVelocity = isAnimating() ? config.flickSpeed * directionSign() : 0;
		float acceleration = battle.scaleBy(60);
		if (scrollVelocity < targetVelocity) {
			scrollVelocity = Math.min(targetVelocity, scrollVelocity + acceleration);
		} else if (scrollVelocity > targetVelocity) {
			scrollVelocity = Math.max(targetVelocity, scrollVelocity - acceleration);
		}
	}

	/**
	 * Leading edge in the direction of travel; getEdgeStart returns the opposite, trailing edge. A
	 * zero sign is treated as negative.
	 */
	private float getEdgeEnd() {
		boolean horizontal = config.orientation == AttackAxis.HORIZONTAL;
		boolean positive = velocitySign() > 0;
		if (horizontal) return positive ? battle.getCombatBox().getBottom() : battle.getCombatBox().getTop();
		return positive ? battle.getCombatBox().getRight() : battle.getCombatBox().getLeft();
	}

	private float getEdgeStart() {
		boolean horizontal = config.orientation == AttackAxis.HORIZONTAL;
		boolean positive = velocitySign() > 0;
		if (horizontal) return positive ? battle.getCombatBox().getTop() : battle.getCombatBox().getBottom();
		return positive ? battle.getCombatBox().getLeft() : battle.getCombatBox().getRight();
	}

	/**
	 * Ignores config.count and fills the span with as many ticks as fit, e.g. 13 for length 100 at
	 * spacing 8.
	 */
	private void ensureItems() {
		if (!items.isEmpty()) return;
		int maxVisible = PickerMath.visibleCount(Integer.MAX_VALUE, visibleLength(), getSpacing());
		float[] values = PickerMath.spacedValues(centerCoordinate(), maxVisible, getSpacing());
		for (float spawn : values) items.add(new Tick(spawn));
	}

	private void shiftItems() {
		// Moves every tick, including those outside the box, by the same scaled velocity.
		float offset = scaleWidth(scrollVelocity);
		for (Tick tick : items) tick.position += offset;
	}

	private float getSpacing() {
		return spacingFactor * scale * scale;
	}

	private float getSelectedPosition() {
		if (config.orientation == AttackAxis.HORIZONTAL) return y;
		return x;
	}

	private void setSelectedPosition(float value) {
		if (config.orientation == AttackAxis.HORIZONTAL) y = value;
		else x = value;
	}

	/**
	 * Sorted so the PickerMath tie rules act in position order.
	 */
	private float[] getSortedPositions() {
		float[] values = new float[items.size()];
		for (int i = 0; i < items.size(); i++) values[i] = items.get(i).position;
		Arrays.sort(values);
		return values;
	}

	// Drops ticks that passed the leading edge and adds new ones behind the trailing edge.
	private void fillItems() {
		float spacing = getSpacing();
		float edgeEnd = getEdgeEnd();
		float edgeBegin = getEdgeStart();
		boolean positive = velocitySign() > 0;

		Iterator<Tick> iterator = items.iterator();
		while (iterator.hasNext()) {
			Tick item = iterator.next();
			if (positive) {
				// Half a spacing of slack keeps a tick until it is clearly past the edge.
				if (item.position > edgeEnd + spacing / 2f) iterator.remove();
			} else if (item.position < edgeEnd - spacing / 2f) iterator.remove();
		}

		int maxVisible = PickerMath.visibleCount(Integer.MAX_VALUE, visibleLength(), spacing);
		// Caps the loop so it ends even if the gap test never stops it.
		int safety = maxVisible * 4 + 8;
		while (safety-- > 0 && items.size() < maxVisible + 1) {
			if (items.isEmpty()) {
				items.add(new Tick(centerCoordinate()));
				continue;
			}
			// Finds the trailing-most tick: the smallest position when moving positive, the
			// largest otherwise.
			float reference = positive ? Float.POSITIVE_INFINITY : Float.NEGATIVE_INFINITY;
			for (Tick tick : items) {
				if (positive ? tick.position < reference : tick.position > reference) {
					reference = tick.position;
				}
			}
			// New ticks go one spacing behind it while the gap to the trailing edge exceeds a
			// spacing. With trailing edge 100, last tick 120 and spacing 8, it adds 112 and 104,
			// then stops at a gap of 4.
			float gap = positive ? reference - edgeBegin : edgeBegin - reference;
			if (gap > spacing) {
				float newPosition = positive
						? reference - spacing
						: reference + spacing;
				items.add(new Tick(newPosition));
			} else {
				break;
			}
		}
	}

	/**
	 * Moves at most speed toward target and lands on it exactly when closer. Position 10, target
	 * 25 and speed 6 give 16.
	 */
	private static void approachTarget(Tick tick, float target, float speed) {
		float difference = target - tick.position;
		if (Math.abs(difference) <= speed) {
			tick.position = target;
		} else {
			tick.position += Math.signum(difference) * speed;
		}
	}

	/**
	 * When the marker's leading side comes within 10*scale of the leading edge, the selection
	 * moves one tick against the motion and the step debounce restarts. Moving positive, that is
	 * the lower index, since visible ticks ascend.
	 */
	private void advanceSelection() {
		if (selectedItem == null) return;
		float margin = scale * 10;
		boolean atEnd;
		float markerHalf = config.orientation == AttackAxis.HORIZONTAL
				? (bitmap.getHeight() - markerSize) / 2f * scale
				: (bitmap.getWidth() - markerSize) / 2f * scale;
		if (velocitySign() > 0) {
			atEnd = getSelectedPosition() + markerHalf > getEdgeEnd() - margin;
		} else {
			atEnd = getSelectedPosition() - markerHalf < getEdgeEnd() + margin;
		}
		if (!atEnd) return;

		List<Tick> visible = getVisibleItems();
		int index = visible.indexOf(selectedItem);
		if (index < 0) return;
		int next = velocitySign() > 0 ? index - 1 : index + 1;
		if (next < 0 || next >= visible.size()) return;
		selectedItem = visible.get(next);
		readyToStep = false;
		holdTimer = holdDuration;
	}

	/**
	 * Picks the tick closest to the marker when none is selected or the selected one was dropped
	 * by fillItems or removeNearestItem.
	 */
	private void ensureSelection() {
		if (items.isEmpty()) { selectedItem = null; return; }
		if (selectedItem == null || !items.contains(selectedItem)) {
			selectedItem = findClosestItem(getSelectedPosition());
		}
	}

	// Adds or removes one tick at a time and moves the rest towards evenly spaced targets.
	private void refreshItems(float delta) {
		float spacing = getSpacing();
		float center = centerCoordinate();
		int desired = PickerMath.visibleCount(config.count, visibleLength(), spacing);
		float[] targets = PickerMath.spacedValues(center, desired, spacing);

		// The first layout appears at once, without easing, and fades in.
		if (items.isEmpty() && desired > 0) {
			for (float target : targets) items.add(new Tick(target));
			stepProgress = 0;
			selectedItem = items.get(items.size() / 2);
			flashAlpha = 0;
			return;
		}

		if (items.size() != desired) {
			stepProgress += battle.scaleBy(4);
			// Usually changes one tick per whole unit of progress, but a large increment can
			// change several in one update.
			while (stepProgress >= 1 && items.size() != desired) {
				if (items.size() > desired) removeNearestItem(targets);
				else addNearestItem(targets);
				stepProgress -= 1;
			}
		} else {
			stepProgress = 0;
		}

		// Surplus ticks stay put; the others glide only once the count no longer exceeds the
		// target.
		if (items.isEmpty() || targets.length == 0 || items.size() > desired) return;

		// Sorted ticks claim their nearest free target in turn, so with fewer ticks some targets
		// stay empty until addNearestItem fills them. Each tick then moves up to scaleWidth(200)
		// toward its claimed target.
		List<Tick> sorted = new ArrayList<Tick>(items);
		Collections.sort(sorted, new Comparator<Tick>() {
			public int compare(Tick a, Tick b) {
				return Float.compare(a.position, b.position);
			}
		});

		boolean[] used = new boolean[targets.length];
		float speed = scaleWidth(200);
		for (Tick tick : sorted) {
			int bestIndex = -1;
			float bestDiff = Float.POSITIVE_INFINITY;
			for (int i = 0; i < targets.length; i++) {
				if (used[i]) continue;
				float diff = Math.abs(targets[i] - tick.position);
				if (diff < bestDiff) {
					bestDiff = diff;
					bestIndex = i;
				}
			}
			if (bestIndex < 0) continue;
			used[bestIndex] = true;
			approachTarget(tick, targets[bestIndex], speed);
		}
	}

	/**
	 * Moves the marker toward the selected tick by at most scaleWidth(snapSpeed), stopping on it
	 * rather than passing it.
	 */
	private void snapToSelected() {
		if (selectedItem == null) return;
		float position = selectedItem.position;
		float target = getSelectedPosition();
		if (target == position) return;
		float next;
		if (target > position) {
			next = target - scaleWidth(snapSpeed);
			if (next <= position) next = position;
		} else {
			next = target + scaleWidth(snapSpeed);
			if (next >= position) next = position;
		}
		setSelectedPosition(next);
	}

	/**
	 * Fades the current lines in and the old-axis trail out at the same battle.scaleBy(510) rate;
	 * the trail is discarded at alpha 0.
	 */
	private void fadeFlash() {
		if (flashAlpha < 255) {
			flashAlpha = Math.min(255, flashAlpha + battle.scaleBy(510));
		}
		if (fadingTrail != null) {
			fadingTrail.alpha = Math.max(0, fadingTrail.alpha - battle.scaleBy(510));
			if (fadingTrail.alpha <= 0) fadingTrail = null;
		}
	}

	/**
	 * Truncates toward zero, then clamps into 0..255 for Paint.
	 */
	private static int clampAlpha(float value) {
		int alpha = (int) value;
		return alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;
	}

	@Override
	public void onStart() {
		items.clear();
		selectedItem = null;
		holdTimer = 0;
		readyToStep = true;
		scrollVelocity = 0;
		stepProgress = 0;
		flashAlpha = 255;
		fadingTrail = null;
	}

	@Override
	public void drawOverlay(DrawQueue drawQueue, final Canvas canvas, Paint overlayPaint) {
		// Alpha and position are copied into finals when each command is queued. The shared paint
		// gets its alpha set inside each command, so every line draws with its own queue-time
		// values, one layer below projectiles.
		if (battle.getCombatBox().isAtTarget()) {
			final int lineAlpha = clampAlpha(flashAlpha);
			final AttackAxis orientation = config.orientation;
			for (Tick tick : getVisibleItems()) {
				final float position = tick.position;
				drawQueue.addCommand(DrawLayer.PROJECTILES.getId() - 1, new Runnable() {
					public void run() {
						paint.setAlpha(lineAlpha);
						drawTickLine(canvas, orientation, position);
					}
				});
			}
			if (fadingTrail != null) {
				final int trailAlpha = clampAlpha(fadingTrail.alpha);
				final AttackAxis trailOrientation = fadingTrail.orientation;
				for (final float trailPosition : fadingTrail.positions) {
					drawQueue.addCommand(DrawLayer.PROJECTILES.getId() - 1, new Runnable() {
						public void run() {
							paint.setAlpha(trailAlpha);
							drawTickLine(canvas, trailOrientation, trailPosition);
						}
					});
				}
			}
		}
	}

	/**
	 * A HORIZONTAL line spans the box's width at a y position; otherwise it spans the height at an
	 * x position.
	 */
	private void drawTickLine(Canvas canvas, AttackAxis orientation, float position) {
		if (orientation == AttackAxis.HORIZONTAL) {
			canvas.drawLine(battle.getCombatBox().getLeft(), position, battle.getCombatBox().getRight(), position, paint);
		} else {
			canvas.drawLine(position, battle.getCombatBox().getTop(), position, battle.getCombatBox().getBottom(), paint);
		}
	}

	@Override
	protected int getTintColor() {
		int baseColor = super.getTintColor();
		// A base tint of 0 falls back to purple.
		return baseColor == 0 ? ColorPalette.purple : baseColor;
	}

	@Override
	public ArrayList getSpawned() {
		ArrayList spawned = new ArrayList(items.size());
		for (Tick tick : getVisibleItems()) spawned.add(tick.position);
		return spawned;
	}

	/**
	 * Slides the marker along the lines with one joystick axis, keeping its half extent inside the
	 * box, then steps the selection with the other axis.
	 */
	private void scrollSelection(Joystick joystick) {
		if (selectedItem == null) return;
		if (config.orientation == AttackAxis.HORIZONTAL)  {
			x += scaleWidth(moveSpeed) * joystick.getDirectionVector()[0];
			float halfWidth = (bitmap.getWidth() - markerSize) / 2f * scale;
			if (x + halfWidth > battle.getCombatBox().getRight()) x = battle.getCombatBox().getRight() - halfWidth;
			if (x - halfWidth < battle.getCombatBox().getLeft()) x = battle.getCombatBox().getLeft() + halfWidth;
		} else {
			y -= scaleWidth(moveSpeed) * joystick.getDirectionVector()[1];
			float halfHeight = (bitmap.getHeight() - markerSize) / 2f * scale;
			if (y + halfHeight > battle.getCombatBox().getBottom()) y = battle.getCombatBox().getBottom() - halfHeight;
			if (y - halfHeight < battle.getCombatBox().getTop()) y = battle.getCombatBox().getTop() + halfHeight;
		}

		int inputDirection = config.orientation == AttackAxis.HORIZONTAL
				? joystick.getDirectionVector()[1]
				: joystick.getDirectionVector()[0];

		// vector[1] is applied against screen y, as in the vertical branch's y move. For
		// HORIZONTAL the step is therefore negated to match the ascending tick order.
		int step = (config.orientation == AttackAxis.HORIZONTAL)
				? -inputDirection
				: inputDirection;
		List<Tick> visible = getVisibleItems();
		int currentIndex = visible.indexOf(selectedItem);
		if (currentIndex < 0) return;
		if (readyToStep && step != 0) {
			int nextIndex = currentIndex + step;
			// A step is refused past either end or onto a tick that canPlaceItem rejects.
			if (nextIndex >= 0 && nextIndex < visible.size()
					&& canPlaceItem(visible.get(nextIndex))) {
				selectedItem = visible.get(nextIndex);
				readyToStep = false;
				holdTimer = holdDuration;
			}
		}
		// holdTimer counts down only here, so it pauses on updates that return early.
		if (holdTimer > 0) {
			holdTimer -= getDelta();
			if (!readyToStep && (inputDirection == 0 || holdTimer <= 0)) {
				readyToStep = true;
			}
		}
	}

	/**
	 * Always true when still. While scrolling, a tick qualifies only if the marker on it stays at
	 * least 10*scale from the leading edge. That is the opposite of advanceSelection's test, so a
	 * chosen tick isn't pushed straight back.
	 */
	private boolean canPlaceItem(Tick tick) {
		if (!isMoving2()) return true;
		float halfSize = config.orientation == AttackAxis.HORIZONTAL
				? (bitmap.getHeight() - markerSize) / 2f * scale
				: (bitmap.getWidth() - markerSize) / 2f * scale;
		float keepAway = scale * 10;
		boolean positive = velocitySign() > 0;
		float edge = getEdgeEnd();
		float limit = positive ? edge - keepAway : edge + keepAway;
		return positive
				? tick.position + halfSize <= limit
				: tick.position - halfSize >= limit;
	}

	/**
	 * Null is ignored, and the config is copied, so later edits to newConfig don't reach this
	 * picker. An axis change turns the current ticks into a fading trail and clears them for
	 * update to rebuild. Other changes keep the ticks, and refreshItems eases them toward the new
	 * layout.
	 */
	public void setConfig(PickerConfig newConfig) {
		if (newConfig == null) return;
		boolean axisSwitched = config.orientation != newConfig.orientation;
		if (axisSwitched && !items.isEmpty()) {
			float[] trailPositions = new float[items.size()];
			for (int i = 0; i < items.size(); i++) trailPositions[i] = items.get(i).position;
			fadingTrail = new Trail(config.orientation, trailPositions);
		}
		config = newConfig.copy();
		if (axisSwitched) {
			items.clear();
			selectedItem = null;
			scrollVelocity = 0;
			stepProgress = 0;
		}
	}

	/**
	 * Searches all ticks, including those outside the box; returns null when there are none.
	 */
	Tick findClosestItem(float position) {
		Tick nearest = null;
		float bestDiff = Float.POSITIVE_INFINITY;
		for (Tick item : items) {
			float diff = Math.abs(item.position - position);
			if (diff < bestDiff) {
				bestDiff = diff;
				nearest = item;
			}
		}
		return nearest;
	}

	/**
	 * Builds a new list on each call holding the ticks within the box, bounds included, sorted by
	 * position. Every public index refers to this order.
	 */
	private List<Tick> getVisibleItems() {
		List<Tick> visible = new ArrayList<Tick>();
		float min = config.orientation == AttackAxis.HORIZONTAL ? battle.getCombatBox().getTop() : battle.getCombatBox().getLeft();
		float max = config.orientation == AttackAxis.HORIZONTAL ? battle.getCombatBox().getBottom() : battle.getCombatBox().getRight();
		for (Tick tick : items) {
			if (tick.position >= min && tick.position <= max) {
				visible.add(tick);
			}
		}
		Collections.sort(visible, new Comparator<Tick>() {
			public int compare(Tick a, Tick b) {
				return Float.compare(a.position, b.position);
			}
		});
		return visible;
	}

	public AttackAxis getOrientation() { return config.orientation; }

	public int getSelectedIndex() {
		if (selectedItem == null) return -1;
		return getVisibleItems().indexOf(selectedItem);
	}

	public int getItemCount() {
		return getVisibleItems().size();
	}

	public Object getItemAt(int index) {
		List<Tick> visible = getVisibleItems();
		if (index < 0 || index >= visible.size()) return null;
		return visible.get(index);
	}

	/**
	 * Removes the tick whose nearest target is farthest away, found again by exact position. With
	 * several ticks at that position, the first one in items is removed.
	 */
	private void removeNearestItem(float[] targets) {
		if (items.isEmpty()) return;
		float[] positions = getSortedPositions();
		int index = PickerMath.indexFarthestFrom(positions, targets);
		if (index < 0 || index >= positions.length) return;
		float position = positions[index];
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).position == position) {
				items.remove(i);
				return;
			}
		}
	}

	/**
	 * Adds a tick directly on the free target closest to the center, after existing ticks claim
	 * their nearest targets.
	 */
	private void addNearestItem(float[] targets) {
		float[] positions = getSortedPositions();
		float center = centerCoordinate();
		int index = PickerMath.indexNearestUnmatched(positions, targets, center);
		if (index < 0 || index >= targets.length) return;
		items.add(new Tick(targets[index]));
	}
}
