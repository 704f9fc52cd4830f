/*
 * Shows a full-screen text scene: a black backdrop with a centered dialogue box, plus a blinking
 * line of text in touch mode. The constructor opens the menu and builds the dialogue box 200 ×
 * scale wide, centered horizontally at the combat box's y. update waits until the combat box is at
 * its target, then marks the scene finished on a confirm press, or when the dialogue has finished
 * and advancing is allowed. Once finished, draw fades in a white overlay by 10 alpha per frame and
 * sets done after full opacity.
 */
package app.actor;

import app.audio.BattleState;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;

import game.ui.Alignment;
import game.ui.DialogText;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class TextScene extends BaseSprite implements Updatable, Drawable2 {
   
   public boolean done = false;
   protected boolean finished;
   /**
    * Ensures onFadeDone runs only once per scene.
    */
   private boolean faded;
   private boolean allowAdvance;
   protected DialogText child;
   protected boolean showChild = true;

   private int fadeAlpha = 0;
   private String text = "";

   private int blinkCounter = 0;
   private Paint paint = new Paint();
   private float textWidth;

   public TextScene(float x, float y, BattleState screen, float scale, String text) {
      super(x,y, screen, scale);
      this.paint.setColor(Color.GRAY);
      this.paint.setTextSize(34);
      this.text = text;
      // The 1.2 factor widens the measured text so that drawing it at canvas width minus textWidth
      // leaves a right margin.
      this.textWidth = paint.measureText(text) * 1.2f;

      float extraSize = 100 * scale;
      child = new DialogText(screen.getScreenWidth() / 2 - extraSize, screen.getCombatBox().getY(), screen, scale, extraSize * 2, screen.getEffectsEngine().getDefaultVoice(), true);
      child.enableAutoSpace();
      child.setAlignment(Alignment.CENTER);
      screen.setMenuOpen(true);
   }

   private void onFadeDone() {    }

   @Override
   public void update(float delta) {

      // No updates until the combat box has settled, and none after finishing.
      if (!battle.getCombatBox().isAtTarget()) return;
      if (finished) return;

      if (battle.isConfirmed()) {
         // Clears the confirm flag, consuming the press.
         battle.setConfirmPressed(false);
         finished = true;
      }
      if (this.child != null && allowAdvance) {
         if (this.child.isFinished()) {
            finished = true;
         }
      }

      // One cycle runs from -10 to 70, 81 updates; draw shows the text for counter values 6 to 70
      // (65 updates) and hides it for -10 to 5 (16). The blink stops while update returns early.
      blinkCounter++;
      if (blinkCounter > 70) {
         blinkCounter = -10;
      }

      if (this.child != null) {
         this.child.update(delta);
      }
   }

   @Override
   public void draw(Canvas canvas, Paint paint) {

      if (finished) {
         // done is set on the draw after alpha reaches 255: starting from 0, the 26th fading frame
         // reaches 255 and is drawn, and the 27th sets done and draws nothing.
         if (fadeAlpha >= 255) {
            done = true;
            return;
         }

         this.fadeAlpha += 10;
         if (this.fadeAlpha >= 255) {
            this.fadeAlpha = 255;
         }
         // Fires on the first fading frame with alpha above 100, the 11th, at alpha 110.
         if (!faded && fadeAlpha > 100) {
            faded = true;
            onFadeDone();
         }
         paint.setColor(Color.WHITE);
         paint.setAlpha(fadeAlpha);
         canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
         // The paint is the caller's, so its alpha is restored before returning.
         paint.setAlpha(255);
         return;
      }

      paint.setColor(Color.BLACK);
      canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

      if (this.child != null && this.showChild) {
         this.child.draw(canvas, paint);

      }

      if (blinkCounter > 5) {
         // Uses the field paint (gray, size 34), not the caller's paint, which the parameter
         // shadows.
         if (battle.isTouchMode())
            canvas.drawText(text, canvas.getWidth() - textWidth, 15f * this.scale, this.paint);
      }

   }

}
