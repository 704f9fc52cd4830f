/*
 * Draws one of two effects into the background. In screenshot mode it stretches the renderer's
 * latest screenshot over the canvas. In binary mode it scatters random binary strings in the upper
 * half and draws gradient-shaded horizontal lines sinking from mid-screen, over a fan of slanted
 * lines spreading to the bottom. The two setters switch between the modes. The lines and gradients
 * are created on the first binary-mode draw, because they depend on canvas height.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.geom.SoulRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BinaryRainBackground extends Background
{
	class RainLine
	{
		/**
		 * Vertical position in pixels; it starts at or below mid-screen and only grows until it
		 * wraps.
		 */
		float offset;
		public float width;
		
		public RainLine(float offset)
		{
			this.offset = offset;
			width = 20;
		}
		
		public void draw(Canvas c, Paint p)
		{
			advance(c.getHeight());
			c.drawLine(0, offset, c.getWidth(), offset, p);
		}
		
		/**
		 * Moves the line down by scrollSpeed and thickens it in proportion to its depth. With
		 * height 1000 and offset 500 the line moves to 512 with width 20*0.512 = 10.24; past 1000
		 * it wraps back to 500.
		 */
		public void advance(int height)
		{
			offset += scrollSpeed;
			width = strokeWidth * (offset/(float)height);
			if (offset > height)
				offset = height/2.0f;
		}
	}
	
	int lineCount = 4;
	int glyphCount = 25;
	/**
	 * stepX, slant and the rain-line spacing are multiplied by scale when drawn, so they are in
	 * units rather than pixels.
	 */
	int stepX = 30;
	int slant = 100;
	int rowCount = 10;
	int strokeWidth = 20;
	int scrollSpeed = 12;
	private int savedPaintColor;
	private Shader lowerGradient;
	private List lines;
	private ArrayList glyphs;
	private float savedStrokeWidth;
	private Shader upperGradient;
	private float scale;
	private SoulRenderer game;
	private Random random;
	private Paint textPaint;
	private Bitmap screenshot;
	private Rect screenRect;
	private boolean screenshotMode;
	private boolean binaryMode;

	public BinaryRainBackground(SoulRenderer r, float scale)
	{
		game = r;
		lines = new ArrayList();
		glyphs = new ArrayList();
		this.scale = scale;
		screenRect = new Rect();
		random = new Random();
		textPaint = new Paint();
		textPaint.setTextSize(45);
		// A pool of 30 random strings is fixed here; draw only picks from this pool and never
		// regenerates it.
		for (int i = 0; i < 30;i++)
		{
			glyphs.add(randomBinary());
		}
	}
	
	private void drawLines(Canvas c, Paint p)
	{
		savedPaintColor = p.getColor();
		p.setColor(Color.GRAY);
		p.setStrokeWidth(strokeWidth);
		savedStrokeWidth = p.getStrokeWidth();
		float centerX = c.getWidth()/2.0f;
		
		p.setShader(upperGradient);

		// Each rain line overrides the stroke width with its own depth-based width before drawing.
		for (Iterator i = lines.iterator();i.hasNext();)
		{
			RainLine next = (RainLine)i.next();
			p.setStrokeWidth(next.width);
			next.draw(c, p);
		}
		
		p.setShader(lowerGradient);
		
		for (int i = 0; i < rowCount; i++)
		{
			// Row i starts at stepX*scale*i left of centre at mid-height and ends a further
			// slant*scale*i left, just below the bottom edge; with scale 1 and i = 2 it runs from
			// centreX-60 to centreX-260. The next loop mirrors this to the right.
			c.drawLine(centerX - stepX * scale * i, c.getHeight()/2.0f, centerX - stepX * scale * i - slant * i * scale, c.getHeight() + scale*10, p);
		}
		for (int i = 0;i < rowCount; i++)
		{
			c.drawLine(centerX + stepX * scale * i, c.getHeight()/2.0f, centerX + stepX * scale * i + slant * i * scale, c.getHeight() + scale*10, p);
		}
		p.setShader(null);
		p.setStrokeWidth(savedStrokeWidth);
		p.setColor(savedPaintColor);
	}
	
	private String randomBinary()
	{
		// Index 4 has no case, so it joins the default string.
		switch (random.nextInt(10))
		{
		case 0: return "011010110";
		case 1: return "10";
		case 2: return "0101";
		case 3: return "1";
		case 5: return "0";
		case 6: return "11100";
		case 7: return "0101011";
		case 8: return "111001";
		case 9: return "011100";
		default: return "111000";
		}		
	}

	@Override
	public void draw(Canvas c, Paint p)
	{
		if (screenshotMode)
		{
			screenshot = game.getScreenshot();
			// No screenshot yet means nothing is drawn this frame.
			if (screenshot == null) return;
			screenRect.set(0, 0, c.getWidth(), c.getHeight());
			if (!screenshot.isRecycled())
				c.drawBitmap(screenshot, null, screenRect, textPaint);
		}
		else if (binaryMode)
		{
			for (int i = 0; i < glyphCount; i++)
			{
				textPaint.setColor(Color.DKGRAY);
				// Strings are redrawn at new random positions each frame, with y limited to the
				// upper half. Random.nextInt needs a positive bound, so the canvas must have a
				// nonzero width and be at least two pixels tall.
				c.drawText((String)glyphs.get(random.nextInt(glyphs.size())), random.nextInt(c.getWidth()), random.nextInt(c.getHeight()/2), textPaint);
			}
		
			// Runs only on the first binary-mode frame; afterwards the same lines keep advancing.
			if (lines.isEmpty())
			{
				lowerGradient = new LinearGradient(0, 0, 0, 3 * c.getHeight(), Color.BLACK, Color.DKGRAY, Shader.TileMode.CLAMP);
				upperGradient = new LinearGradient(0, 0, 0, 2 * c.getHeight(), Color.BLACK, Color.DKGRAY, Shader.TileMode.CLAMP);
				for (int i = 0; i < lineCount; i++)
				{
					// Lines start at mid-height, 30*scale apart.
					lines.add(new RainLine(c.getHeight()/2.0f + ((30 * scale) * i)));
				}
			}
			
			drawLines(c, textPaint);
		}
	}

	public void setScreenshotMode(boolean b)
	{
		// Each setter clears the other mode, so at most one is active; passing false leaves
		// neither, and draw then renders nothing.
		screenshotMode = b;
		binaryMode = false;
	}

	public void setBinaryMode(boolean b) {
		binaryMode = b;
		screenshotMode = false;
	}
}
