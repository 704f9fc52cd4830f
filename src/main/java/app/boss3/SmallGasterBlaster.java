/*
 * Supplies the small blaster's sprites on top of BlasterBase, in the same shape as
 * BigGasterBlaster but with smaller offsets and half the bullet speed. advanceFrame picks the head
 * sprite by frame, and the two create methods pick panel sprites by the integer part of growth.
 * Its single constructor fixes the angle, turns off offset and aiming, shortens the shot timing
 * and uses the default color.
 */
package app.boss3;

import android.graphics.Bitmap;

import app.audio.BattleState;

public class SmallGasterBlaster extends BlasterBase {

   @Override
   protected void initBitmaps() {
      this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt1x299();
      this.mainBitmap = this.battle.getViewport().getGasterSprites().getAttackPanelAt167x1();
      this.mainY = 20.0F * this.scale;
      // The x offset stays 0 at every scale; only the vertical offsets grow, to 40 and 64 at scale
      // 2.
      this.mainX = 0.0F * this.scale;
      this.secondBitmap = this.battle.getViewport().getGasterSprites().getAttackPanelAt250x1();
      this.secondY = 32.0F * this.scale;
      this.bulletSpeed = 1.0F * this.scale;
   }

   @Override
   protected void advanceFrame() {
      switch(this.frame) {
      case 1:
      // Frames outside 1 to 8 fall back to the first sprite, and frames 6, 7 and 8 all show the
      // same last sprite, so the animation rests there.
      default:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt1x299();
         break;
      case 2:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt42x299();
         break;
      case 3:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt83x299();
         break;
      case 4:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt124x299();
         break;
      case 5:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt165x299();
         break;
      case 6:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt206x299();
         break;
      case 7:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt206x299();
         break;
      case 8:
         this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt206x299();
      }

   }

   @Override
   protected Bitmap createMainBitmap() {
      // growth is cast to int first, so 3.5 picks case 3, and anything below 1 or from 5 up gets
      // the first panel.
      switch((int)this.growth) {
      case 1:
      default:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt167x1();
      case 2:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt167x45();
      case 3:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt167x89();
      case 4:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt167x133();
      }
   }

   @Override
   protected Bitmap createSecondBitmap() {
      switch((int)this.growth) {
      case 1:
      default:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt250x1();
      case 2:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt250x45();
      case 3:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt250x89();
      case 4:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt250x133();
      }
   }

   /**
    * level is passed on as the base scale and stage as stageAtBirth; unlike BigGasterBlaster's
    * fixed-angle constructor, it does not set offscreenMargin.
    */
   public SmallGasterBlaster(float x, float y, BattleState state, float level, int stage, int angle) {
      super(x, y, state, level, stage, true, angle);
      this.useOffset = false;
      this.shotInterval = 5;
      this.hitDelay = 10;
      this.aimAtTarget = false;
      this.color = state.getViewport().colors.DEFAULT_COLOR;
   }
}
