/*
 * A single frame sprite that can be swapped among five images and drawn with an optional additive
 * brightness tint. startFade or the "fade" event turn the tint on, update rebuilds the color
 * matrix from fadeAmount while it is on, and draw applies it through the shared Paint's color
 * filter for this one bitmap.
 */
package app.game.kimiko;

import app.actor.Entity;
import app.actor.Sprite;
import app.audio.BattleState;
import app.timeline.EventListener;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class FadeSprite extends Entity implements EventListener{
	
    private float yOffset = 0f, fadeAmount = 0f, alphaValue = 255, maxAlpha = 190f;
	private Sprite frame;
	private boolean fadeActive;

    ColorMatrix colorMatrix = new ColorMatrix();

	public FadeSprite(float x, float y, BattleState arena, float layer) {
		super(x, y, arena, layer);

        solid = false;

        frame = new Sprite(arena.getViewport().getOniSprites().getFadeImage(), 0, 148);
		
        scale = arena.getUnitSize() / 2.5f  * 1.2f;
        // The vertical offset is 45 times the layer value, not the scale.
        this.y = startY - 45 * layer;
	}


	public void setFrame(float frame) {
		// Rounds before matching, so 0.6 selects frame 1; values that round outside 1 to 5 keep
		// the current bitmap.
		if(Math.round(frame) == 1) {
				
			this.frame.bitmap = battle.getViewport().getOniSprites().getFrame1Image();

		} else if(Math.round(frame) == 2) {
			
			this.frame.bitmap = battle.getViewport().getOniSprites().getFrame2Image();
		}


        if (Math.round(frame) == 3) {
			this.frame.bitmap = battle.getViewport().getOniSprites().getFrame3Image();
        }

		if(Math.round(frame) == 4) {
			this.frame.bitmap = battle.getViewport().getOniSprites().getFrame4Image();
		}

		if(Math.round(frame) == 5) {
			this.frame.bitmap = battle.getViewport().getOniSprites().getFrame5Image();
		}
	}

	public void setYOffset(float offset) {
		this.yOffset = offset;
	}


	public void startFade(float fadeTime) {
        fadeActive = true;
        // The matrix in update adds fadeAmount to each color channel, so 50 lifts red, green and
        // blue by 50 out of 255.
        fadeAmount = fadeTime; 
	}


	@Override
	public void onEvent(String event) {

        if (event.equals("fade")) {
            fadeActive = true;
            // Starts the tint at zero, which leaves colors unchanged until startFade sets an
            // amount.
            fadeAmount = 0f;
        }

        if (event.equals("show")) {
            fadeActive = false;
            fadeAmount = 0f;
        }
	}

	@Override
    public void update(float delta) {
        super.update(delta);
		

        if (fadeActive) {
			// The fifth column is ColorMatrix's additive offset, and the alpha row passes through
			// unchanged.
			float matrix[] = {
			        1.0f, 0.0f, 0.0f, 0.0f, fadeAmount,
			        0.0f, 1.0f, 0.0f, 0.0f, fadeAmount,
			        0.0f, 0.0f, 1.0f, 0.0f, fadeAmount,
			        0.0f, 0.0f, 0.0f, 1.0f, 0.0f 
			        };
		
			colorMatrix = new ColorMatrix(matrix);
		}
	}

    @Override
    public void draw(Canvas canvas, Paint paint) {
    	
    	if(fadeActive) {
    		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    	}
    	
        drawAligned(canvas, paint, frame.bitmap, frame.x, frame.y + yOffset);
        if(fadeActive) {
    		// Clears the filter so later draws with the shared Paint are untinted; this also drops
    		// any filter the Paint had before.
    		paint.setColorFilter(null);
    	}
    }

}
