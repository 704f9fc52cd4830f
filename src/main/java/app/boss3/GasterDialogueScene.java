/*
 * Runs a scripted cutscene over a full-screen backdrop. Once the combat box is at its target and a
 * delay counts down, update opens a centred DialogText and shows the first script line with this
 * object as listener. Each completed line calls onAnimationEnd, which advances step to show the
 * next line, reveal or hide the background and the two sprite layers, and swap their bitmaps. Some
 * late lines show only when an EnemyStats counter is above zero. The scene ends when the battle's
 * target lock is seen or step reaches 22: draw then fades to white, releases the bitmaps and
 * finally sets finished.
 */
package app.boss3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.geom.BaseSprite;
import app.draw.AnimationListener;
import app.effect.EnemyStats;
import app.effect.Updatable;
import app.geom.Drawable2;
import game.ui.Alignment;
import game.ui.DialogText;

public class GasterDialogueScene extends BaseSprite implements Updatable, Drawable2, AnimationListener {

    public boolean finished = false;

    int blinkTimer = 0;

    int step = 0;
    int fadeAlpha = 0;
    /**
     * Counts update calls, not elapsed time. The post-decrement tests the old value, so 90 calls
     * fail and the 91st passes. Calls made while the combat box is not at its target do not count.
     */
    int dialogDelay = 90;
    boolean active = true;
    boolean fading;
    boolean dialogStarted;
    boolean blackoutDone;

    ResourceStrings script;
    EnemyStats stats;

    Rect drawBounds;
    Bitmap mainBitmap;
    Bitmap auxBitmap;
    DialogText dialog;
    float offsetX;
    float offsetY;
    Paint textPaint;
    float textWidth;
    boolean showBackground;
    boolean showMain;
    boolean showAux;

    public GasterDialogueScene(float x, float y,
                               BattleState scaler, float scale, float w, float h,
                               EnemyStats stats, ResourceStrings script) {
        super(x, y, scaler, scale, w, h);

        float off = scale * 40;

        // off is kept as offsetY below, so the aux bitmap is drawn that same 40 * scale distance
        // above getY().
        depth = y + off;

        this.script = script;
        this.stats = stats;

        drawBounds = new Rect();

        mainBitmap = scaler.getViewport().getGasterSprites().getBodyPanelAt1x93();
        auxBitmap = scaler.getViewport().getGasterSprites().getBodyTileAt97x182();

        offsetX = scale * 4;
        offsetY = off;

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(34.0f);

        // Measured once so draw can right-align the title with canvas.getWidth() - textWidth.
        textWidth = textPaint.measureText(script.text);

        showBackground = false;
        showMain = false;
        showAux = false;

        // The blinking title in draw appears only while battle.isMenuOpen() is true.
        scaler.setMenuOpen(true);
    }

    /**
     * Drops the dialog and both bitmap references and recycles only mainBitmap. draw returns
     * before using any of them once blackoutDone is set.
     */
    private void releaseBitmaps()
    {
        dialog = null;

        mainBitmap.recycle();
        mainBitmap = null;

        auxBitmap = null;
    }

