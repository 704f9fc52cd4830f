/*
 * Abstract character stage that builds a figure from many bitmap parts, moves them with looping
 * animators and cycles between idle and playing. update is the hub: it advances the mouth, offset,
 * eye and wave animators, steps the play-state machine, fades the emblem, updates its notes and
 * then spawns more while Playing. draw and its helpers read the shared offsets update computes
 * (bounceOffset, sway, lean and the drop values) and paint the parts back to front, with the notes
 * last. startPlaying and stopPlaying only post requests, which updatePlayState turns into wave
 * transitions.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Entity;
import app.actor.Sprite;
import app.actor.Sprite2;

import app.util.MathUtil;

import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.animation.LoopAnimator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public abstract class KimikoStage extends Entity {

	//---------
	// Bounding
	//---------

	@Override
	public float getLeftBound() {
		// The left edge uses topOffsetX and the right edge uses bottomOffsetX. With scale 1 after
		// the constructor halves it, the stage spans x−45 to x+55.
		return getX() - topOffsetX * scale;
	}

	@Override
	public float getRightBound() {
		return getX() + bottomOffsetX * scale;
	}

	/**
	 * titleOffsetX and titleOffsetY place the mouth frame in drawFace; the other offsets feed the
	 * bound and center getters.
	 */
	protected float titleOffsetX = 16;
	protected float titleOffsetY = -11;
	protected float topOffsetX = 45;
	protected float topOffsetY = 0;
	protected float bottomOffsetY = -17;
	protected float bottomOffsetX = 55;

	@Override
	public float getLeftCenterY() {
		// Both center heights include bounceOffset, so they follow the bounce animation.
		return getY() - topOffsetY * scale + bounceOffset;
	}

	@Override
	public float getRightCenterY() {
		return getY() - bottomOffsetY * scale + bounceOffset;
	}

	//-----------------------------
	// Position offsets for anchors
	//-----------------------------

	protected float bounceOffset = 0; // Up and down motion
	protected float sway = 0; // sideways motion
	protected float lean = 0; // sideways motion of the feet
	protected float headDrop = 0;
	protected float bodyDrop = 0;
	protected float legDrop = 0;
	protected boolean showHead = true;
	protected float groundOffset = 0; // vertical offset
	protected boolean showOverlay = false;
	protected boolean animateOffsets = true;
	/**
	 * Only startPlaying, stopPlaying and updatePlayState move this through its cycle.
	 */
	protected PlayState playState = PlayState.NotPlaying;
	/**
	 * When true, the image field is used as a timer that requests a play toggle every 400 units.
	 */
	protected boolean autoScroll = true;
	/**
	 * Emblem opacity; it counts down toward 0 while showOverlay is off.
	 */
	protected float fadeAlpha = 255;
	/**
	 * Enables the smoke cycle, which drives the three drop offsets and the smoke frame.
	 */
	protected boolean cycleFace = false;

	//-------------------
	// Staged note values
	//-------------------

	ArrayList<Sprite2> children = new ArrayList<>();
	/**
	 * Time since the last eye check, compared with beatInterval in updateBeat.
	 */
	private float spawnTimer;
	/**
	 * Time since the last spawn, compared with noteTimeLimit in spawnNote.
	 */
	private float noteTimer;
	private int beatInterval = 100;
	/**
	 * beatInterval is re-rolled to beatMinInterval plus nextInt(beatRandomRange), which gives 100
	 * to 449.
	 */
	private int beatRandomRange = 350;
	private int beatMinInterval = 100;
	private float noteTimeLimit = 30;
	/**
	 * Spawn center relative to the stage position, multiplied by scale.
	 */
	private float noteSpawnX = -25;
	private float noteSpawnY = -25;
	/**
	 * Static, so all stages share one speed; it is read whenever a wave animator or WaveSprite is
	 * built.
	 */
	public static float scrollSpeed = 0.5f;
	/**
	 * Cleared by startBeat, which stops drawFace from drawing the eye.
	 */
	private boolean showFace = true;

	//--------------------
	// Scene object groups
	//--------------------

	protected ArrayList<Bitmap> mouthFrames;
	protected Animator2 mouthAnim;
	protected Sprite chest;
	protected Sprite belly;
	protected Sprite shoulder;
	protected Sprite head;
	protected Sprite hat;
	protected Sprite handLeft;
	protected Sprite handRight;
	protected Sprite footRight;
	protected Sprite footLeft;
	protected Sprite shinLeft;
	protected Sprite torso;
	protected Sprite hip;
	protected Sprite tail;
	protected Sprite cape;
	protected Sprite eye;
	protected Sprite wave;

	protected Sprite thighLeft;
	protected Sprite thighRight;
	protected Sprite arm;
	protected Sprite elbow;
	protected Sprite knee;
	private ArrayList<Bitmap> smokeFrames;
	private Sprite smoke;
	protected LoopAnimator smokeCycle;
	protected Sprite hairBack;
	protected Sprite hairFront;
	protected ArrayList<Bitmap> eyeFrames;
	protected Animator2 eyeAnim;

	//-----------------------
	// Loadable Object Groups
	//-----------------------

	private ImageObject emblem;
	protected ArrayList<Bitmap> waveFrames;
	protected Animator2 waveAnim;
	protected Animator2 bounceAnim;
	protected Animator2 swayAnim;
	protected Animator2 leanAnim;
	private float limbOffsetX = 6;
	private float limbOffsetY = -40;
	protected WaveSprite waveSprite;

	//--------
	// Methods
	//--------

	public KimikoStage(float x, float y, BattleState battle, float scale) {
		super(x, y, battle, scale);
		// Halved after the superclass call, so the emblem and WaveSprite built below receive the
		// halved value, as do all scale-based offsets.
		this.scale /= 2;
		mouthFrames = battle.getViewport().getKimikoSprites().getMouthFrames();
		// The loop spans mouth frame indices 0 to size−1, and drawFace rounds its value to pick a
		// frame.
		mouthAnim = new LoopAnimator(0.3f, 0.0f, mouthFrames.size() - 1, true, true);
		//images
		chest = new Sprite(battle.getViewport().getKimikoSprites().chestPanel(), -4, -30);
		belly = new Sprite(battle.getViewport().getKimikoSprites().getBellyImage(), 0, 50);
		shoulder = new Sprite(battle.getViewport().getKimikoSprites().shoulderPiece(), 0, -57);
		head = new Sprite(battle.getViewport().getKimikoSprites().headPiece(), -4, -46);
		hat = new Sprite(battle.getViewport().getKimikoSprites().getHatImage(), 4, 97);
		handLeft = new Sprite(battle.getViewport().getKimikoSprites().getHandLeftImage(), -37, 3);
		handRight = new Sprite(battle.getViewport().getKimikoSprites().getHandRightImage(), 31, 3);
		footRight = new Sprite(battle.getViewport().getKimikoSprites().getFootRightImage(), 71, 17);
		footLeft = new Sprite(battle.getViewport().getKimikoSprites().getFootLeftImage(), -61, -33);
		shinLeft = new Sprite(battle.getViewport().getKimikoSprites().getShinLeftImage(), -61, -19);
		torso = new Sprite(battle.getViewport().getKimikoSprites().getTorsoImage(), 0, 0);
		hip = new Sprite(battle.getViewport().getKimikoSprites().hipPiece(), -40, -3);
		tail = new Sprite(battle.getViewport().getKimikoSprites().tailA(), 4, 45);
		cape = new Sprite(battle.getViewport().getKimikoSprites().getCapeImage(), 0, -80);
		// Eye and wave start on their first frames; the animators swap these bitmaps later.
		eye = new Sprite((Bitmap) battle.getViewport().getKimikoSprites().getEyeFrames().get(0), -2, -57);
		wave = new Sprite((Bitmap) battle.getViewport().getKimikoSprites().getWaveFrames().get(0), 5, 16);

		thighLeft = new Sprite(battle.getViewport().getKimikoSprites().getThighLeftImage(), -50, 0);
		thighRight = new Sprite(battle.getViewport().getKimikoSprites().getThighRightImage(), -50, 0);
		arm = new Sprite(battle.getViewport().getKimikoSprites().getArmImage(), -37, -5);
		elbow = new Sprite(battle.getViewport().getKimikoSprites().getElbowImage(), -30, 21);
		knee = new Sprite(battle.getViewport().getKimikoSprites().getKneeImage(), -45, 17);
		smokeFrames = battle.getViewport().getKimikoSprites().smokeFrames();
		smoke = new Sprite(smokeFrames.get(0), 10, 33);
		// The rounded value of smokeCycle is the index that update maps to drop offsets while
		// cycleFace is on.
		smokeCycle = new LoopAnimator(1, 0, smokeFrames.size()-1, false, false);
		hairBack = new Sprite(battle.getViewport().getKimikoSprites().getHairBackImage(), -20, 39);
		hairFront = new Sprite(battle.getViewport().getKimikoSprites().getHairFrontImage(), -8, 42);
		eyeFrames = battle.getViewport().getKimikoSprites().getEyeFrames();
		eyeAnim = new LoopAnimator(0.5f, 0, eyeFrames.size() - 1, false, true);
		eye.bitmap = eyeFrames.get(0);
		//overlays
		emblem = new ImageObject(x, y, battle, this.scale);
		waveFrames = battle.getViewport().getKimikoSprites().getWaveFrames();
		waveAnim = new LoopAnimator(scrollSpeed, 0, waveFrames.size() - 1, false, false);

		//oscillating motion
		bounceAnim = new LoopAnimator(0.5f, 0, 2, true, true);
		swayAnim = new LoopAnimator(0.4f, 0, 1, true, true);
		leanAnim = new LoopAnimator(0.8f, 0, 1, true, true);

		limbOffsetX = 6;
		limbOffsetY = -40;

		waveSprite = new WaveSprite(x,y,battle, this.scale,scrollSpeed);
	}

	// Spawns a note near the stage while playing, reusing a finished one if possible
	private void spawnNote() {
		// Only Playing spawns. noteTimer does not advance in other states, so it resumes from its
		// old value.
		if (playState == PlayState.Playing) {
			noteTimer += getDelta();
			if (noteTimer > noteTimeLimit) {
				// Subtracting keeps the overshoot, so 34 with a limit of 30 leaves 4. At most one
				// note is spawned or reused per call, even if several limits have passed.
				noteTimer -= noteTimeLimit;
				// The first finished note is reused through teleportTo, which re-rolls its look
				// and speeds. A new HomingNote is added only when no note is finished.
				for (Sprite2 note : children) {
					if (note.isFinished()) {
						note.teleportTo(
								MathUtil.randomRange(x + (noteSpawnX * scale), 20 * scale, battle.getRandom()),
								MathUtil.randomRange(y + (noteSpawnY * scale), 20 * scale, battle.getRandom()));
						return;
					}
				}
				children.add(new HomingNote(
						MathUtil.randomRange(x + (noteSpawnX * scale), 20 * scale, battle.getRandom()),
						MathUtil.randomRange(y + (noteSpawnY * scale), 20 * scale, battle.getRandom()),
						battle, scale, true));
			}
		}
	}

	//---
	// Draw types
	//---

	private void drawLimbs(Canvas canvas, Paint paint) {
		// The branches pick limbs by state. Outside transitions and Playing, the collidable and
		// updateEnabled flags gate the resting limbs. During a transition the shin set is drawn.
		// Playing draws none here, because draw adds the playing limbs itself.
		if (collidable && !isAnimating() && !isPlaying()) {
			// Feet shift against lean (the right foot by 80%), while hands follow a third of sway.
			drawAligned(canvas, paint, footRight.bitmap, footRight.x - (lean * 0.8f), footRight.y + bounceOffset + bodyDrop + groundOffset);
			drawAligned(canvas, paint, handRight.bitmap, handRight.x + sway / 3, handRight.y + bounceOffset + bodyDrop + groundOffset);
		}
		if (updateEnabled && !isAnimating() && !isPlaying()) {
			drawAligned(canvas, paint, handLeft.bitmap, handLeft.x + sway / 3, handLeft.y + bounceOffset + bodyDrop + groundOffset);
			drawAligned(canvas, paint, footLeft.bitmap, footLeft.x - (lean), footLeft.y + bounceOffset + bodyDrop + groundOffset);
			drawAligned(canvas, paint, hip.bitmap, hip.x, hip.y + bounceOffset + bodyDrop + groundOffset);
		}
		if (isAnimating()) {
			drawAligned(canvas, paint, handLeft.bitmap, handLeft.x + sway / 3, handLeft.y + bounceOffset + bodyDrop + groundOffset);
			drawAligned(canvas, paint, shinLeft.bitmap, shinLeft.x - (lean), shinLeft.y + bounceOffset + bodyDrop + groundOffset);
			drawAligned(canvas, paint, hip.bitmap, hip.x, hip.y + bounceOffset + bodyDrop + groundOffset);
		}
	}

	private void drawHead(Canvas canvas, Paint paint) {
		// The hat is centered rather than aligned and ignores bounce and sway.
		drawCentered(canvas, paint, hat.bitmap, hat.x, hat.y + headDrop + groundOffset);
		drawAligned(canvas, paint, belly.bitmap, belly.x + (sway), belly.y + bounceOffset + headDrop + groundOffset);
	}

	//---
	// API
	//---

	public void startBeat() {
		// An interval of 0 lets the next updateBeat pass its threshold at once, so the eye loop
		// restarts as soon as it is done.
		beatInterval = 0;
		showFace = false;
		// Replaces the shoulder part's bitmap with the alternate head image.
		shoulder.bitmap = battle.getViewport().getKimikoSprites().getHeadAltImage();
	}

	public ArrayList<Sprite2> releaseNotes() {
		// Notes are collected first and removed in a second loop, because removing from children
		// while iterating it would throw ConcurrentModificationException.
		ArrayList<Sprite2> notes = new ArrayList<>();
		for (Sprite2 child : children) {
			// Each note is deactivated before it is handed over. Afterwards children is empty and
			// the caller holds the returned notes.
			HomingNote note = (HomingNote) child;
			notes.add(note);
			note.deactivate();
		}
		for (Sprite2 note : notes) {
			children.remove(note);
		}
		return notes;
	}

	private boolean isAnimating() {
		return (playState == PlayState.AnimateToPlay || playState == PlayState.AnimateToStop);
	}

	private boolean isPlaying() {
		return (playState == PlayState.Playing);
	}

	public void startPlaying() {
		// Requests are accepted only from NotPlaying; a call during a transition or while Playing
		// is ignored.
		if (playState == PlayState.NotPlaying) {
			playState = PlayState.WantToPlay;
		}
	}

	public void setFadeAlpha(float alpha) {
		fadeAlpha = alpha;
	}

	public void stopPlaying() {
		// Likewise, only Playing can be asked to stop.
		if (playState == PlayState.Playing) {
			playState = PlayState.WantToStop;
		}
	}

	private void updatePlayState(float time) {
		// During a transition the auto-scroll timer pauses and only the wave part's frames
		// advance.
		if (isAnimating()) {
			waveAnim.update(time);
			wave.bitmap = waveFrames.get(Math.round(waveAnim.getValue()));
		} else {
			if (autoScroll) {
				image += getDelta();
			}
			// Toggle between playing and not playing every 400 units of time
			if (image > 400f) {
				// Example: image at 398 plus a delta of 5 gives 403, which wraps to 3 and requests
				// the opposite state.
				image -= 400f;
				if (playState == PlayState.NotPlaying)
					playState = PlayState.WantToPlay;
				if (playState == PlayState.Playing)
					playState = PlayState.WantToStop;
			}
		}
		// Requests are consumed in the same call, so a toggle or startPlaying becomes a transition
		// within one update. Entering play runs waveAnim from the last frame back to 0 and calls
		// waveSprite.stopAnimation; stopping does the reverse.
		if (playState == PlayState.WantToPlay) {
			waveSprite.stopAnimation();
			playState = PlayState.AnimateToPlay;
			waveAnim = new LoopAnimator(scrollSpeed, waveFrames.size() - 1, 0f, false, false);
		}
		if (playState == PlayState.WantToStop) {
			waveSprite.playAnimation();
			waveAnim = new LoopAnimator(scrollSpeed, 0f, waveFrames.size() - 1, false, false);
			playState = PlayState.AnimateToStop;
		}
		// A transition completes only when waveAnim reports done, which lands in Playing or
		// NotPlaying.
		if (playState == PlayState.AnimateToPlay && waveAnim.isDone()) {
			playState = PlayState.Playing;
		}
		if (playState == PlayState.AnimateToStop && waveAnim.isDone()) {
			playState = PlayState.NotPlaying;
		}
	}

	private void updateBeat(float time) {
		eyeAnim.update(time);
		eye.bitmap = eyeFrames.get(Math.round(eyeAnim.getValue()));
		spawnTimer += getDelta();
		// The subtraction keeps overshoot. The interval is re-rolled only when the eye loop has
		// finished; otherwise the same interval repeats.
		if (spawnTimer > beatInterval) {
			spawnTimer -= beatInterval;
			if (eyeAnim.isDone()) {
				eyeAnim.reset();
				beatInterval = beatMinInterval + battle.getRandom().nextInt(beatRandomRange);
			}
		}
	}

	@Override
	public void update(float delta) {
		// Order matters: offsets are set before draw reads them, and the play state settles before
		// spawnNote checks it. Existing notes update before spawning, so a newly added note first
		// moves on the next update.
		super.update(delta);
		mouthAnim.update(delta);
		if (animateOffsets) {
			// Animator values are multiplied by scale so the motion stays proportional to the
			// figure's size.
			bounceOffset = bounceAnim.update(delta) * scale;
			sway = swayAnim.update(delta) * scale;
			lean = leanAnim.update(delta) * scale;
		}
		updateBeat(delta);
		updatePlayState(delta);
		waveSprite.update(delta);
		if (showOverlay) {
			emblem.update(delta);
		}
		if (cycleFace) {
			smokeCycle.update(delta);
			// Index 0 gives no drop, and 1, 2 and 3 give −10, −20 and −28; any other index gives
			// 0. All three drops take the same value, so head, body and legs move together.
			int index = Math.round(smokeCycle.getValue());
			float drop = 0;
			if (index == 1)
				drop = -10;
			if (index == 2)
				drop = -20;
			if (index == 3)
				drop = -28;
			headDrop =  drop;
			bodyDrop =  drop;
			legDrop =  drop;
			smoke.bitmap = smokeFrames.get(index);
		}
		// Fades the emblem while the overlay is off. For example, 5 with a delta of 8 drops to −3
		// and is clamped to 0.
		if (!showOverlay && fadeAlpha > 0) {
			fadeAlpha -= (float) getDelta();
			if (fadeAlpha < 0) {
				fadeAlpha = 0;
			}
		}
		for (Sprite2 note : children) {
			note.update(delta);
		}
		spawnNote();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Paint order is back to front: face, emblem, head or its replacement, limbs, torso and
		// chest, playing limbs, the wave sprite, and the notes on top.
		drawFace(canvas, paint);
		if (showOverlay || fadeAlpha > 0) {
			// Alpha goes back to 255 afterwards so later parts draw opaque.
			paint.setAlpha((int) fadeAlpha);
			emblem.draw(canvas, paint);
			paint.setAlpha(255);
		}

		// With the head hidden, the smoke frame stands in while cycleFace runs; otherwise the tail
		// is drawn.
		if (showHead) {
			drawHead(canvas, paint);
		} else {
			if (cycleFace) {
				drawAligned(canvas, paint, smoke.bitmap, smoke.x, (smoke.y) + groundOffset);
			}
			else
				drawLower(canvas, paint, tail.bitmap, tail.x, tail.y + groundOffset);
		}
		drawLimbs(canvas, paint);
		if (isPlaying()) {
			drawAligned(canvas, paint, hairBack.bitmap, hairBack.x + sway / 3 + limbOffsetX, hairBack.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
		}
		drawAligned(canvas, paint, torso.bitmap, torso.x + (sway / 2), torso.y + headDrop + bounceOffset + groundOffset);
		drawAligned(canvas, paint, chest.bitmap, chest.x + sway / 2.5f, chest.y + headDrop + bounceOffset + groundOffset);

		// The wave part appears only during a play transition.
		if (isAnimating() && !isPlaying()) {
			drawAligned(canvas, paint, wave.bitmap, wave.x + sway / 3, wave.y + bounceOffset + bodyDrop + groundOffset);
		}
		// The playing limbs add limbOffsetX and limbOffsetY on top of the usual sway and drop
		// shifts.
		if (isPlaying()) {
			drawAligned(canvas, paint, knee.bitmap, knee.x + sway / 3 + limbOffsetX, knee.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
			drawAligned(canvas, paint,thighLeft.bitmap, thighLeft.x + sway / 3 + limbOffsetX, thighLeft.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
			drawAligned(canvas, paint, arm.bitmap, arm.x + sway / 3 + limbOffsetX, arm.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
			drawAligned(canvas, paint, thighRight.bitmap, thighRight.x + sway / 3 + limbOffsetX, thighRight.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
			drawAligned(canvas, paint, hairFront.bitmap, hairFront.x + sway / 3 + limbOffsetX, hairFront.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
			drawAligned(canvas, paint,elbow.bitmap, elbow.x + sway / 3 + limbOffsetX, elbow.y + bounceOffset + bodyDrop + groundOffset + limbOffsetY);
		}
		waveSprite.draw(canvas, paint);
		for (Sprite2 t : children) {
			t.draw(canvas, paint);
		}

	}

	protected void drawFace(Canvas canvas, Paint paint) {
		drawAligned(canvas, paint, head.bitmap, head.x + (sway / 3), head.y + bounceOffset + legDrop + groundOffset);
		drawAligned(canvas, paint, shoulder.bitmap, shoulder.x + (sway / 3), shoulder.y + bounceOffset + legDrop + groundOffset);
		if (showFace)
			drawAligned(canvas, paint, eye.bitmap, eye.x + (sway / 3), eye.y + bounceOffset + legDrop + groundOffset);
		// The mouth frame is placed at titleOffsetX and titleOffsetY, not at a sprite's position.
		drawAligned(canvas, paint, mouthFrames.get(Math.round(mouthAnim.getValue())), titleOffsetX + (sway / 3), titleOffsetY + bounceOffset + legDrop + groundOffset);
		drawAligned(canvas, paint, cape.bitmap, cape.x + (sway / 3), cape.y + bounceOffset + legDrop + groundOffset);
	}


}
