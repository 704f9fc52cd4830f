/*
 * Draws a rectangle of scrolling fire texture that travels along its angle with growing speed. A
 * row of FireWall children is cropped at its lower edge, and sparks appear inside it now and then.
 * init sets the position, size, flame row and bounds, and can be called again on the same
 * instance. onUpdate recomputes wallBounds from x and y, steps the children, scrolls the shader
 * matrix and moves the wall. kill is overridden to do nothing.
 */
package app.enemy;

import app.audio.BattleState;

import app.util.MathUtil;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.actor.Sprite2;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import java.util.ArrayList;

public class OniFireWall extends Sprite2 {

	private ArrayList children = new ArrayList();
	Matrix shaderMatrix = new Matrix();
	/**
	 * Spans x ± width by y ± depth. getBounds returns it directly, so it changes as the wall
	 * moves.
	 */
	public Rect wallBounds;
	BitmapShader fireShader;
	private int hotColor = Color.rgb(220, 120, 120);
	private int fireAngle = -90;
	private float maxHeight = 200f;
	private int lightColor = Color.rgb(220, 220, 220);

	public OniFireWall(float initialX, float initialY, BattleState engine,
			float scale, int drawLayer, float width, boolean horizontal,
			float depth)
	{

		super(initialX, initialY, engine, scale, drawLayer);

		init(initialX, initialY, width, horizontal, depth);

		// Overrides the 40 set by init, so the wall starts still and speeds up in onUpdate.
		this.moveSpeed = 0;
		resetOnFrame = true;

		fireShader = new BitmapShader(engine.getViewport().getOniSprites().getFireTexture(),
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		fireShader.setLocalMatrix(shaderMatrix);
	}

	public void init(float x2, float y2, float width, boolean horizontal,
			float depth)
	{
		super.teleportTo(x2, y2);
		this.children = new ArrayList();
		// width is a half width: 100 * scale, or the whole screen width when horizontal, so that
		// the wall reaches past both edges.
		this.width = 100 * this.scale;
		this.depth = depth;
		this.moveSpeed = 40;

		if (horizontal)
		{
			this.width = battle.getScreenWidth();
		}
		wallBounds = new Rect((int) (x2 - this.width), (int) (y2 - depth),
				(int) (x2 + this.width), (int) (y2 + depth));
		// The width argument sets the travel angle; it does not affect size.
		this.angle = width;
		// Number of flame pieces placed 20 units apart across the full 2 * width; a half width of
		// 100 * scale gives 10.
		int widthCoverage = Math.round(((this.width * 2) / this.scale) / 20);

		// Flame pieces every 20 units along the wall's width
		for (int i = 0; i < widthCoverage; i++)
		{
			// Pieces start at y -5000, beginning 12 * scale inside the left edge.
			this.children.add(new FireWall(this.x + (12 * this.scale)
					- this.width + ((20 * i) * this.scale), -5000,
					battle, this.scale, 10, this.fireAngle, false));
		}
	}

	@Override
	public void kill()
	{

	}

	@Override
	public void onUpdate(float delta)
	{
		// Adds unscaleValue(70) per update, capped at maxHeight 200.
		if (moveSpeed < maxHeight)
		{
			moveSpeed += unscaleValue(70);
			if (moveSpeed > maxHeight)
			{
				moveSpeed = maxHeight;
			}
		}
		wallBounds.set((int) (this.x - this.width),
				(int) (this.y - this.depth),
				(int) (this.x + this.width),
				(int) (this.y + this.depth));

		for (Object cs : children)
		{
			Sprite2 child = (Sprite2) cs;
			child.update(delta);
			// Crops each piece at the wall's lower edge and marks it hidden on every frame.
			child.setCropY(this.y + this.depth);
			child.setHidden(true);
		}
		// One update in five spawns a spark at a random point inside the bounds, hot or light at
		// even odds.
		if (battle.getRandom().nextInt(5) == 0)
		{

			int particleColor = battle.getRandom().nextBoolean()
					? hotColor
					: lightColor;
			this.battle.drawer
					.spawn(
							(this.x - this.width)
									+ (battle.getRandom().nextInt(
											(int) this.width * 2)),

							(this.y - this.depth)
									+ (battle.getRandom()
											.nextInt(
													(int) this.depth * 2)),
							6,
							Sprite2.PI
									+ ((float) Math.toRadians(
											MathUtil.randomAround(
													20, 30,
													battle.getRandom()
											))),
							1,
							particleColor,
							30,
							15);

		}

		this.moveForward();

		// Scroll the fire texture upwards
		shaderMatrix.postTranslate(0,
				-this.unscaleValue(30));
		// Re-applied after each change so the shader draws with the updated translation.
		fireShader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public void draw(DrawQueue buffer, Canvas drawTarget,
			Paint paint)
	{
		final OniFireWall self = this;
		buffer.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
			paint.setShader(self.fireShader);
			drawTarget.drawRect(wallBounds, paint);

			// paint is shared with other draws, so the shader is cleared and the colour and alpha
			// reset after the fill.
			paint.setColor(Color.WHITE);
			paint.setAlpha(255);
			paint.setShader(null);
		});

		for (Object cs : children)
		{
			Sprite2 child = (Sprite2) cs;
			child.draw(buffer, drawTarget, paint);
		}

	}

	@Override
	public String getName() {
		return "Oni Fire wall";
	}

	@Override
	public Rect getBounds() {
		return wallBounds;
	}

}