    @Override
    public void update(float elapsedFrames) {
    	// Nothing advances until the combat box has settled.
    	if (battle.getCombatBox().isAtTarget())
    	{
	    	if (!dialogStarted && dialogDelay-- <= 0)
	    	{
	    		// The box is 200 * scale wide, and its left edge sits 100 * scale left of the
	    		// screen centre, so it is centred. Its top matches the combat box's Y.
	    		dialog = new DialogText(battle.getScreenWidth() / 2f - 100 * scale, battle.getCombatBox().getY(), battle, scale, 100 * scale * 2, -3, true);

	            dialog.setAlignment(Alignment.CENTER);

	            dialogStarted = true;
	            // Passing this as listener means that finishing the line calls onAnimationEnd,
	            // which drives every later step.
	            dialog.showTextFull((String) script.items.get(0), Color.BLACK, this, -3);
	    	}
	
	    	if(dialog != null)
	    	    dialog.update(elapsedFrames);
	
	        // The lock works as a one-shot signal. Clearing it here stops the fade from being
	        // started again on the next update.
	        if (battle.isTargetLocked())
	        {
	            battle.setTargetLocked(false);
	            fading = true;
	        }
	
	        blinkTimer++;
	
	        // blinkTimer cycles through -10..70 (81 values). draw shows the title only above 5, so
	        // it is hidden for 16 updates and shown for 65 in each cycle.
	        if (blinkTimer > 70) blinkTimer = -10;
    	}
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (fading) {
            // finished is set on the draw after the alpha reached 255, and nothing is painted in
            // that call.
            if (fadeAlpha >= 255) {
                finished = true;
                return;
            }
            
            // At +10 per draw, alpha reaches 110 on the 11th call, which triggers the release. It
            // reaches 260 on the 26th call and is clamped to 255, so finished is set on the 27th.
            fadeAlpha += 10;
            if (fadeAlpha >= 255) fadeAlpha = 255;

            // Past the halfway point of the fade the bitmaps are no longer drawn.
            if (!blackoutDone && fadeAlpha > 100) {
                blackoutDone = true;
                releaseBitmaps();
            }

            paint.setColor(Color.WHITE);
            paint.setAlpha(fadeAlpha);
            canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), paint);
            paint.setAlpha(255);

