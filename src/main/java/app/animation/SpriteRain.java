/*
 * Paints a full-screen animated scene: a background whose red level pulses up and down, then two
 * sets of falling sprite bitmaps, then four vertical columns of falling tiles on top. Every object
 * moves down by its speed each time draw runs and is recycled when it passes the bottom of the
 * screen, so the scene loops on a fixed set of objects. On-screen sizes are bitmap pixels times
 * the host's unit size, and the host also supplies the random source, the screen size and the tile
 * bitmaps.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

import java.util.ArrayList;

public class SpriteRain extends Background {
	float intensity = 0;
	boolean rising;
	BattleState host;
	/**
	 * Range, in units, for a sprite's starting height and for how far above the screen a recycled
	 * sprite restarts, which sets how long it waits before coming back into view.
	 */
	int maxDelay = 5000;

	ArrayList stillLayer;
	ArrayList slowLayer;
	ArrayList fastLayer;
	ArrayList reverseLayer;
	float spacing;

	ArrayList largeSprites;
	ArrayList smallSprites;

	public SpriteRain(BattleState host) {
		this.host = host;

		stillLayer = new ArrayList();
		slowLayer = new ArrayList();
		fastLayer = new ArrayList();
		reverseLayer = new ArrayList();

		// Order matters: spacing stays 0 until the first fillLayer call sets it, so the first
		// column sits at the center and the others are shifted one or two tile widths left, or one
		// to the right for a negative offset.
		fillLayer(stillLayer, 0);
		fillLayer(slowLayer, spacing);
		fillLayer(fastLayer, spacing * 2);
		fillLayer(reverseLayer, -spacing);

		largeSprites = new ArrayList();
		// Starting y is a random 0 to maxDelay units, so a sprite can begin below the screen and
		// be recycled on its first frame.
		for (int i = 0; i < 20; i++) {
			largeSprites.add(new LargeSprite(host.getRandom().nextInt(host.getScreenWidth()), host.getRandom()
					.nextInt(maxDelay)
					* host.getUnitSize()));
		}

		smallSprites = new ArrayList();
		for (int i = 0; i < 50; i++) {
			smallSprites.add(new SmallSprite(host.getRandom().nextInt(host.getScreenWidth()), host.getRandom()
					.nextInt(maxDelay)
					* host.getUnitSize()));
		}
	}

	private void fillLayer(ArrayList layer, float offset) {
		ArrayList buffer = new ArrayList();

		// Width of one tile-O bitmap in screen pixels; recomputed on each call but the same every
		// time.
		spacing = host.getViewport().getYellowRunSprites().tileO().getWidth() * host.getUnitSize();

		float nextY = 0;
		for (int i = 0; i < 10; i++) {
			// Ten platforms stacked top to bottom with no gap, starting 200 units above the
			// screen; type 0, 1 or 2 picks the tile bitmap.
			Platform platform = new Platform(host.getScreenWidth() / 2 - offset, -200 * host.getUnitSize() + nextY,
					host.getRandom().nextInt(3));
			nextY += platform.getScaledHeight();
			layer.add(platform);
			buffer.add(platform);
		}

		for (Platform platform : (ArrayList<Platform>) buffer) {
		}

		buffer.clear();
	}

	private void drawLayer(ArrayList layer, Canvas canvas, Paint paint) {
		// Sentinel larger than any screen y, so the first platform's y always replaces it.
		float highestY = 999999;

		for (Platform platform : (ArrayList<Platform>) layer) {
			platform.draw(canvas, paint);

			if (platform.getY() < highestY) {
				highestY = platform.getY();
			}
		}

		// Runs after every platform in the layer has moved, so one that fell past the bottom is
		// placed directly above the topmost platform measured this frame, keeping the column
		// continuous.
		for (Platform platform : (ArrayList<Platform>) layer) {
			if (platform.getY() > host.getScreenHeight()) {
				platform.respawn();
				platform.setY(highestY - platform.getScaledHeight());
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Intensity climbs by scaleBy(10) until it passes 40, then falls until it reaches 0 or
		// below, giving a pulsing dark red fill under everything else.
		if (rising) {
			intensity += host.scaleBy(10);
			if (intensity > 40) {
				rising = false;
			}
		}
		else {
			intensity -= host.scaleBy(10);
			if (intensity <= 0) {
				rising = true;
			}
		}

		paint.setColor(Color.rgb((int) intensity, 0, 0));
		canvas.drawRect(0, 0, host.getScreenWidth(), host.getScreenHeight(), paint);

		for (LargeSprite sprite : (ArrayList<LargeSprite>) largeSprites) {
			sprite.draw(canvas, paint);
		}

		for (SmallSprite sprite : (ArrayList<SmallSprite>) smallSprites) {
			sprite.draw(canvas, paint);
		}

		drawLayer(stillLayer, canvas, paint);
		drawLayer(slowLayer, canvas, paint);
		drawLayer(fastLayer, canvas, paint);
		drawLayer(reverseLayer, canvas, paint);
	}

	private class Platform {
		private Bitmap bitmap;
		private float x; // position
		private float y;
		private float speed = 7; // speed
		Rect bounds;
		private int type;

		public Platform(float x, float y, int type) {
			bounds = new Rect();
			this.x = x;
			this.y = y;
			this.type = type;
			pickBitmap();
			updateBounds();
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		private void updateBounds() {
			bounds.set((int) x, (int) y, (int) (x + (bitmap.getWidth() * host.getUnitSize())),
					(int) (y + (bitmap.getHeight() * host.getUnitSize())));
		}

		private void pickBitmap() {
			if (type == 0) {
				bitmap = host.getViewport().getYellowRunSprites().tileO();
			}

			if (type == 1) {
				bitmap = host.getViewport().getYellowRunSprites().tileK();
			}

			if (type == 2) {
				bitmap = host.getViewport().getYellowRunSprites().tileL();
			}
		}

		public void draw(Canvas canvas, Paint paint) {
			// Every platform falls 7 pixels per frame whatever layer it is in; the bounds are
			// rebuilt so the bitmap is stretched to its scaled size at the new y.
			y += speed;
			updateBounds();

			canvas.drawBitmap(bitmap, null, bounds, paint);
		}

		public float getScaledHeight() {
			return bitmap.getHeight() * host.getUnitSize();
		}

		public void respawn() {
			type = host.getRandom().nextInt(3);
			pickBitmap();
			updateBounds();
		}
	}

	private class LargeSprite {
		int kind;
		Rect bounds;
		private Bitmap bitmap;
		float x;
		float y;
		float speed = 3;

		public LargeSprite(float x, float y) {
			this.x = x;
			this.y = y;
			bounds = new Rect();

			pickBitmap();
		}

		private void updateBounds() {
			bounds.set((int) x, (int) y, (int) (x + (bitmap.getWidth() * host.getUnitSize())),
					(int) (y + (bitmap.getHeight() * host.getUnitSize())));
		}

		private void pickBitmap() {
			// Also runs on every recycle, so each pass gets a new speed between 2 and 3 and one of
			// twelve tile bitmaps.
			speed = host.getRandom().nextFloat() + 2.0f;

			kind = host.getRandom().nextInt(12);

			if (kind == 0) {
				bitmap = host.getViewport().getYellowRunSprites().tileA();
			}

			if (kind == 1) {
				bitmap = host.getViewport().getYellowRunSprites().tileB();
			}

			if (kind == 2) {
				bitmap = host.getViewport().getYellowRunSprites().tileC();
			}

			if (kind == 3) {
				bitmap = host.getViewport().getYellowRunSprites().tileD();
			}

			if (kind == 4) {
				bitmap = host.getViewport().getYellowRunSprites().tileE();
			}

			if (kind == 5) {
				bitmap = host.getViewport().getYellowRunSprites().tileF();
			}

			if (kind == 6) {
				bitmap = host.getViewport().getYellowRunSprites().tileG();
			}

			if (kind == 7) {
				bitmap = host.getViewport().getYellowRunSprites().tileH();
			}

			if (kind == 8) {
				bitmap = host.getViewport().getYellowRunSprites().tileI();
			}

			if (kind == 9) {
				bitmap = host.getViewport().getYellowRunSprites().tileJ();
			}

			if (kind == 10) {
				bitmap = host.getViewport().getYellowRunSprites().tileP();
			}

			if (kind == 11) {
				bitmap = host.getViewport().getYellowRunSprites().tileQ();
			}
		}

		public void draw(Canvas canvas, Paint paint) {
			// x never changes; only the bitmap, the speed and a negative restart height are
			// redrawn when the sprite leaves the bottom.
			y += speed;
			if (y > host.getScreenHeight()) {
				pickBitmap();
				y = -host.getRandom().nextInt(maxDelay) * host.getUnitSize();
			}
			updateBounds();

			canvas.drawBitmap(bitmap, null, bounds, paint);
		}
	}

	private class SmallSprite {
		int kind;
		Rect bounds;
		private Bitmap bitmap;
		float x;
		float y;
		float speed = 3;

		public SmallSprite(float x, float y) {
			this.x = x;
			this.y = y;
			bounds = new Rect();

			pickBitmap();
		}

		private void updateBounds() {
			bounds.set((int) x, (int) y, (int) (x + (bitmap.getWidth() * host.getUnitSize())),
					(int) (y + (bitmap.getHeight() * host.getUnitSize())));
		}

		private void pickBitmap() {
			speed = host.getRandom().nextFloat() + 2.0f;

			kind = host.getRandom().nextInt(1);

			if (kind == 0) {
				bitmap = host.getViewport().getYellowRunSprites().tileM();
			}

			if (kind == 1) {
				bitmap = host.getViewport().getYellowRunSprites().tileN();
			}
		}

		public void draw(Canvas canvas, Paint paint) {
			y += speed;
			if (y > host.getScreenHeight()) {
				pickBitmap();
				y = -host.getRandom().nextInt(maxDelay) * host.getUnitSize();
			}
			updateBounds();

			canvas.drawBitmap(bitmap, null, bounds, paint);
		}
	}
}
