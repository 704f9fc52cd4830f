/*
 * Loads the battle sprite sheets from the "battle/" asset folder only when first needed and cuts
 * fixed rectangles out of them for the fight screen: hearts, soul states, effects, bursts,
 * buttons, cosmetics and animation frames. Each sheet getter calls loadSprite once and keeps the
 * sheet in a field. Each sprite getter asks for its sheet, crops with cropBitmap, and keeps the
 * crop in its own field, so a sheet is only decoded when the first sprite cut from it is
 * requested. The soul-state and heart-icon getters take a flag that picks between two rows or
 * column offsets of the hearts sheet.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.entity.EntityConstants;
import app.geom.SoulRenderer.Alignment;

import java.util.ArrayList;

public class BattleSprites extends SpriteLoader {
    /**
     * The ...Invincible fields hold the crops taken from the lower rows of the hearts sheet when a
     * getter is called with its flag set. Their partners hold the crops for the flag unset, so
     * both versions can stay cached side by side.
     */
    private Bitmap defaultBitmapInvincible, shieldBitmapInvincible, dashSpriteInvincible, directionalSpriteInvincible, jumpBitmapInvincible, laneSpriteInvincible;
    private Bitmap shootBitmapInvincible, shooterSpriteInvincible, slashBitmapInvincible, markerBitmapInvincible, markerBitmap;
    private Bitmap shieldBitmap, dashSprite, directionalSprite, defaultBitmap, jumpBitmap, laneSprite;
    private Bitmap soulBitmap, shootBitmap, shooterSprite, slashBitmap, spriteBitmap, flashingSpriteBitmap;
    private Bitmap haloBitmap, scaledSpriteBitmap, soulGlowBitmap, haloImage, spikeImage, topImage;
    private Bitmap avatarBitmap, glowBitmap, fadeBulletImage, yellowBulletImage, attackFrame1, attackFrame2;
    private Bitmap attackFrame3, attackFrame4, attackFrame5, attackFrame6;
    private ArrayList<Bitmap> shieldFrames;
    private Bitmap fightButton;
    ArrayList smokeFrames;
    private Bitmap burstSprite1;
    private Bitmap burstSprite10;
    private Bitmap burstSprite2;
    private Bitmap burstSprite3;
    private Bitmap burstSprite4;
    private Bitmap burstSprite5;
    private Bitmap burstSprite6;
    private Bitmap burstSprite7;
    private Bitmap burstSprite8;
    private Bitmap burstSprite9;
    private Bitmap buttonLarge1;
    private Bitmap buttonLarge2;
    private Bitmap buttonLarge3;
    private Bitmap buttonLarge4;
    private Bitmap buttonLarge5;
    private Bitmap buttonLarge6;
    private Bitmap buttonLarge7;
    private Bitmap buttonLarge8;
    private Bitmap buttonsSheet;
    private Bitmap coreBackground;
    private Bitmap coreSheet;
    private Bitmap cosmeticBanner;
    private Bitmap cosmeticBase;
    private Bitmap cosmeticIcon1;
    private Bitmap cosmeticIcon2;
    private Bitmap cosmeticIcon3;
    private Bitmap cosmeticIcon4;
    private Bitmap cosmeticIcon5;
    private Bitmap cosmeticIcon6;
    private Bitmap cosmeticsSheet;
    private Bitmap effectSpriteA;
    private Bitmap effectSpriteB;
    private Bitmap effectSpriteC;
    private Bitmap effectSpriteD;
    private Bitmap effectSpriteE;
    private Bitmap effectSpriteF;
    private Bitmap explosionsSheet;
    private ArrayList explosionFrames;
    private ArrayList fireFrames;
    private Bitmap fightEffectsSheet;
    private Bitmap fireSheet;
    private Bitmap fire3Sheet;
    private Bitmap heartIconA;
    private Bitmap heartIconB;
    private Bitmap heartIconC;
    private Bitmap heartIconD;
    private Bitmap heartIconE;
    private Bitmap heartIconF;
    private Bitmap heartIconG;
    private Bitmap heartMaskSheet;
    private Bitmap heartSmall;
    private Bitmap heartTiny;
    private Bitmap heartsSheet;
    private Bitmap ornament1;
    private Bitmap ornament2;
    private Bitmap sidePanelA;
    private Bitmap sidePanelB;
    private Bitmap wideBanner;
    /**
     * Column shifts added to every lettered heart icon's x position: 68 for the first seasonal
     * case and 85 for the second, as chosen in getHeartOffset.
     */
    private int primaryOffset = 68;
    private int alternateOffset = 85;
    private int defaultOffset = 0;

    public BattleSprites(Context context, Alignment variant) {
        super(context, variant);
    }

    /**
     * Crops the 16×16 heart at row y 128, at x 7 plus the seasonal offset. As with the other
     * lettered heart icons, the first call fixes the result: its crop is cached, and later calls
     * get it back whatever flag they pass. If the crop fails, cropBitmap returns null, the field
     * stays null, and the next call tries again.
     */
    public Bitmap getHeartIconA(boolean colored) {
        if (this.heartIconA != null) {
            return this.heartIconA;
        }
        this.heartIconA = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 128, 16, 16);
        return this.heartIconA;
    }

    /**
     * Loads battle/core once, using the alignment-suffixed file when one exists. A null load
     * leaves the field null, so the next call loads again; the same holds for every sheet getter
     * below.
     */
    private Bitmap getCoreSheet() {
        if (this.coreSheet != null) {
            return this.coreSheet;
        }
        this.coreSheet = loadSprite("battle/", "core");
        return this.coreSheet;
    }

    private Bitmap getCosmeticsSheet() {
        if (this.cosmeticsSheet != null) {
            return this.cosmeticsSheet;
        }
        this.cosmeticsSheet = loadSprite("battle/", "cosmetics");
        return this.cosmeticsSheet;
    }

    private Bitmap getExplosionsSheet() {
        if (this.explosionsSheet != null) {
            return this.explosionsSheet;
        }
        this.explosionsSheet = loadSprite("battle/", "explosions");
        return this.explosionsSheet;
    }

    private Bitmap getFightEffectsSheet() {
        if (this.fightEffectsSheet != null) {
            return this.fightEffectsSheet;
        }
        this.fightEffectsSheet = loadSprite("battle/", "fighteffects");
        return this.fightEffectsSheet;
    }

    private Bitmap getFireSheet() {
        if (this.fireSheet != null) {
            return this.fireSheet;
        }
        this.fireSheet = loadSprite("battle/", "fire");
        return this.fireSheet;
    }

    private Bitmap getHeartsSheet() {
        if (this.heartsSheet != null) {
            return this.heartsSheet;
        }
        this.heartsSheet = loadSprite("battle/", "hearts");
        return this.heartsSheet;
    }

    // Horizontal offset into the hearts sheet for the seasonal heart variants
    private int getHeartOffset(boolean colored) {
        // Season one wins when both seasonal flags are set. For example, colored with season one
        // active gives 68, so a heart icon starts at x 75. Colored with only season two active
        // gives 85 (x 92). An uncolored request gives 0 (x 7).
        return (!EntityConstants.isSpecialSeasonOne() || !colored) ? (!EntityConstants.isSpecialSeasonTwo() || !colored) ? 0 : this.alternateOffset : this.primaryOffset;
    }

    private Bitmap getButtonsSheet() {
        if (this.buttonsSheet != null) {
            return this.buttonsSheet;
        }
        this.buttonsSheet = loadSprite("battle/", "buttons");
        return this.buttonsSheet;
    }

    /**
     * Copies the whole core sheet into a separate tracked bitmap. getCoreSheet is called three
     * times here but only loads on the first call.
     */
    public Bitmap getCoreBackground() {
        if (this.coreBackground != null) {
            return this.coreBackground;
        }
        this.coreBackground = cropBitmap(getCoreSheet(), 0, 0, getCoreSheet().getWidth(), getCoreSheet().getHeight());
        return this.coreBackground;
    }

    /**
     * Row y 33 of the cosmetics sheet holds four 16×16 icons at x 0, 17, 34 and 51, a 17-pixel
     * step that leaves a one-pixel gutter. They are icons 3, 1, 4 and 5; this is the second.
     */
    public Bitmap getCosmeticIcon1() {
        if (this.cosmeticIcon1 != null) {
            return this.cosmeticIcon1;
        }
        this.cosmeticIcon1 = cropBitmap(getCosmeticsSheet(), 17, 33, 16, 16);
        return this.cosmeticIcon1;
    }

    public Bitmap getCosmeticIcon2() {
        if (this.cosmeticIcon2 != null) {
            return this.cosmeticIcon2;
        }
        // A 30×15 crop in row y 17, one pixel shorter than the grid icons. It sits just left of
        // getCosmeticIcon6's crop at x 31.
        this.cosmeticIcon2 = cropBitmap(getCosmeticsSheet(), 0, 17, 30, 15);
        return this.cosmeticIcon2;
    }

    public Bitmap getCosmeticIcon3() {
        if (this.cosmeticIcon3 != null) {
            return this.cosmeticIcon3;
        }
        this.cosmeticIcon3 = cropBitmap(getCosmeticsSheet(), 0, 33, 16, 16);
        return this.cosmeticIcon3;
    }

    public Bitmap getCosmeticBanner() {
        if (this.cosmeticBanner != null) {
            return this.cosmeticBanner;
        }
        // The banner is 26×12 and sits at the top of the sheet, right of the 16×16 base cell.
        this.cosmeticBanner = cropBitmap(getCosmeticsSheet(), 17, 0, 26, 12);
        return this.cosmeticBanner;
    }

    public Bitmap getCosmeticIcon4() {
        if (this.cosmeticIcon4 != null) {
            return this.cosmeticIcon4;
        }
        this.cosmeticIcon4 = cropBitmap(getCosmeticsSheet(), 34, 33, 16, 16);
        return this.cosmeticIcon4;
    }

    public Bitmap getCosmeticIcon5() {
        if (this.cosmeticIcon5 != null) {
            return this.cosmeticIcon5;
        }
        this.cosmeticIcon5 = cropBitmap(getCosmeticsSheet(), 51, 33, 16, 16);
        return this.cosmeticIcon5;
    }

    public Bitmap getCosmeticIcon6() {
        if (this.cosmeticIcon6 != null) {
            return this.cosmeticIcon6;
        }
        this.cosmeticIcon6 = cropBitmap(getCosmeticsSheet(), 31, 17, 16, 15);
        return this.cosmeticIcon6;
    }

    public ArrayList getExplosionFrames() {
        if (this.explosionFrames != null) {
            return this.explosionFrames;
        }
        // Four columns by two rows of 72×72 frames starting at (1,1), with a one-pixel gutter.
        // That gives frames at x 1, 74, 147, 220 on rows y 1 and 74, eight in row-major order.
        this.explosionFrames = sliceFrames(getExplosionsSheet(), 1, 1, 4, 2, 8, 72, 72);
        return this.explosionFrames;
    }

    public ArrayList getFireFrames() {
        if (this.fireFrames != null) {
            return this.fireFrames;
        }
        // A 3×2 grid of 72×24 cells holds only six frames, so the cap of 8 is never reached and
        // six frames come back. They are at x 1, 74, 147 on rows y 1 and 26.
        this.fireFrames = sliceFrames(getFireSheet(), 1, 1, 3, 2, 8, 72, 24);
        return this.fireFrames;
    }

    public Bitmap getFire3Sheet() {
        if (this.fire3Sheet != null) {
            return this.fire3Sheet;
        }
        // Returns the whole fire3 sheet uncropped; it is still registered in the tracking list by
        // loadSprite.
        this.fire3Sheet = loadSprite("battle/", "fire3");
        return this.fire3Sheet;
    }

    public Bitmap getHeartIconB(boolean colored) {
        if (this.heartIconB != null) {
            return this.heartIconB;
        }
        // Same scheme as getHeartIconA, at row y 42.
        this.heartIconB = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 42, 16, 16);
        return this.heartIconB;
    }

    public Bitmap getHeartMaskSheet() {
        if (this.heartMaskSheet != null) {
            return this.heartMaskSheet;
        }
        // The asset name carries no extension; loadSprite rejects names with a dot and appends
        // ".png" itself.
        this.heartMaskSheet = loadSprite("battle/", "heart_mask2");
        return this.heartMaskSheet;
    }

    public Bitmap getEffectSpriteA() {
        if (this.effectSpriteA != null) {
            return this.effectSpriteA;
        }
        // Effect sprites A to F run left to right along y 118 of the fight-effects sheet. Their
        // heights grow from 8 to 66, and the last three share the 66-pixel height.
        this.effectSpriteA = cropBitmap(getFightEffectsSheet(), 1, 118, 6, 8);
        return this.effectSpriteA;
    }

    public Bitmap getEffectSpriteB() {
        if (this.effectSpriteB != null) {
            return this.effectSpriteB;
        }
        this.effectSpriteB = cropBitmap(getFightEffectsSheet(), 8, 118, 6, 24);
        return this.effectSpriteB;
    }

    public Bitmap getEffectSpriteC() {
        if (this.effectSpriteC != null) {
            return this.effectSpriteC;
        }
        this.effectSpriteC = cropBitmap(getFightEffectsSheet(), 15, 118, 7, 44);
        return this.effectSpriteC;
    }

    public Bitmap getEffectSpriteD() {
        if (this.effectSpriteD != null) {
            return this.effectSpriteD;
        }
        this.effectSpriteD = cropBitmap(getFightEffectsSheet(), 24, 118, 10, 66);
        return this.effectSpriteD;
    }

    public Bitmap getEffectSpriteE() {
        if (this.effectSpriteE != null) {
            return this.effectSpriteE;
        }
        this.effectSpriteE = cropBitmap(getFightEffectsSheet(), 35, 118, 16, 66);
        return this.effectSpriteE;
    }

    public Bitmap getEffectSpriteF() {
        if (this.effectSpriteF != null) {
            return this.effectSpriteF;
        }
        this.effectSpriteF = cropBitmap(getFightEffectsSheet(), 52, 118, 16, 66);
        return this.effectSpriteF;
    }

    public ArrayList getSmokeFrames() {
        if (this.smokeFrames != null) {
            return this.smokeFrames;
        }
        // One row of six 16×66 frames starting at (0,185), stepping 17 pixels: x 0, 17, 34, 51,
        // 68, 85.
        this.smokeFrames = sliceFrames(getFightEffectsSheet(), 0, 185, 6, 1, 6, 16, 66);
        return this.smokeFrames;
    }

    public Bitmap getBurstSprite1() {
        if (this.burstSprite1 != null) {
            return this.burstSprite1;
        }
        // The bursts continue along row y 118 after the effect sprites. Each is 28×28 except the
        // second, which is 16 wide. The step is 29 pixels (70, 99, 116, 145 … 319), so each x is
        // the previous x plus its width plus one.
        this.burstSprite1 = cropBitmap(getFightEffectsSheet(), 70, 118, 28, 28);
        return this.burstSprite1;
    }

    public Bitmap getBurstSprite2() {
        if (this.burstSprite2 != null) {
            return this.burstSprite2;
        }
        this.burstSprite2 = cropBitmap(getFightEffectsSheet(), 99, 118, 16, 28);
        return this.burstSprite2;
    }

    public Bitmap getBurstSprite3() {
        if (this.burstSprite3 != null) {
            return this.burstSprite3;
        }
        this.burstSprite3 = cropBitmap(getFightEffectsSheet(), 116, 118, 28, 28);
        return this.burstSprite3;
    }

    public Bitmap getBurstSprite4() {
        if (this.burstSprite4 != null) {
            return this.burstSprite4;
        }
        this.burstSprite4 = cropBitmap(getFightEffectsSheet(), 145, 118, 28, 28);
        return this.burstSprite4;
    }

    public Bitmap getBurstSprite5() {
        if (this.burstSprite5 != null) {
            return this.burstSprite5;
        }
        this.burstSprite5 = cropBitmap(getFightEffectsSheet(), 174, 118, 28, 28);
        return this.burstSprite5;
    }

    public Bitmap getBurstSprite6() {
        if (this.burstSprite6 != null) {
            return this.burstSprite6;
        }
        this.burstSprite6 = cropBitmap(getFightEffectsSheet(), 203, 118, 28, 28);
        return this.burstSprite6;
    }

    public Bitmap getBurstSprite7() {
        if (this.burstSprite7 != null) {
            return this.burstSprite7;
        }
        this.burstSprite7 = cropBitmap(getFightEffectsSheet(), 232, 118, 28, 28);
        return this.burstSprite7;
    }

    public Bitmap getBurstSprite8() {
        if (this.burstSprite8 != null) {
            return this.burstSprite8;
        }
        this.burstSprite8 = cropBitmap(getFightEffectsSheet(), 261, 118, 28, 28);
        return this.burstSprite8;
    }

    public Bitmap getBurstSprite9() {
        if (this.burstSprite9 != null) {
            return this.burstSprite9;
        }
        this.burstSprite9 = cropBitmap(getFightEffectsSheet(), 290, 118, 28, 28);
        return this.burstSprite9;
    }

    public Bitmap getBurstSprite10() {
        if (this.burstSprite10 != null) {
            return this.burstSprite10;
        }
        this.burstSprite10 = cropBitmap(getFightEffectsSheet(), 319, 118, 28, 28);
        return this.burstSprite10;
    }

    public Bitmap getWideBanner() {
        if (this.wideBanner != null) {
            return this.wideBanner;
        }
        // Large 545×101 crop from the sheet's top-left corner; the effect and burst rows start
        // below it at y 118.
        this.wideBanner = cropBitmap(getFightEffectsSheet(), 1, 1, 545, 101);
        return this.wideBanner;
    }

    public Bitmap getHeartIconC(boolean colored) {
        if (this.heartIconC != null) {
            return this.heartIconC;
        }
        // Same scheme as getHeartIconA, at row y 94.
        this.heartIconC = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 94, 16, 16);
        return this.heartIconC;
    }

    public Bitmap getSidePanelA() {
        if (this.sidePanelA != null) {
            return this.sidePanelA;
        }
        // Crops a 13×128 strip, then halves it with integer division to 6×64, without filtering.
        // The field ends up holding the scaled copy, while cropBitmap registered only the unscaled
        // crop in the tracking list.
        this.sidePanelA = cropBitmap(getFightEffectsSheet(), 549, 1, 13, 128);
        this.sidePanelA = Bitmap.createScaledBitmap(this.sidePanelA, this.sidePanelA.getWidth() / 2, this.sidePanelA.getHeight() / 2, false);
        return this.sidePanelA;
    }

    public Bitmap getHeartIconD(boolean colored) {
        if (this.heartIconD != null) {
            return this.heartIconD;
        }
        // Same scheme as getHeartIconA, at row y 77.
        this.heartIconD = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 77, 16, 16);
        return this.heartIconD;
    }

    public Bitmap getSidePanelB() {
        if (this.sidePanelB != null) {
            return this.sidePanelB;
        }
        // Same crop-and-halve steps as getSidePanelA, taken from the strip two pixels to its right
        // of the first strip's end (x 564).
        this.sidePanelB = cropBitmap(getFightEffectsSheet(), 564, 1, 13, 128);
        this.sidePanelB = Bitmap.createScaledBitmap(this.sidePanelB, this.sidePanelB.getWidth() / 2, this.sidePanelB.getHeight() / 2, false);
        return this.sidePanelB;
    }

    public Bitmap getHeartIconE(boolean colored) {
        if (this.heartIconE != null) {
            return this.heartIconE;
        }
        // Same scheme as getHeartIconA, at row y 6.
        this.heartIconE = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 6, 16, 16);
        return this.heartIconE;
    }

    /**
     * Maps indices 0 to 9 onto bursts 1 to 10. Any other index, negative or 10 and above, falls
     * back to the first burst instead of failing.
     */
    public Bitmap getBurstSpriteByIndex(int index) {
        switch (index) {
            case 0:
                return getBurstSprite1();
            case 1:
                return getBurstSprite2();
            case 2:
                return getBurstSprite3();
            case 3:
                return getBurstSprite4();
            case 4:
                return getBurstSprite5();
            case 5:
                return getBurstSprite6();
            case 6:
                return getBurstSprite7();
            case 7:
                return getBurstSprite8();
            case 8:
                return getBurstSprite9();
            case 9:
                return getBurstSprite10();
            default:
                return getBurstSprite1();
        }
    }

    public Bitmap getCosmeticBase() {
        if (this.cosmeticBase != null) {
            return this.cosmeticBase;
        }
        // The 16×16 cell in the sheet's top-left corner.
        this.cosmeticBase = cropBitmap(getCosmeticsSheet(), 0, 0, 16, 16);
        return this.cosmeticBase;
    }

    public Bitmap getHeartIconF(boolean colored) {
        if (this.heartIconF != null) {
            return this.heartIconF;
        }
        // Same scheme as getHeartIconA, at row y 24.
        this.heartIconF = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 24, 16, 16);
        return this.heartIconF;
    }

    public Bitmap getOrnament1() {
        if (this.ornament1 != null) {
            return this.ornament1;
        }
        // Both ornaments are 54×54 at y 119. Ornament 2 sits left of this one, at x 349 versus
        // 405.
        this.ornament1 = cropBitmap(getFightEffectsSheet(), 405, 119, 54, 54);
        return this.ornament1;
    }

    public Bitmap getButtonLarge1() {
        if (this.buttonLarge1 != null) {
            return this.buttonLarge1;
        }
        // The buttons sheet stacks 110×42 cells down column x 1 every 43 pixels (y 1, 44, 87 …
        // 302). Each is stretched to 200×100 without filtering, so the cached field holds the
        // scaled copy and only the unscaled crop is in the tracking list.
        this.buttonLarge1 = cropBitmap(getButtonsSheet(), 1, 173, 110, 42);
        this.buttonLarge1 = Bitmap.createScaledBitmap(this.buttonLarge1, 200, 100, false);
        return this.buttonLarge1;
    }

    public Bitmap getOrnament2() {
        if (this.ornament2 != null) {
            return this.ornament2;
        }
        this.ornament2 = cropBitmap(getFightEffectsSheet(), 349, 119, 54, 54);
        return this.ornament2;
    }

    public Bitmap getButtonLarge2() {
        if (this.buttonLarge2 != null) {
            return this.buttonLarge2;
        }
        this.buttonLarge2 = cropBitmap(getButtonsSheet(), 1, 302, 110, 42);
        this.buttonLarge2 = Bitmap.createScaledBitmap(this.buttonLarge2, 200, 100, false);
        return this.buttonLarge2;
    }

    public Bitmap getHeartSmall() {
        if (this.heartSmall != null) {
            return this.heartSmall;
        }
        // Cut at a fixed x, so unlike the lettered heart icons it ignores the seasonal offset.
        this.heartSmall = cropBitmap(getHeartsSheet(), 148, 0, 25, 45);
        return this.heartSmall;
    }

    public Bitmap getButtonLarge3() {
        if (this.buttonLarge3 != null) {
            return this.buttonLarge3;
        }
        this.buttonLarge3 = cropBitmap(getButtonsSheet(), 1, 1, 110, 42);
        this.buttonLarge3 = Bitmap.createScaledBitmap(this.buttonLarge3, 200, 100, false);
        return this.buttonLarge3;
    }

    public Bitmap getHeartTiny() {
        if (this.heartTiny != null) {
            return this.heartTiny;
        }
        // An 8×13 crop at a fixed position, also unaffected by the seasonal offset.
        this.heartTiny = cropBitmap(getHeartsSheet(), 65, 62, 8, 13);
        return this.heartTiny;
    }

    public Bitmap getButtonLarge4() {
        if (this.buttonLarge4 != null) {
            return this.buttonLarge4;
        }
        this.buttonLarge4 = cropBitmap(getButtonsSheet(), 1, 87, 110, 42);
        this.buttonLarge4 = Bitmap.createScaledBitmap(this.buttonLarge4, 200, 100, false);
        return this.buttonLarge4;
    }

    public Bitmap getHeartIconG(boolean colored) {
        if (this.heartIconG != null) {
            return this.heartIconG;
        }
        // Same scheme as getHeartIconA, at row y 60.
        this.heartIconG = cropBitmap(getHeartsSheet(), getHeartOffset(colored) + 7, 60, 16, 16);
        return this.heartIconG;
    }

    public Bitmap getButtonLarge5() {
        if (this.buttonLarge5 != null) {
            return this.buttonLarge5;
        }
        this.buttonLarge5 = cropBitmap(getButtonsSheet(), 1, 259, 110, 42);
        this.buttonLarge5 = Bitmap.createScaledBitmap(this.buttonLarge5, 200, 100, false);
        return this.buttonLarge5;
    }

    public Bitmap getButtonLarge6() {
        if (this.buttonLarge6 != null) {
            return this.buttonLarge6;
        }
        this.buttonLarge6 = cropBitmap(getButtonsSheet(), 1, 216, 110, 42);
        this.buttonLarge6 = Bitmap.createScaledBitmap(this.buttonLarge6, 200, 100, false);
        return this.buttonLarge6;
    }

    public Bitmap getButtonLarge7() {
        if (this.buttonLarge7 != null) {
            return this.buttonLarge7;
        }
        this.buttonLarge7 = cropBitmap(getButtonsSheet(), 1, 44, 110, 42);
        this.buttonLarge7 = Bitmap.createScaledBitmap(this.buttonLarge7, 200, 100, false);
        return this.buttonLarge7;
    }

    public Bitmap getButtonLarge8() {
        if (this.buttonLarge8 != null) {
            return this.buttonLarge8;
        }
        this.buttonLarge8 = cropBitmap(getButtonsSheet(), 1, 130, 110, 42);
        this.buttonLarge8 = Bitmap.createScaledBitmap(this.buttonLarge8, 200, 100, false);
        return this.buttonLarge8;
    }

    public Bitmap getFightButton() {
        if (this.fightButton != null) {
            return this.fightButton;
        }
        // Cut from below the last large button at y 345. It is 64×42 and, unlike the large
        // buttons, kept at its sheet size.
        this.fightButton = cropBitmap(getButtonsSheet(), 1, 345, 64, 42);
        return this.fightButton;
    }

    /**
     * Soul-state sprites are 16×29 cells of the hearts sheet. The flag chooses the row: y 205 when
     * set, y 145 when not. Each result is cached in its own field, so asking for one version never
     * replaces the other.
     */
    public Bitmap getShieldBitmap(boolean invincible) {
        if (invincible) {
            if (this.shieldBitmapInvincible != null) {
                return this.shieldBitmapInvincible;
            }
            this.shieldBitmapInvincible = cropBitmap(getHeartsSheet(), 1, 205, 16, 29);
            return this.shieldBitmapInvincible;
        }
        if (this.shieldBitmap != null) {
            return this.shieldBitmap;
        }
        this.shieldBitmap = cropBitmap(getHeartsSheet(), 1, 145, 16, 29);
        return this.shieldBitmap;
    }

    public ArrayList<Bitmap> getShieldFrames() {
        if (this.shieldFrames != null) {
            return this.shieldFrames;
        }
        // Four 16×29 frames in row y 145 at x 18, 35, 52 and 69, between the plain shield at x 1
        // and the dash cell at x 86.
        this.shieldFrames = sliceFrames(getHeartsSheet(), 18, 145, 4, 1, 4, 16, 29);
        return this.shieldFrames;
    }

    public Bitmap getDashSprite(boolean invincible) {
        if (invincible) {
            if (this.dashSpriteInvincible != null) {
                return this.dashSpriteInvincible;
            }
            // Column x 86 of the same two rows used by getShieldBitmap.
            this.dashSpriteInvincible = cropBitmap(getHeartsSheet(), 86, 205, 16, 29);
            return this.dashSpriteInvincible;
        }
        if (this.dashSprite != null) {
            return this.dashSprite;
        }
        this.dashSprite = cropBitmap(getHeartsSheet(), 86, 145, 16, 29);
        return this.dashSprite;
    }

    public Bitmap getDirectionalSprite(boolean invincible) {
        if (invincible) {
            if (this.directionalSpriteInvincible != null) {
                return this.directionalSpriteInvincible;
            }
            // Column x 103, rows y 205 and y 145.
            this.directionalSpriteInvincible = cropBitmap(getHeartsSheet(), 103, 205, 16, 29);
            return this.directionalSpriteInvincible;
        }
        if (this.directionalSprite != null) {
            return this.directionalSprite;
        }
        this.directionalSprite = cropBitmap(getHeartsSheet(), 103, 145, 16, 29);
        return this.directionalSprite;
    }

    public Bitmap getDefaultBitmap(boolean invincible) {
        if (invincible) {
            if (this.defaultBitmapInvincible != null) {
                return this.defaultBitmapInvincible;
            }
            // Column x 120, rows y 205 and y 145.
            this.defaultBitmapInvincible = cropBitmap(getHeartsSheet(), 120, 205, 16, 29);
            return this.defaultBitmapInvincible;
        }
        if (this.defaultBitmap != null) {
            return this.defaultBitmap;
        }
        this.defaultBitmap = cropBitmap(getHeartsSheet(), 120, 145, 16, 29);
        return this.defaultBitmap;
    }

    public Bitmap getJumpBitmap(boolean invincible) {
        if (invincible) {
            if (this.jumpBitmapInvincible != null) {
                return this.jumpBitmapInvincible;
            }
            // Column x 137, rows y 205 and y 145.
            this.jumpBitmapInvincible = cropBitmap(getHeartsSheet(), 137, 205, 16, 29);
            return this.jumpBitmapInvincible;
        }
        if (this.jumpBitmap != null) {
            return this.jumpBitmap;
        }
        this.jumpBitmap = cropBitmap(getHeartsSheet(), 137, 145, 16, 29);
        return this.jumpBitmap;
    }

    public Bitmap getLaneSprite(boolean invincible) {
        if (invincible) {
            if (this.laneSpriteInvincible != null) {
                return this.laneSpriteInvincible;
            }
            // Column x 154, rows y 205 and y 145.
            this.laneSpriteInvincible = cropBitmap(getHeartsSheet(), 154, 205, 16, 29);
            return this.laneSpriteInvincible;
        }
        if (this.laneSprite != null) {
            return this.laneSprite;
        }
        this.laneSprite = cropBitmap(getHeartsSheet(), 154, 145, 16, 29);
        return this.laneSprite;
    }

    public Bitmap getSoulBitmap() {
        if (this.soulBitmap != null) {
            return this.soulBitmap;
        }
        // Has no flagged variant: a single cell at x 1 of row y 175, which the shoot, shooter and
        // slash sprites share.
        this.soulBitmap = cropBitmap(getHeartsSheet(), 1, 175, 16, 29);
        return this.soulBitmap;
    }

    public Bitmap getShootBitmap(boolean invincible) {
        if (invincible) {
            if (this.shootBitmapInvincible != null) {
                return this.shootBitmapInvincible;
            }
            // This group uses a second pair of rows, y 235 when the flag is set and y 175 when
            // not, at column x 18.
            this.shootBitmapInvincible = cropBitmap(getHeartsSheet(), 18, 235, 16, 29);
            return this.shootBitmapInvincible;
        }
        if (this.shootBitmap != null) {
            return this.shootBitmap;
        }
        this.shootBitmap = cropBitmap(getHeartsSheet(), 18, 175, 16, 29);
        return this.shootBitmap;
    }

    public Bitmap getShooterSprite(boolean invincible) {
        if (invincible) {
            if (this.shooterSpriteInvincible != null) {
                return this.shooterSpriteInvincible;
            }
            // Column x 35 of rows y 235 and y 175.
            this.shooterSpriteInvincible = cropBitmap(getHeartsSheet(), 35, 235, 16, 29);
            return this.shooterSpriteInvincible;
        }
        if (this.shooterSprite != null) {
            return this.shooterSprite;
        }
        this.shooterSprite = cropBitmap(getHeartsSheet(), 35, 175, 16, 29);
        return this.shooterSprite;
    }

    public Bitmap getSlashBitmap(boolean invincible) {
        if (invincible) {
            if (this.slashBitmapInvincible != null) {
                return this.slashBitmapInvincible;
            }
            // Column x 52 of rows y 235 and y 175.
            this.slashBitmapInvincible = cropBitmap(getHeartsSheet(), 52, 235, 16, 29);
            return this.slashBitmapInvincible;
        }
        if (this.slashBitmap != null) {
            return this.slashBitmap;
        }
        this.slashBitmap = cropBitmap(getHeartsSheet(), 52, 175, 16, 29);
        return this.slashBitmap;
    }

    public Bitmap getSpriteBitmap() {
        if (this.spriteBitmap != null) {
            return this.spriteBitmap;
        }
        // Cosmetics rows y 50, 67 and 84 hold 16×16 cells at x 1, 18, 35 and 52, one pixel right
        // of the y 33 icon row's columns.
        this.spriteBitmap = cropBitmap(getCosmeticsSheet(), 1, 50, 16, 16);
        return this.spriteBitmap;
    }

    public Bitmap getFlashingSpriteBitmap() {
        if (this.flashingSpriteBitmap != null) {
            return this.flashingSpriteBitmap;
        }
        this.flashingSpriteBitmap = cropBitmap(getCosmeticsSheet(), 18, 50, 16, 16);
        return this.flashingSpriteBitmap;
    }

    public Bitmap getHaloBitmap() {
        if (this.haloBitmap != null) {
            return this.haloBitmap;
        }
        this.haloBitmap = cropBitmap(getCosmeticsSheet(), 35, 50, 16, 16);
        return this.haloBitmap;
    }

    public Bitmap getScaledSpriteBitmap() {
        if (this.scaledSpriteBitmap != null) {
            return this.scaledSpriteBitmap;
        }
        this.scaledSpriteBitmap = cropBitmap(getCosmeticsSheet(), 52, 50, 16, 16);
        return this.scaledSpriteBitmap;
    }

    public Bitmap getSoulGlowBitmap() {
        if (this.soulGlowBitmap != null) {
            return this.soulGlowBitmap;
        }
        // First cell of cosmetics row y 67.
        this.soulGlowBitmap = cropBitmap(getCosmeticsSheet(), 1, 67, 16, 16);
        return this.soulGlowBitmap;
    }

    public Bitmap getHaloImage() {
        if (this.haloImage != null) {
            return this.haloImage;
        }
        this.haloImage = cropBitmap(getCosmeticsSheet(), 18, 67, 16, 16);
        return this.haloImage;
    }

    public Bitmap getSpikeImage() {
        if (this.spikeImage != null) {
            return this.spikeImage;
        }
        this.spikeImage = cropBitmap(getCosmeticsSheet(), 35, 67, 16, 16);
        return this.spikeImage;
    }

    public Bitmap getTopImage() {
        if (this.topImage != null) {
            return this.topImage;
        }
        this.topImage = cropBitmap(getCosmeticsSheet(), 52, 67, 16, 16);
        return this.topImage;
    }

    public Bitmap getAvatarBitmap() {
        if (this.avatarBitmap != null) {
            return this.avatarBitmap;
        }
        // Row y 84 holds only two cells, x 1 and x 18.
        this.avatarBitmap = cropBitmap(getCosmeticsSheet(), 1, 84, 16, 16);
        return this.avatarBitmap;
    }

    public Bitmap getGlowBitmap() {
        if (this.glowBitmap != null) {
            return this.glowBitmap;
        }
        this.glowBitmap = cropBitmap(getCosmeticsSheet(), 18, 84, 16, 16);
        return this.glowBitmap;
    }

    public Bitmap getFadeBulletImage() {
        if (this.fadeBulletImage != null) {
            return this.fadeBulletImage;
        }
        // Row y 252 of the fight-effects sheet holds 28×28 cells every 29 pixels. The two bullets
        // are at x 1 and 30, and the six attack frames follow from x 59 to x 204.
        this.fadeBulletImage = cropBitmap(getFightEffectsSheet(), 1, 252, 28, 28);
        return this.fadeBulletImage;
    }

    public Bitmap getYellowBulletImage() {
        if (this.yellowBulletImage != null) {
            return this.yellowBulletImage;
        }
        this.yellowBulletImage = cropBitmap(getFightEffectsSheet(), 30, 252, 28, 28);
        return this.yellowBulletImage;
    }

    public Bitmap getAttackFrame1() {
        if (this.attackFrame1 != null) {
            return this.attackFrame1;
        }
        this.attackFrame1 = cropBitmap(getFightEffectsSheet(), 59, 252, 28, 28);
        return this.attackFrame1;
    }

    public Bitmap getAttackFrame2() {
        if (this.attackFrame2 != null) {
            return this.attackFrame2;
        }
        this.attackFrame2 = cropBitmap(getFightEffectsSheet(), 88, 252, 28, 28);
        return this.attackFrame2;
    }

    public Bitmap getAttackFrame3() {
        if (this.attackFrame3 != null) {
            return this.attackFrame3;
        }
        this.attackFrame3 = cropBitmap(getFightEffectsSheet(), 117, 252, 28, 28);
        return this.attackFrame3;
    }

    public Bitmap getAttackFrame4() {
        if (this.attackFrame4 != null) {
            return this.attackFrame4;
        }
        this.attackFrame4 = cropBitmap(getFightEffectsSheet(), 146, 252, 28, 28);
        return this.attackFrame4;
    }

    public Bitmap getAttackFrame5() {
        if (this.attackFrame5 != null) {
            return this.attackFrame5;
        }
        this.attackFrame5 = cropBitmap(getFightEffectsSheet(), 175, 252, 28, 28);
        return this.attackFrame5;
    }

    public Bitmap getAttackFrame6() {
        if (this.attackFrame6 != null) {
            return this.attackFrame6;
        }
        this.attackFrame6 = cropBitmap(getFightEffectsSheet(), 204, 252, 28, 28);
        return this.attackFrame6;
    }

    /**
     * The knife animation's frames: the six attack frame crops in order.
     */
    public ArrayList getSpriteTint() {
        // Returns a new list on every call, but the bitmaps in it are the shared cached crops.
        // Changing the list does not touch the cache, while recycling a frame would affect every
        // other user of it.
        ArrayList frames = new ArrayList();
        frames.add(getAttackFrame1());
        frames.add(getAttackFrame2());
        frames.add(getAttackFrame3());
        frames.add(getAttackFrame4());
        frames.add(getAttackFrame5());
        frames.add(getAttackFrame6());
        return frames;
    }

    /**
     * Unlike the other flagged sprites, both marker versions share row y 265: x 1 when the flag is
     * set and x 18 when not.
     */
    public Bitmap getMarkerBitmap(boolean invincible) {
        if (invincible) {
            if (this.markerBitmapInvincible != null) {
                return this.markerBitmapInvincible;
            }
            this.markerBitmapInvincible = cropBitmap(getHeartsSheet(), 1, 265, 16, 29);
            return this.markerBitmapInvincible;
        }
        if (this.markerBitmap != null) {
            return this.markerBitmap;
        }
        this.markerBitmap = cropBitmap(getHeartsSheet(), 18, 265, 16, 29);
        return this.markerBitmap;
    }
}