            // Until blackoutDone, control falls through and the whole scene is painted after the
            // overlay.
            if (blackoutDone)
                return;
        }

        // Draw background bitmap
        if(showBackground)
        {
            drawBounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
            // A fresh random noise frame is chosen on every draw and stretched to the full canvas.
            drawBitmapClipped(battle.getViewport().getGasterSprites().getRandomNoisyFrame(), drawBounds, canvas, paint);
        } else {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Draw main bitmap
        if (showMain){
            // Centred on getX()/getY() at scaled size. Width / 2 is integer division before
            // scaling, so a width of 95 gives 47 * scale on each side.
            drawBounds.set((int) (getX() - mainBitmap.getWidth() / 2 * scale), (int) (getY() - mainBitmap.getHeight() / 2 * scale), (int) (getX() + mainBitmap.getWidth() / 2 * scale), (int) (getY() + mainBitmap.getHeight() / 2 * scale));
            drawBitmapClipped(mainBitmap, drawBounds, canvas, paint);
        }

        // Draw secondary bitmap
        if (showAux){
            // Same centring, shifted left by offsetX (4 * scale) and up by offsetY (40 * scale).
            drawBounds.set((int) (getX() - offsetX - auxBitmap.getWidth() / 2 * scale), (int) (getY() - offsetY - auxBitmap.getHeight() / 2 * scale), (int) (getX() - offsetX + auxBitmap.getWidth() / 2 * scale), (int) (getY() - offsetY + auxBitmap.getHeight() / 2 * scale));
            drawBitmapClipped(auxBitmap, drawBounds, canvas, paint);
        }

        // Draw the current dialog.
        if (dialog != null)
            dialog.draw(canvas, paint);
        
        // Draw the bullet's name.
        if (blinkTimer > 5 && battle.isMenuOpen())
            canvas.drawText(script.text, canvas.getWidth() - textWidth, scale * 15, textPaint);
    }

    /**
     * The blocks run in order within one call. A step++ inside a block therefore makes the next
     * block run at once. Steps 1 to 10 show items 1 to 10, step 14 shows item 11, steps 15 to 20
     * show items 12 to 17, and step 21 shows item 18 or 19. script.items must therefore hold at
     * least 20 entries.
     */
    @Override
    public void onAnimationEnd() {
        step++;

        if(step == 1)
        {
            showBackground = true;
            // Turning the background on here makes draw use the noise frames instead of plain
            // black.
            dialog.showTextFull((String) script.items.get(1), Color.BLACK, this, -3);
            this.battle.setMenuOpen(true);
        }
        if(step == 2)
        {
            // Queues the effects engine's intro track as the battle's pending target, together
            // with the flag.
            battle.setPendingTargetAndFlag(battle.getEffectsEngine().getGasterIntroTrack(), true);

            showAux = true;
            dialog.showTextFull((String) script.items.get(2), Color.BLACK, this, -3);
        }

        if (step == 3)
        {
            showMain = true;
            dialog.showTextFull((String) script.items.get(3), Color.BLACK, this, -3);
        }

        if(step == 4)
        {
            dialog.showTextWithListener((String) script.items.get(4), Color.BLACK, this);
        }

        if(step == 5)
        {
            dialog.showTextWithListener((String) script.items.get(5), Color.BLACK, this);
        }

        if(step == 6){

            // Swaps the aux layer's sprite while the layer stays visible, so the figure's look
            // changes between lines.
            auxBitmap = battle.getViewport().getGasterSprites().getBodyTileAt175x182();

            dialog.showTextWithListener((String) script.items.get(6), Color.BLACK, this);
        }

        if(step == 7){

            mainBitmap = battle.getViewport().getGasterSprites().getBodyPanelAt97x93();

            dialog.showTextFull((String) script.items.get(7), Color.BLACK, this, -3);
        }

        if(step == 8){

            auxBitmap = battle.getViewport().getGasterSprites().getBodyTileAt1x216();

            dialog.showTextWithListener((String) script.items.get(8), Color.BLACK, this);
        }

        if(step == 9){

            mainBitmap = battle.getViewport().getGasterSprites().getBodyPanelAt193x93();

            dialog.showTextWithListener((String) script.items.get(9), Color.BLACK, this);
        }

        if(step == 10)
        {
            dialog.showTextWithListener((String) script.items.get(10), Color.BLACK, this);
            // The backdrop goes back to plain black while item 10 is shown.
            showBackground = false;
        }

        if(step == 11) {

            dialog.useSymbolFont();

        }

        if(step == 12){

            dialog.resetFont();
        }

        if(step == 13)
        {
            dialog.resetFont();
            // Step 13 shows no text and jumps straight to 14, so item 11 is shown in this same
            // call.
            step++;
        }

        if(step == 14)
            dialog.showTextWithListener((String) script.items.get(11), Color.BLACK, this);

        if(step == 15)
        {
            // If firstCount is 0, step becomes 16 and the next block runs in this call. For
            // example, with firstCount 0 and fifthCount 2, a call arriving at step 15 shows item
            // 13.
            if(stats.firstCount > 0)
                dialog.showTextWithListener((String) script.items.get(12), Color.BLACK, this);
            else
                step++;
        }

        if(step == 16)
        {
            if(stats.fifthCount > 0)
                dialog.showTextWithListener((String) script.items.get(13), Color.BLACK, this);
            else
                step++;
        }

        if(step == 17)
        {
            if(stats.secondCount > 0)
                dialog.showTextWithListener((String) script.items.get(14), Color.BLACK, this);
            else
                step++;
        }
        if(step == 18)
        {
            if(stats.fourthCount > 0)
                dialog.showTextWithListener((String) script.items.get(15), Color.BLACK, this);
            else
                step++;
        }

        if(step == 19)
        {
            if(stats.thirdCount > 0)
                dialog.showTextWithListener((String) script.items.get(16), Color.BLACK, this);
            else
                step++;
        }

        if(step == 20)
        {
            if(stats.sixthCount > 0)
                dialog.showTextWithListener((String) script.items.get(17), Color.BLACK, this);
            else
                step++;
        }

        if(step == 21)
        {
            // The empty track is queued before the last line whatever the counters hold.
            // sixthCount then selects item 18 or item 19.
            battle.setPendingTarget(battle.getEffectsEngine().getEmptyMusicOrVoice());
            if(stats.sixthCount > 0)
                dialog.showTextWithListener((String) script.items.get(18), Color.BLACK, this);
            else
                dialog.showTextWithListener((String) script.items.get(19), Color.BLACK, this);
        }

        if(step == 22){

            // Starts the white fade in draw, which ends with finished = true.
            fading = true;

        }
    }

}
