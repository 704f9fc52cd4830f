/*
 * Builds a bitmap shader once from the texture and the tile modes. Each update adds one step along
 * the set direction to a scroll offset. draw resolves the anchors and sizes the shape in units. It
 * then sets the shader's matrix so the texture starts at the shape's top-left corner plus the
 * scroll, and fills a circle or a rectangle.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import app.audio.BattleState;
import app.entity2.Anchor;
import app.layer.ShapeType;
import app.layer.TileMode;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.TextureShapeParameters;

/**
 * Custom background item: a rectangle or circle filled with a tiled texture that scrolls at
 * movementSpeed towards directionDegrees. Sizes and speed are in units; scaleToFitShapeX/Y
 * stretch the texture to the shape's width/height.
 */
public class TextureShapeBackground extends Background
{
	private final BattleState battle;
	private final TextureShapeParameters params;
	private final Bitmap bitmap;
	private final Anchor xPosition;
	private final Anchor yPosition;
	private final BitmapShader shader;
	private final Matrix matrix = new Matrix();
	private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float scrollX;
	private float scrollY;

	public TextureShapeBackground(BattleState battleState, TextureShapeParameters parameters, Bitmap texture, Anchor x, Anchor y)
	{
		battle = battleState;
		params = parameters;
		bitmap = texture;
		xPosition = x;
		yPosition = y;
		shader = new BitmapShader(texture, toShaderMode(parameters.tileModeX), toShaderMode(parameters.tileModeY));
		shapePaint.setShader(shader);
	}

	private static Shader.TileMode toShaderMode(TileMode mode)
	{
		// Any mode other than CLAMP repeats.
		return mode == TileMode.CLAMP ? Shader.TileMode.CLAMP : Shader.TileMode.REPEAT;
	}

	/**
	 * Moves the texture by movementSpeed units per frame (scaled by frame time, as WaterBackground)
	 * towards directionDegrees (0 is right, 90 down).
	 */
	@Override
	public void update(float delta)
	{
		final double angle = Math.toRadians(params.directionDegrees);
		final float step = battle.scaleByUnit(params.movementSpeed);
		// At 90 degrees, cos is 0 and sin is 1, so only scrollY grows.
		scrollX += (float) (Math.cos(angle) * step);
		scrollY += (float) (Math.sin(angle) * step);
	}

	@Override
	public void draw(Canvas c, Paint p)
	{
		final float unit = battle.getUnitSize();
		final float cx = Anchor.computeValue(xPosition, battle);
		final float cy = Anchor.computeValue(yPosition, battle);
		final boolean circle = params.type == ShapeType.CIRCLE;
		// A circle uses its bounding square: radius 5 with a unit of 2 gives w = h = 20.
		final float w = (circle ? params.radius * 2 : params.width) * unit;
		final float h = (circle ? params.radius * 2 : params.height) * unit;
		final float left = cx - w / 2;
		final float top = cy - h / 2;

		// Fitting stretches the texture over the shape, so a width of 200 with a texture 50 wide
		// gives 4; otherwise one texel spans one unit.
		final float sx = params.scaleToFitShapeX ? w / bitmap.getWidth() : unit;
		final float sy = params.scaleToFitShapeY ? h / bitmap.getHeight() : unit;
		matrix.setScale(sx, sy);
		// Translating after scaling keeps the scroll in pixels, so the scale does not multiply it.
		matrix.postTranslate(left + scrollX, top + scrollY);
		shader.setLocalMatrix(matrix);
		// The caller's alpha is copied because shapePaint, not p, does the drawing.
		shapePaint.setAlpha(p.getAlpha());

		if (circle)
			c.drawCircle(cx, cy, params.radius * unit, shapePaint);
		else
			c.drawRect(left, top, left + w, top + h, shapePaint);
	}
}
