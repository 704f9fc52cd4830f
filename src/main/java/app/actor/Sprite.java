/*
 * Plain holder for a bitmap with its position, per-axis scale, a single scale and rotation; the
 * full constructor also records the starting per-axis scales.
 */
package app.actor;

import android.graphics.Bitmap;

public class Sprite {

	public Bitmap bitmap;
	public float x;
	public float y;
	
	public float scaleX;
	public float scaleY;
	public float startScaleX;
	public float startScaleY;
	
	public float scale;
	
	public float rotation;
	
	/**
	 * Leaves scale, rotation and every per-axis scale field at 0.
	 */
	public Sprite(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
	}
	
	public Sprite(Bitmap bitmap, float x, float y, float scaleX, float scaleY, float rotation) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.startScaleX = scaleX;
		this.startScaleY = scaleY;
		this.rotation = rotation;
	}
}
