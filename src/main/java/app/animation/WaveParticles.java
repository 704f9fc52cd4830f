/*
 * Draws a red wave that bobs up and down across the lower canvas, with fading red circles rising
 * out of it. Particles come from a fixed pool of 50: one at (0, 0) counts as free, respawnParticle
 * hands out the first free one, and one that leaves the top or goes dark is parked back at (0, 0).
 * The first draw sizes the wave from the canvas and runs an initial burst; later frames move the
 * wave, paint its bands, advance each particle and release a new one whenever spawnTimer passes
 * 30.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;

import java.util.ArrayList;
import java.util.Random;

public class WaveParticles extends Background {
	private ArrayList particles;
	private float waveY = 0;
	private float waveSpeed = 35;
	private float maxY = 0;
	private float minY = 0;
	BattleState host;
	private float time = 0;
	private float spawnTimer = 0;
	private boolean rising = true;
	private Random random;
	int redScale = 1;
	int blueScale = 0;
	int greenScale = 0;
	boolean started = false;

	public WaveParticles(BattleState host) {
		this.host = host;

		particles = new ArrayList();
		random = new Random();

		redScale = 1;
		blueScale = 0;
		greenScale = 0;

		for (int i = 0; i < 50; i++) {
			particles.add(new Particle(0, 0));
		}
	}

	/**
	 * Layer 0 sits on the wave line; others are pushed down in proportion to waveY / maxY, so
	 * layer 600 with waveY 500 and maxY 834 lands about 360 pixels lower.
	 */
	private float waveOffset(int layer) {
		if (layer == 0) {
			return 0;
		}

		return layer * (waveY / maxY);
	}

	private void spawnParticles(Canvas canvas) {
		for (int i = 0; i < 20; i++) {
			respawnParticle(random.nextInt(canvas.getWidth()), canvas.getHeight());
		}

		// Advances the burst 100 steps before its first frame is shown; time does not change
		// inside this loop, so brightness fades on either all of these steps or none.
		for (int i = 0; i < 100; i++) {
			for (Particle particle : (ArrayList<Particle>) particles) {
				if (particle.isInactive()) {
					continue;
				}

				particle.setY(particle.getY() - host.scaleByUnit(particle.getSpeedY()));
				particle.setX(particle.getX() + host.scaleByUnit(particle.getDriftX()));

				if ((int) time % 3 == 0) {
					particle.setBrightness(particle.getBrightness() - host.getScaledBaseSize());
				}

				if (particle.isDead()) {
					particle.setY(0);
					particle.setX(0);
				}
			}
		}
	}

	private void respawnParticle(int x, int y) {
		for (Particle particle : (ArrayList<Particle>) particles) {
			if (particle.isInactive()) {
				particle.reset(x, y - 20);
				break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		time += host.getScaledBaseSize();
		spawnTimer += host.getScaledBaseSize();

		if (waveY == 0) {
			// With a height of 1000, waveY and minY start at 500 and maxY at 834, and the wave
			// then swings between roughly those two lines.
			waveY = canvas.getHeight() - canvas.getHeight() / 2;
			maxY = canvas.getHeight() - canvas.getHeight() / 6;
			minY = waveY;
		}

		if (!started) {
			started = true;
			spawnParticles(canvas);
		}

		// move wave
		if (rising) {
			waveY -= host.scaleByUnit(waveSpeed);
			if (waveY < minY) {
				rising = false;
			}
		}
		else {
			waveY += host.scaleByUnit(waveSpeed);
			if (waveY > maxY) {
				rising = true;
			}
		}

		// draw wave and background
		for (int i = 0; i < 7; i++) {
			// Seven bands with brightness 30 to 150; each later band starts lower and is brighter,
			// so the fill gets lighter toward the bottom.
			int brightness = 30 + i * 20;
			paint.setColor(Color.rgb(redScale * brightness, greenScale * brightness, blueScale * brightness));

			canvas.drawRect(0, waveY + waveOffset(i * 100), canvas.getWidth(), canvas.getHeight(), paint);
		}

		// draw particles
		for (Particle particle : (ArrayList<Particle>) particles) {
			if (particle.isInactive()) {
				continue;
			}

			particle.setY(particle.getY() - host.scaleByUnit(particle.getSpeedY()));
			particle.setX(particle.getX() + host.scaleByUnit(particle.getDriftX()));

			particle.setBrightness(particle.getBrightness() - host.scaleBy(10));
			// Clamped to 0 here, so during draw a particle only dies by rising above the top edge.
			if (particle.getBrightness() < 0) {
				particle.setBrightness(0);
			}

			time = 0;

			if (particle.isDead()) {
				particle.setY(0);
				particle.setX(0);
			}
			else {
				paint.setColor(Color.rgb((int) particle.getBrightness() * redScale, (int) particle.getBrightness()
						* greenScale,
						(int) particle.getBrightness() * blueScale));
				canvas.drawCircle(particle.getX(), particle.getY(), particle.getRadius(), paint);
			}
		}

		// spawn particles
		if (spawnTimer > 30) {
			spawnTimer = 0;

			// Math.max keeps the bound passed to nextInt at least 1.
			respawnParticle(random.nextInt(Math.max(1, canvas.getWidth())), canvas.getHeight());
		}
	}

	// particle class
	public class Particle {
		private int radius;
		private float brightness;
		private float x;
		private float y;
		private int speedY;
		private int driftX;

		public Particle(float x, float y) {
			reset(x, y);
		}

		public float getBrightness() {
			return brightness;
		}

		public int getRadius() {
			return radius;
		}

		public float getX() {
			return x;
		}

		public int getDriftX() {
			return driftX;
		}

		public float getY() {
			return y;
		}

		public int getSpeedY() {
			return speedY;
		}

		public void setBrightness(float brightness) {
			this.brightness = brightness;
		}

		public void setX(float x) {
			this.x = x;
		}

		public void setY(float y) {
			this.y = y;
		}

		public boolean isDead() {
			if (y < 0 || brightness < 0) {
				return true;
			}

			return false;
		}

		public boolean isInactive() {
			if (x == 0 && y == 0) {
				return true;
			}

			return false;
		}

		public void reset(float x, float y) {
			this.x = x;
			this.y = y;

			// Brightness 110 to 189, radius 8 to 14, upward speed 10 to 29 and a leftward drift of
			// -15 to -1 per step.
			this.brightness = random.nextInt(80) + 110;
			this.radius = random.nextInt(7) + 8;
			this.speedY = random.nextInt(20) + 10;
			this.driftX = random.nextInt(15) - 15;
		}
	}
}
