/*
 * Supplies the large blaster's sprites on top of BlasterBase: a head image, two beam-panel bitmaps
 * with scaled offsets, and a bullet speed of 2 per scale unit. advanceFrame swaps the head sprite
 * by frame number. The two create methods pick panel sprites by the integer part of growth. The
 * three constructors differ only in what they set after the base constructor: the default angle
 * value, a fixed angle with tighter shot timing, or an explicit color.
 */
package app.boss3;

import android.graphics.Bitmap;

import app.audio.BattleState;

public class BigGasterBlaster extends BlasterBase {

   @Override
   protected void initBitmaps() {
      this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt1x177();
      this.mainBitmap = this.battle.getViewport().getGasterSprites().getAttackPanelAt1x1();
      // Offsets grow with scale so the panels keep their place relative to the head; at scale 2
      // the main panel sits 60 down and 4 across.
      this.mainY = 30.0F * this.scale;
      this.mainX = 2.0F * this.scale;
      this.secondBitmap = this.battle.getViewport().getGasterSprites().getBigBlasterSecondStart();
      this.secondY = 68.0F * this.scale;
      this.bulletSpeed = 2.0F * this.scale;
   }

   @Override
   protected void advanceFrame() {
      switch(this.frame) {
      case 1:
      // Frame numbers outside 1 to 8, including 0, fall back to the first head sprite.
      default:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt1x177();
         break;
      case 2:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt54x177();
         break;
      case 3:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt107x177();
         break;
      case 4:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt160x177();
         break;
      case 5:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt54x238();
         break;
      case 6:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt107x238();
         break;
      case 7:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt160x238();
         break;
      // Frame 8 reuses the frame 5 sprite.
      case 8:
         this.image = this.battle.getViewport().getGasterSprites().getAttackBigAt54x238();
      }

   }

   @Override
   protected Bitmap createMainBitmap() {
      // growth is truncated before the switch, so 2.9 selects case 2, and anything below 1 or from
      // 5 up gets the first panel.
      switch((int)this.growth) {
      case 1:
      default:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt1x1();
      case 2:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt1x45();
      case 3:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt1x89();
      case 4:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt1x133();
      }
   }

   @Override
   protected Bitmap createSecondBitmap() {
      switch((int)this.growth) {
      case 1:
      default:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt84x1();
      case 2:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt84x45();
      case 3:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt84x89();
      case 4:
         return this.battle.getViewport().getGasterSprites().getAttackPanelAt84x133();
      }
   }

   public BigGasterBlaster(float x, float y, BattleState state, float scale, int stageAtBirth) {
      super(x, y, state, scale, stageAtBirth, true, -999.0D);
   }

   /**
    * Unlike the other two constructors, this one also sets useOffset, shotInterval, hitDelay and
    * offscreenMargin, and it takes its angle as an int.
    */
   public BigGasterBlaster(float x, float y, BattleState state, float scale, int stageAtBirth, int angle) {
      super(x, y, state, scale, stageAtBirth, true, angle);
      this.useOffset = false;
      this.shotInterval = 5;
      this.hitDelay = 10;
      this.aimAtTarget = false;
      this.color = state.getViewport().colors.DEFAULT_COLOR;
      this.offscreenMargin = 1000;
   }

   @Override
   public String getName() {
      return "GasterBlasterBig";
   }

   public BigGasterBlaster(float x, float y, BattleState state, float scale, int stageAtBirth, boolean shooting, double angle, int stage) {
      super(x, y, state, scale, stageAtBirth, shooting, angle);
      // AimingGasterBlaster and BigGasterBlasterSpecial build through this constructor, and
      // colorSet is raised together with the color.
      this.color = stage;
      this.colorSet = true;
   }
}
