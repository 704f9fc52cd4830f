/*
 * Draws and animates a character built from separately placed limb sprites plus a body-frame
 * sprite, all created on the first update or draw from the context's assets. While idle, update
 * spawns drifting particles on a timer, and a LoopAnimator produces a sway angle that draw applies
 * to each limb with its own offset. After startDamage, update darkens the tint, grows a red screen
 * overlay, adds up to 20 FireWall sparks and then drains health. When health reaches zero it emits
 * a final burst, clears the sparks and switches to the last body frame, after which draw skips the
 * limbs. Finished particles are reused before new ones are created.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

import app.actor.Sprite;
import app.actor.Sprite2;
import app.attack.AttackTuning;
import app.audio.BattleState;
import app.enemy.FireWall;
import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;
import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.util.MathUtil;

public class CharacterSprite extends Background {

	/**
	 * A drifting particle with position, velocity and rotation; the wave fields are static, so
	 * every particle shares one gust cycle.
	 */
	public static class Particle {

		float x, y;
		float rotation;
		float velocityX, velocityY;
		static float wavePhase = 300.0F;
		boolean finished;
		/**
		 * waveTime and lastWaveTime are static, and every active particle's updateWave adds its dt
		 * to waveTime, so the shared clock advances once per particle per tick.
		 */
		static float lastWaveTime;
		BattleState context;
		Sprite sprite;
		static float waveTime;
		/**
		 * Starts at 1.2 and is later replaced by a value in (-80, 0], after which gusts only push
		 * particles left.
		 */
		static float waveAmplitude = 1.2F;

		public Particle(float x, float y, BattleState context) {
			this.context = context;
			reset(x, y);
		}

		/**
		 * Scales half the amplitude by (height - 2·xd/3) / height, so the gust is strongest near
		 * the top; e.g. height 900 and xd 450 give offset 600 and factor 2/3. The result is
		 * waveValue·(sin + 1), so it lies between 0 and 2·waveValue and takes the sign of
		 * waveAmplitude.
		 */
		private float computeWave(float time, float xd) {
			float height = context.getScreenHeight();
			float baseWave = waveAmplitude / 2.0F;
			float offset = height - 2.0F * xd / 3.0F;
			double waveValue = baseWave * offset / height;
			// Sine with a period of 300 time units, starting at its minimum
			return (float) (waveValue * Math.sin(time * 0.020943951023931952 + 4.71238898038469) + waveValue);
		}

		private void updateWave(float dt) {
			waveTime += dt;
			// A new amplitude is drawn once the shared clock passes the last change by 300, so the
			// first change comes only after 300 units have accumulated.
			if (waveTime > lastWaveTime + 100.0F * 3.0F) {
				waveAmplitude = context.getRandom().nextFloat() * -1.0F * 80.0F;
				wavePhase = waveAmplitude * 50.0F + (context.getRandom().nextFloat() * 20.0F - 10.0F);
				lastWaveTime = waveTime;
			}
			// The particle's current y is passed as the height input, so lower particles feel
			// weaker gusts.
			velocityX += computeWave(waveTime, y) * dt;
		}

		/**
		 * velocityX falls in (-80, 0] and velocityY in [20, 60), so a reset particle always heads
		 * left or straight down, never up.
		 */
		public void reset(float xd, float yd) {
			x = xd;
			y = yd;
			velocityX = context.getRandom().nextFloat() * -80.0F;
			velocityY = context.getRandom().nextFloat() * 40.0F + 20.0F;
			rotation = context.getRandom().nextFloat() * 360.0F;
			finished = false;
		}

		public void update(float dt) {
			if (finished) {
				return;
			}
			// Gusts apply only while the context's time limit is above 50; otherwise the particle
			// keeps its reset velocity.
			if (context.getTimeLimit() > 50) {
				updateWave(dt);
			}
			x += velocityX * dt;
			y += velocityY * dt;
			rotation += 360.0F / 360;
			sprite.scaleX = x;
			sprite.scaleY = y;
			sprite.scale = rotation;
			// A particle finishes when it is more than 10 px past the left or right edge or below
			// the bottom; moving above the top never finishes it.
			if (x < -10.0F || x > context.getScreenWidth() + 10 || y > context.getScreenHeight() + 10) {
				finished = true;
			}

		}

	}

	/**
	 * Light gray, returned by getSparkColor for every spark.
	 */
	private int backgroundColor;
	private int bodyX, bodyY;
	private ArrayList bodyFrames;
	/**
	 * Gray level from 255 down to 0 during damage; it becomes tint, which multiplies the limb
	 * colors through a LightingColorFilter.
	 */
	private float brightness;
	/**
	 * unitSize is divided by these to get the limb scale (base) and the body-frame scale (frame).
	 */
	private float baseScaleDivisor;
	private Animator2 swaySpring;
	private BattleState context;
	private int frameIndex;
	private boolean flashing;
	private float frameInterval;
	private boolean animating;

	/**
	 * Reset to 10 by startDamage and drained only once 20 sparks exist; at zero the limbs stop
	 * drawing.
	 */
	private float health;
	/**
	 * Damage-spark threshold on frameTimer: 20 at first, 13 once the spark cap is reached.
	 */
	private float spawnInterval;
	/**
	 * Red channel of the full-screen overlay, rising to at most 35.
	 */
	private float redFlash;
	private boolean initialized;
	private float centerX, centerY;
	/**
	 * FireWall sparks added during damage; finished ones stay in the list and are skipped, and the
	 * list empties only on death.
	 */
	private ArrayList sparks;
	private float startOffsetY;
	private float startY;
	private Sprite frameSprite;
	private Sprite torsoSprite;
	private Sprite leftWingSprite;
	private Sprite leftFootSprite;
	private ArrayList particleFrames;
	private Sprite backFootSprite;
	private Sprite frontFootSprite;
	private Sprite tailSprite;
	private float swayAngle;
	private float swayRange = 2.5F;
	private float swayDamping = 4.0F;
	private ArrayList particles;
	private float frameScaleDivisor;
	private int tint;
	/**
	 * Shared by the idle particle timer and the damage spark timer.
	 */
	private float frameTimer;
	private float unitSize;

	/**
	 * Only stores values; asset lookups wait for initSprites, because unitSize and the bitmaps
	 * come from the context.
	 */
	public CharacterSprite(BattleState context, float xd, float yd) {
		redFlash = 0.0F;
		brightness = 255.0F;
		frameInterval = 90.0F;
		frameIndex = 1;
		animating = true;
		health = 10.0F;
		spawnInterval = 20.0F;
		sparks = new ArrayList();
		swayRange = 2.5F;
		swayDamping = 4.0F;
		particles = new ArrayList();
		backgroundColor = Color.rgb(220, 220, 220);
		baseScaleDivisor = 2.0F;
		frameScaleDivisor = 3.0F;
		this.context = context;
		frameIndex = 0;
		centerX = xd;
		centerY = yd;
		startOffsetY = -150.0F;
		startY = 0.0F;
	}

	private void drawSprite(Canvas canvas, Paint paint, Sprite sprite) {
		drawScaledBitmap(canvas, paint, sprite.bitmap, sprite.x, sprite.y, sprite.scaleX, sprite.scaleY, sprite.rotation);
	}

	/**
	 * Spawns an emitter through context.drawer at a point jittered by 30 units around the centre
	 * and attaches a PositionedAttack and a FadeEffect modifier.
	 */
	private void emitBurst() {
		particles.Particle emitter = context.drawer
				.spawnWithRenderer(MathUtil.jitter(centerX, unitSize * 30.0F, context.getRandom()),
						MathUtil.jitter(centerY, unitSize * 30.0F, context.getRandom()), 40,
						new AttackTuning(context.getViewport().getKimikoSprites().getTuning(), unitSize));
		emitter.addModifier(new PositionedAttack(10.0F, Sprite2.PI));
		emitter.addModifier(new FadeEffect(40.0F));
	}

	/**
	 * Spawns one spark near the centre in the spark color; update passes (100, 65) on each damage
	 * interval and (60, 35) for the death burst.
	 */
	private void emitSpark(int lifetime, int fadeStart) {
		BattleState context = this.context;
		this.context.drawer
				.spawn(MathUtil.jitter(centerX, unitSize * 30.0F, context.getRandom()),
						MathUtil.jitter(centerY, unitSize * 30.0F, context.getRandom()), 6.0F, Sprite2.PI, 6.0F, getSparkColor(),
								lifetime, fadeStart);
	}

	private int getSparkColor() {
		return backgroundColor;
	}

	/**
	 * This runs on the first update or draw, because unitSize and the assets come from the
	 * context.
	 */
	private void initSprites() {
		initialized = true;
		unitSize = context.getUnitSize();
		bodyFrames = context.getViewport().getKimikoSprites().getBodyFrames();
		particleFrames = context.getViewport().getKimikoSprites().getParticleFrames();
		torsoSprite = new app.actor.Sprite(context.getViewport().getTorneliaNeoBodySprites().getTorso(), 0.0F, 0.0F, centerX, centerY,
				unitSize / baseScaleDivisor);
		leftWingSprite = new app.actor.Sprite(context.getViewport().getKimikoSprites().getLeftWing(), -40.0F, 16.0F, centerX, centerY,
				unitSize / baseScaleDivisor);
		leftFootSprite = new app.actor.Sprite(context.getViewport().getKimikoSprites().getLeftFoot(), -45.0F, 32.0F, centerX, centerY,
				unitSize / baseScaleDivisor);
		backFootSprite = new app.actor.Sprite(context.getViewport().getKimikoSprites().getBackFoot(), -45.0F, -6.0F, centerX, centerY,
				unitSize / baseScaleDivisor);
		frontFootSprite = new app.actor.Sprite(context.getViewport().getKimikoSprites().getFrontFoot(), 45.0F, -6.0F, centerX, centerY,
				unitSize / baseScaleDivisor);
		tailSprite = new app.actor.Sprite(context.getViewport().getKimikoSprites().getTail(), 34.0F, 25.0F, centerX, centerY,
				unitSize / baseScaleDivisor);
		// bodyX is half the screen width plus startOffsetY scaled by unitSize; e.g. width 1080 and
		// unitSize 2 give 540 - 300 = 240, while bodyY stays 0.
		bodyX = (int) (context.getScreenWidth() / 2 + startOffsetY * unitSize);
		bodyY = (int) (startY * unitSize);
		frameSprite = new Sprite((Bitmap) bodyFrames.get(frameIndex), 25.0F, 50.0F, bodyX, bodyY, unitSize / frameScaleDivisor);

		swaySpring = new LoopAnimator(swayDamping, -swayRange, swayRange, true, true);
		// A white multiplier with a black add leaves the limb colors unchanged until brightness
		// drops.
		tint = Color.rgb((int) brightness, (int) brightness, (int) brightness);
	}

	/**
	 * Indexes past the end wrap to 0; bodyFrames is null until initSprites has run, so this must
	 * not be called before the first update or draw.
	 */
	public void setFrame(int i) {
		frameIndex = i;
		if (frameIndex > bodyFrames.size() - 1) {
			frameIndex = 0;
		}
		frameSprite = new Sprite((Bitmap) bodyFrames.get(frameIndex), 25.0F, 50.0F, bodyX, bodyY,
				unitSize / frameScaleDivisor);

	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		if (!initialized) {
			initSprites();
		}
		if (animating) {
			// The timer advances by the context's scaled base size, not deltaTime, and subtracting
			// the interval keeps the remainder; with a step of 4 and an interval of 90 a particle
			// spawns about every 23 ticks.
			frameTimer += context.getScaledBaseSize();
			if (frameTimer > frameInterval) {
				frameTimer -= frameInterval;
				spawnParticle();
			}
		}
		// Once health reaches zero this block no longer runs, so the overlay, tint and spark
		// spawning freeze.
		if (flashing && health > 0.0F) {
			redFlash += context.getScaledBaseSize();
			if (redFlash > 35.0F) {
				redFlash = 35.0F;
			}
			tint = Color.rgb((int) brightness, (int) brightness, (int) brightness);
			frameTimer += context.getScaledBaseSize();
			// Brightness falls by half a step per tick; with a step of 2, 255 reaches 0 after 255
			// ticks.
			brightness -= context.getScaledBaseSize() / 2.0F;
			if (brightness <= 0.0F) {
				brightness = 0.0F;
			}
			if (frameTimer > spawnInterval) {
				frameTimer -= spawnInterval;
				// The first 20 intervals each add one FireWall; after that each interval drains
				// health by one step, so with a step of 2, health 10 lasts 5 intervals.
				if (sparks.size() < 20) {
					FireWall spark = new FireWall(MathUtil.jitter(centerX, unitSize * 30.0F, context.getRandom()),
							MathUtil.jitter(centerY, unitSize * 40.0F, context.getRandom()), context, unitSize, 1, 90.0F,
							false);
					sparks.add(spark);
				} else {
					spawnInterval = 13.0F;
					health -= context.getScaledBaseSize();
					if (health <= 0.0F) {
						// The death burst of 25 sparks and 25 emitters runs once, in the interval
						// where health reaches zero.
						for (int i = 0; i < 25; i++) {
							emitSpark(60, 35);
							emitBurst();
						}
						sparks.clear();
						showLastFrame();

					}
				}
				// The regular 10 sparks and the coin-flip burst follow on every damage interval,
				// including the one where health reaches zero.
				for (int i = 0; i < 10; i++) {
					emitSpark(100, 65);
				}
				int choice = context.getRandom().nextInt(2);
				if (choice == 0) {
					emitBurst();
				}
			}
		}
		// Sway runs in every mode; startDamage only swaps in a wider, slower animator.
		swayAngle = swaySpring.update(deltaTime);
		for (Object element : particles) {
			((Particle) element).update(deltaTime);
		}
		Iterator particleIterator = this.sparks.iterator();
		while (particleIterator.hasNext()) {
			FireWall sprite = (FireWall) particleIterator.next();
			if (sprite.isFinished()) {
				continue;
			}
			sprite.update(deltaTime);
		}
	}

	/**
	 * Reuses the first finished particle in list order and creates a new one only when none is
	 * finished, so the list grows only to the largest number alive at once.
	 */
	private void spawnParticle() {
		Particle particle = null;
		for (Object elem : particles) {
			if (((Particle) elem).finished) {
				particle = (Particle) elem;
				break;
			}
		}
		if (particle == null) {
			// nextInt needs a positive bound, so particleFrames must hold at least two bitmaps.
			int spriteIndex = this.context.getRandom().nextInt(particleFrames.size() - 1);
			Bitmap bitmap = (Bitmap) this.particleFrames.get(spriteIndex);

			Sprite sprite = new Sprite(bitmap, 0.0F, 0.0F, 0.0F, 0.0F, unitSize / baseScaleDivisor);
			// Created at the origin and moved to its real start by the reset below.
			particle = new Particle(0.0F, 0.0F, context);
			particle.sprite = sprite;
			particles.add(particle);
		}
		int spriteIndex = context.getRandom().nextInt(particleFrames.size() - 1);
		((Sprite) particle.sprite).bitmap = (Bitmap) particleFrames.get(spriteIndex);
		particle.reset(MathUtil.jitter(centerX, unitSize * 40.0F, context.getRandom()),
				MathUtil.jitter(centerY, unitSize * 40.0F, context.getRandom()));
	}

	/**
	 * Like setFrame, this relies on bodyFrames having been loaded by initSprites.
	 */
	public void showLastFrame() {
		frameIndex = bodyFrames.size() - 1;
		frameSprite = new Sprite((Bitmap) bodyFrames.get(frameIndex), 25.0F, 50.0F, bodyX, bodyY,
				unitSize / frameScaleDivisor);

	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (!initialized) {
			initSprites();
		}
		if (flashing) {
			paint.setColor(Color.rgb((int) redFlash, 0, 0));
			canvas.drawRect(0.0F, 0.0F, context.getScreenWidth(), context.getScreenHeight(), paint);
			// -1 is opaque white, which returns the shared paint to a neutral color.
			paint.setColor(-1);
		}
		if (health > 0.0F) {
			// Each limb rotates about its sprite's own scaleX/scaleY by swayAngle plus a fixed
			// offset; the left foot is not rotated and the torso turns at one fifth. Later draws
			// cover earlier ones, and the filter is cleared afterwards so the frame sprite,
			// particles and sparks stay untinted.
			paint.setColorFilter(new LightingColorFilter(tint, 0xff000000));
			canvas.save();
			canvas.rotate(swayAngle, frontFootSprite.scaleX, frontFootSprite.scaleY);
			drawSprite(canvas, paint, frontFootSprite);
			canvas.restore();

			canvas.save();
			canvas.rotate(swayAngle - 1.0F, tailSprite.scaleX, tailSprite.scaleY);
			drawSprite(canvas, paint, tailSprite);
			canvas.restore();
			canvas.save();
			canvas.rotate(swayAngle + 2.0F, backFootSprite.scaleX, backFootSprite.scaleY);
			drawSprite(canvas, paint, backFootSprite);
			canvas.restore();
			canvas.save();
			canvas.rotate(swayAngle - 5.0F, leftWingSprite.scaleX, leftWingSprite.scaleY);
			drawSprite(canvas, paint, leftWingSprite);
			canvas.restore();
			drawSprite(canvas, paint, leftFootSprite);
			canvas.save();
			canvas.rotate(swayAngle / 5.0F, torsoSprite.scaleX, torsoSprite.scaleY);
			drawSprite(canvas, paint, torsoSprite);
			canvas.restore();
			paint.setColorFilter(null);
		}
		// Drawn even after death, when it shows the last body frame.
		drawSprite(canvas, paint, frameSprite);

		for (Object element : particles) {
			Particle particle = (Particle) element;
			if (!particle.finished) {
				canvas.save();
				canvas.rotate(particle.rotation, particle.x, particle.y);
				drawSprite(canvas, paint, particle.sprite);
				canvas.restore();
			}
		}

		// Sparks are drawn last, so they appear on top of everything else.
		Iterator iterator = sparks.iterator();
		while (iterator.hasNext()) {
			FireWall sprite = (FireWall) iterator.next();
			if (sprite.isFinished()) {
				continue;
			}
			sprite.draw(canvas, paint);
		}

	}

	/**
	 * Stops idle particle spawning and starts the damage sequence with a wider ±6 sway. Only
	 * health is reset, so a repeated call continues from the current brightness and redFlash.
	 */
	public void startDamage() {
		flashing = true;
		animating = false;
		swayDamping = 1.0F;
		swayRange = 6.0F;
		health = 10.0F;
		swaySpring = new LoopAnimator(1.0F, -swayRange, swayRange, true, true);

		tint = Color.rgb((int) brightness, (int) brightness, (int) brightness);
	}
}
