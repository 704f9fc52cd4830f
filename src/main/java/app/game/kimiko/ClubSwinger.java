/*
 * A multi-part figure drawn from separate body sprites, whose arms and club are driven by an
 * integer pose index. Tweens and a swing timeline pass float progress to setArmPose, which rounds
 * it and lets applyPoseState switch visibility flags, arm bitmaps and club placement. Each update
 * advances the idle animations, places the rotating club arm from armFrame, and steps every
 * unfinished timeline. draw reads the flags to layer the parts, including a horizontally mirrored
 * pass for the hand and arms. String events arriving through test change the face or trigger
 * raising, lowering and the club swing.
 */
package app.game.kimiko;

import app.actor.Entity;
import app.actor.Sprite;
import app.audio.BattleState;

import app.timeline.Timeline;
import app.timeline.TweenEvent;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class ClubSwinger extends Entity {
	
	/**
	 * These visibility and mode flags are read by draw, and applyPoseState rewrites most of them
	 * whenever the pose changes.
	 */
	private boolean posing, swingState = false, headShown = true, bodyVisible, clubShown, clubHeld,
    rightArmShown, leftArmShown, eyeLeftShown, eyeRightShown, fallen, swingEnabled = true;

    private Timeline swingTimeline;
    Timeline lowerTween;
    Timeline raiseTween;

    /**
     * The three idle offsets are rewritten on every animated update and added to part positions in
     * draw. The alphas are cast to int for Paint, so they belong in 0 to 255.
     */
    private float swingDamping = 0.4f, bobOffset = 0f, breathOffset = 0f, swayOffset = -2f, leftOffset, rightOffset, 
    clubAlphaMax = 160f, shadowAlpha = 0f, headAlpha = 0f, bodyAlpha = 255f, clubReach = 1.0f;

    /**
     * A positive requestedPose would override armPose in applyPoseState. armFrame is the frame
     * index chosen by the last pose, and applyArmPose reads it later.
     */
    private int requestedPose = 0, armFrame = 0;

    /**
     * armPoseMax is the fully raised pose. raiseArms and lowerArms compare armPose against 0 and
     * against this value to decide whether a tween may start.
     */
    private float armPoseMax = 4f, armPoseStep = 0.4f;
    /**
     * This is the length of one mouth cycle, measured on the image timer and re-rolled in
     * advanceFrames.
     */
    private int cycleLength = 100;
    private float velocityX, velocityY;

	private Sprite headPart, torsoPart, bannerPart, facePart, legPart, chestPart,
	clubArmPart, leftHandPart, rightHandPart, hipPart, footPart, mouthPart, leftEyePart, rightEyePart,
	rightClubPart, clubPart, rightArmPart, leftArmPart;

	private Animator2 mouthAnim, bobAnim, breathAnim, swayAnim;

	private ArrayList rightArmFrames, leftArmFrames, mouthFrames;

    /**
     * A new cycle length is cycleMin plus a random value below cycleJitter, so it falls between
     * 100 and 449.
     */
    private int cycleJitter = 350, cycleMin = 100;
    private int armPose;
    private boolean usePoseOffset = true, resetPending = true, hidden = false;


	public ClubSwinger(float x, float y, BattleState arena, float layer) {
        super(x, y, arena, layer);
        scale /= 2.5f;
        headPart = new Sprite(arena.getViewport().getOniSprites().getHeadImage(), 0, -30);
        clubArmPart = new Sprite(arena.getViewport().getOniSprites().getHeadImage(), 0, -30);
        torsoPart = new Sprite(arena.getViewport().getOniSprites().getTorsoImage(), 0, -45);
        bannerPart = new Sprite(arena.getViewport().getOniSprites().getBannerImage(), 0, 100);
        facePart = new Sprite(arena.getViewport().getOniSprites().getNormalFaceImage(), 0, -105);
        legPart = new Sprite(arena.getViewport().getOniSprites().getLegImage(), 0, 5);
        chestPart = new Sprite(arena.getViewport().getOniSprites().getChestImage(), 0, 40);
        leftHandPart = new Sprite(arena.getViewport().getOniSprites().getLeftHandImage(), -60, -20);
        rightHandPart = new Sprite(arena.getViewport().getOniSprites().getRightHandImage(), 60, -20);
        hipPart = new Sprite(arena.getViewport().getOniSprites().getHipImage(), 32, -55);
        footPart = new Sprite(arena.getViewport().getOniSprites().getFootImage(), 0, -3);
        mouthPart = new Sprite(arena.getViewport().getOniSprites().getFootImage(), -2, -99);
        leftEyePart = new Sprite(arena.getViewport().getOniSprites().getLeftEyeImage(), 0, -105);
        rightEyePart = new Sprite(arena.getViewport().getOniSprites().getRightEyeImage(), 0, -105);
        rightClubPart = new Sprite(arena.getViewport().getOniSprites().getRightClubImage(), 160, 22);
        clubPart = new Sprite(arena.getViewport().getOniSprites().getClubImage(), 0, 0);

        mouthFrames = arena.getViewport().getOniSprites().getMouthFrames();

        // The loop spans every loaded mouth frame, and advanceFrames rounds its value to a list
        // index.
        mouthAnim = new LoopAnimator(0.5f, 0, mouthFrames.size() - 1, false, true);

        // mouthPart was built with the foot image; this swaps in the first mouth frame before the
        // first draw.
        mouthPart.bitmap = (Bitmap)mouthFrames.get(0);
 
        bobAnim = new LoopAnimator(0.6f, 0, 2, true, true);
        swayAnim = new LoopAnimator(0.3f, 0, 2, true, true);
        breathAnim = new LoopAnimator(0.6f, -1, 1, true, true);

        solid = false;
        repeating = true;

        hitTop = 40f;
        hitLeft = 60f;
        hitRight = 60f;
        hitBottom = 40f;

        rightArmFrames = arena.getViewport().getOniSprites().getRightArmFrames(); 
        rightArmPart = new Sprite((Bitmap)rightArmFrames.get(0), 97, -20);

      
        leftArmFrames = arena.getViewport().getOniSprites().getLeftArmFrames(); 
        leftArmPart = new Sprite((Bitmap)leftArmFrames.get(0), 95, -95);

        // Each progress value goes through setArmPose, which rounds it to a whole pose and
        // reapplies the pose state, so the arms step through discrete poses instead of blending.
        raiseTween = new Timeline(0, false, false).appendTween1D("raise arms", armPoseStep, 0f, armPoseMax, progress -> {
            //updates the arm pose by setting the tween's progress
            setArmPose(progress);
        });

        lowerTween = new Timeline(0, false, false).appendTween1D("lower arms", armPoseStep, armPoseMax, 0f, progress -> {
            //updates the arm pose by setting the tween's progress
            setArmPose(progress);
        });

        // These are computed once from the scale set above; rescale does not recompute the side
        // offsets.
        leftOffset = -110f * scale;
        rightOffset = 130f * scale;
    }

    /**
     * Horizontal velocity takes priority over vertical. The result is negated and scaled:
     * velocityX 10 at scale 0.4 gives -4 * 1.2 = -4.8, while velocityY alone uses a factor of 2.
     * With no velocity the result is 0.
     */
    private float armSwingOffset() {
        float rawOffset;

        if(velocityX != 0) {
            rawOffset = velocityX * scale * 1f * -1f;
			return rawOffset * 1.2f;
        } else if(velocityY != 0) {
            rawOffset = velocityY * scale * 1f * -1f;
			return rawOffset * 2f;
        } else {
            return 0f;
        }
    }

    private void stepAnimation(float delta) {
        if (swingEnabled) {
            // The pairing crosses over: bobAnim feeds bobOffset, but swayAnim feeds breathOffset
            // and breathAnim feeds swayOffset.
            bobOffset = bobAnim.update(delta) * scale;
            breathOffset = swayAnim.update(delta) * scale;
            swayOffset = breathAnim.update(delta) * scale;

            // The cycle timer (image) grows by getDelta(), not by delta. While swingEnabled is false, the
            // offsets and the mouth stay frozen.
            image += getDelta();

            advanceFrames(delta);
		}
	}

    private void advanceFrames(float delta) {
        mouthAnim.update(delta);
        // Rounds the loop value to the nearest frame index.
        mouthPart.bitmap = (Bitmap)mouthFrames.get(Math.round(mouthAnim.getValue()));

        // Subtracting keeps the overshoot, so image 103 with cycleLength 100 leaves 3. The mouth
        // restarts and a new length is rolled only if its loop has finished; otherwise the timer
        // just wraps.
        if (image > cycleLength) {
            image = image - cycleLength;

            if (mouthAnim.isDone()) {
				mouthAnim.reset();
                cycleLength = cycleMin + battle.getRandom().nextInt(cycleJitter);
            }
        }
    }

    private void lowerArms() {
        // Lowering starts only from the fully raised pose, so a call at any other pose does
        // nothing. The raise tween is paused and reset so the two tweens never drive setArmPose at
        // once.
        if (armPose == armPoseMax) {
            lowerTween.reset();
            lowerTween.start();
            raiseTween.pause();
            raiseTween.reset();
        }
    }

    private void raiseArms() {
        // Mirrors lowerArms and acts only from pose 0.
        if (armPose == 0) {
            raiseTween.reset();
            raiseTween.start();
            lowerTween.pause();
            lowerTween.reset();
        }
    }

    private void resetNormalFace() {
        facePart.bitmap = battle.getViewport().getOniSprites().getNormalFaceImage();
    }

	// Places the club arm for the given swing frame of the visible arm.
	private void applyArmPose(int pose) {
        
        // draw uses clubArmPart.scale as a rotation angle in degrees, not as a size. Left-arm
        // frames 0 to 4 and right-arm frames 0 to 2 have placements; any other frame leaves the
        // previous placement in place.
        if (leftArmShown) {
            switch (pose) {
                case 4:
					clubArmPart.x = 0; clubArmPart.y = -30; clubArmPart.scale = 0;
                    break;

                case 3:
					clubArmPart.x = 0; clubArmPart.y = -75; clubArmPart.scale = 20;
                    break;

                case 2:
					clubArmPart.x = 0; clubArmPart.y = -125; clubArmPart.scale = 60;
                    break;

                case 1:
					clubArmPart.x = 95; clubArmPart.y = -180; clubArmPart.scale = 120;
                    break;

                default:
                    break;
            }
            
            if (pose == 0) {
				clubArmPart.x = 150; clubArmPart.y = -180; clubArmPart.scale = 150;
            }
        }
        
        // Both blocks run, but none of the pose cases shows both arms at once, so at most one of
        // them applies.
        if (rightArmShown) {
            switch (pose) {
                case 2: 
                    clubArmPart.x = 200; clubArmPart.y = -110; clubArmPart.scale = 200;
                    break;
                
                case 1: 
                    clubArmPart.x = 200; clubArmPart.y = 40; clubArmPart.scale = 260;
                    break;

                default:
                    break;
            }

            if (pose == 0) {
                clubArmPart.x = 110; clubArmPart.y = 90; clubArmPart.scale = 300;
            }
        }
    }

    // Sets part visibility, arm frames and club images for the current pose.
    private void applyPoseState() {
        // requestedPose stays 0 in this class, so armPose alone selects the case.
        if (requestedPose > 0)
            armPose = requestedPose;

         // The pose map runs as follows. Pose 0 is idle and the only collidable pose. Poses 1 to 3
         // show right-arm frames 0 to 2, and 4 to 8 show left-arm frames 0 to 4. Poses 9 to 12
         // step the left arm back through frames 3 to 0 with swingState on, and 10 to 12 also
         // place the club. Poses 13 and 14 show right-arm frames 2 and 1 with the raised club.
         // Pose 15 holds the lowered club, and 16 hides the club and shows the alternate held
         // club. Any other value changes nothing.
         switch (armPose) {
            case 0:
                collidable = true;
                rightArmShown = false;
                leftArmShown = false;
                break;

            case 16:
                headShown = false;
                clubHeld = true;
                swingState = false;
                collidable = false;
                rightArmShown = false;
				armFrame = 1;
                leftArmShown = false;
                rightClubPart.bitmap = battle.getViewport().getOniSprites().getRightClubAltImage();
				rightClubPart.x = 80; rightClubPart.y = 60;
                clubShown = false;
                break;

            case 15:
                headShown = false;
                clubHeld = true;
                swingState = false;
                collidable = false;
                rightArmShown = false;
				armFrame = 1;
                rightArmPart.bitmap = (Bitmap)rightArmFrames.get(1);
                leftArmShown = false;
                clubShown = true;
				clubPart.y = 40; clubPart.x = 230;
                clubPart.bitmap = battle.getViewport().getOniSprites().getClubLoweredImage();
                break;

            case 14:
                headShown = false;
                clubHeld = false;
                swingState = true;
                collidable = false;
                rightArmShown = true;
				armFrame = 1;
                rightArmPart.bitmap = (Bitmap)rightArmFrames.get(1);
                leftArmShown = false;
                clubShown = true;
				clubPart.y = 0; clubPart.x = 250;
				clubPart.bitmap = battle.getViewport().getOniSprites().getClubRaisedImage();
                break;

            case 13:
                headShown = false;
                clubHeld = false;
                swingState = true;
                collidable = false;
                rightArmShown = true;
				armFrame = 2;
                rightArmPart.bitmap = (Bitmap)rightArmFrames.get(2);
                leftArmShown = false;
                clubShown = true;
				clubPart.y = -190; clubPart.x = 230;
				clubPart.bitmap = battle.getViewport().getOniSprites().getClubRaisedImage();
                break;

            case 12:
                headShown = false;
                clubHeld = false;
                swingState = true;
                collidable = false;
                rightArmShown = false;
				armFrame = 0;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(0);
                leftArmShown = true;
                clubShown = true;
				clubPart.y = -190; clubPart.x = 45;
				clubPart.bitmap = battle.getViewport().getOniSprites().getClubHeldImage();
                break;

            case 11:
                headShown = false;
                clubHeld = false;
                swingState = true;
                collidable = false;
                rightArmShown = false;
				armFrame = 1;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(1);
                leftArmShown = true;
                clubShown = true;
				clubPart.y = -190; clubPart.x = -30;
				clubPart.bitmap = battle.getViewport().getOniSprites().getClubHeldImage();
                break;

            case 10:
                headShown = false;
                clubHeld = false;
                swingState = true;
                collidable = false;
                rightArmShown = false;
				armFrame = 2;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(2);
                leftArmShown = true;
                clubShown = true;
				clubPart.x = -80; clubPart.y = -100;
				clubPart.bitmap = battle.getViewport().getOniSprites().getClubImage();
                break;

            case 9:
                headShown = false;
                clubHeld = false;
                swingState = true;
                collidable = false;
                rightArmShown = false;
				armFrame = 3;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(3);
                leftArmShown = true;
                break;
 
            case 8:
                // Poses 1 to 8 leave headShown, swingState and the club flags at whatever earlier
                // poses set.
                collidable = false;
                rightArmShown = false;
				armFrame = 4;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(4);
                leftArmShown = true;
                break;

            case 7:
                collidable = false;
                rightArmShown = false;
				armFrame = 3;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(3);
                leftArmShown = true;
                break;

            case 6:
                collidable = false;
                rightArmShown = false;
				armFrame = 2;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(2);
                leftArmShown = true;
                break;
            
            case 5:
                collidable = false;
                rightArmShown = false;
				armFrame = 1;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(1);
                leftArmShown = true;
                break;

            case 4:
                collidable = false;
                rightArmShown = false;
				armFrame = 0;
                leftArmPart.bitmap = (Bitmap)leftArmFrames.get(0);
                leftArmShown = true;
                break;
 
            case 3:
                collidable = false;
                rightArmShown = true;
				armFrame = 2;
                rightArmPart.bitmap = (Bitmap)rightArmFrames.get(2);
                leftArmShown = false;
                break;

            case 2:
                collidable = false;
				armFrame = 1;        
                rightArmPart.bitmap = (Bitmap)rightArmFrames.get(1);
                rightArmShown = true;
                leftArmShown = false;
                break;

            case 1:
                collidable = false;
				armFrame = 0;
				rightArmPart.bitmap = (Bitmap)rightArmFrames.get(0);
                rightArmShown = true;
                leftArmShown = false;
                break;

            default:
                break;
        }
    }

    @Override
    public float getHitLeft() {
        // The horizontal bounds use the 40-unit fields, so at scale 0.4 the box spans x - 16 to x
        // + 16.
        return getX() - hitTop * scale;
    }

    @Override
    public float getHitTop() {
        // Adds bobOffset so the box follows the idle bob.
        return getY() - hitLeft * scale + bobOffset;
    }

    @Override
    public float getHitRight() {
        return getX() + hitBottom * scale;
    }

    @Override
    public float getHitBottom() {
        return getY() - hitRight * scale + bobOffset;
    }

    public void grabClub() {
        startSwing(true);
    }

    /**
     * With autoCollapse, extra steps are appended that call disableDraw and then return the figure
     * to its non-colliding rest flags.
     */
    public void startSwing(boolean autoCollapse) {
        posing = true;
        raiseTween.pause();
        raiseTween.reset();
        // The swing starts from pose 0, so the grab begins from the idle placement.
        armPose = Math.round(0f);
        applyPoseState();

        // Progress from both events goes through setArmPose. With the ranges passed here, the grab
        // spans poses 0 to 8 and the swing spans poses 8 to 15.
        TweenEvent grabEvent = new TweenEvent(0.0f, "grab club", 1, 0f, 8, progress -> {
            setArmPose(progress);
        });

        TweenEvent swingEvent = new TweenEvent(1.5f, "swing club", 0.4f, 8, 15, progress -> {
            setArmPose(progress);
        });

        final Timeline tl = new Timeline(0, true, true);
        
        tl.insertEvent(grabEvent);
        tl.insertEvent(swingEvent);

        //plays the sound effect
        tl.addEventAt(1.7f, "sound effect", () -> battle.getEffectsEngine().playSound659());

        //shakes the view
        tl.addEventAt(1.7f, "shake effect", () -> battle.getViewport().shake(true));
        
        // This step is appended after the timed events: the club sprite disappears, then the
        // timeline pauses before any collapse steps.
        tl.appendEvent("", () -> clubShown = false);
        tl.addPause(1);

        if (autoCollapse) {

            tl.appendEvent("", () -> disableDraw());

            // Restarts lowerTween directly, bypassing the pose check in lowerArms, so setArmPose
            // is driven back down toward pose 0 while the arms and club are hidden.
            tl.appendEvent("", () -> {
                posing = false;
                lowerTween.reset();
                lowerTween.start();
                leftArmShown = false;
                rightArmShown = false;
                swingState = false;
                collidable = false;
                headShown = true;
                clubHeld = false;
            });
        }

        // This replaces any earlier swing timeline, which update then stops updating.
        swingTimeline = tl;
    }

    @Override
    public float getLeftSideX() {
        // The side points use the offsets fixed in the constructor. With scale 0.4, rightOffset is
        // 52 and leftOffset is -44, so the left point is (x - 52, y - 44).
        return x - rightOffset;
    }

    public void knockBack() {
        fallen = true;
        // Pose 14 shows the right arm with the raised club, but fallen keeps draw from showing the
        // club and the rotating club arm.
        setArmPose(14f);
    }

    @Override
    public float getLeftSideY() {
        return y + leftOffset;
    }

    public void resetSwing() {
        // Does the same reset as the start of startSwing, without building a new swing timeline.
        posing = true;
        raiseTween.pause();
        raiseTween.reset();
        armPose = Math.round(0f);
        applyPoseState();
    }

    @Override
    public float getRightSideX() {
        return x + rightOffset;
    }

    @Override
    public float getRightSideY() {
        return y + leftOffset;
    }

    public  void collapse() {
        // hidden skips the body block in draw, but the eyes and the held club are drawn outside it
        // and can still appear. swingEnabled false freezes the idle animation.
        hidden = true;
        swingEnabled = false;
        eyeRightShown = false;
        bodyAlpha = 0;
        bodyVisible = false;
    }

    public void moveToGround() {
        bannerPart.bitmap = battle.getViewport().getOniSprites().getBannerAltImage();
        // Lowers the figure by 80 scaled units; resetState restores y to startY and restores the
        // normal banner.
        y = y + scale * 80;
	}

    @Override
    public void resetState() {
        // Pauses both arm tweens and returns armPose to 0, but does not reapply the pose state.
        // The visibility flags therefore keep their last values until the next pose change.
        super.resetState();

        armPose = 0;
        lowerTween.pause();

        raiseTween.pause();
        
        posing = false;

        fallen = false;

        bannerPart.bitmap = battle.getViewport().getOniSprites().getBannerImage();
        
        y = startY;

        lowerArms();

        usePoseOffset = true;

        swingEnabled = true;

        clubArmPart.scaleY = clubArmPart.startScaleY;

        resetPending = true;
    }
    
    public void setArmsRaised(boolean armsRaised) {
        posing = armsRaised;
    }

    @Override
    public void update(float delta) {
        // Order matters here: applyArmPose uses the armFrame set by tween callbacks during the
        // previous update, because the tweens are stepped after it.
        super.update(delta);

        stepAnimation(delta);

        if (swingState) {
            applyArmPose(armFrame);
        }

        // Finished timelines are no longer stepped.
        if (lowerTween != null && !lowerTween.isFinished()) {
            lowerTween.update(delta);
        }

        if (raiseTween != null && !raiseTween.isFinished()) {
            raiseTween.update(delta);
        }

        if (swingTimeline != null && !swingTimeline.isFinished()) {
            swingTimeline.update(delta);
        }
    }

    public void setBodyAlpha(float newAlpha) {
        bodyAlpha = newAlpha;
    }

    public void setShadowAlpha(float newAlpha) {
        shadowAlpha = newAlpha;
    }

	@Override
    public void draw(Canvas canvas, Paint paint) {
        if (!hidden) {
        	// Paint is shared with other draws; its alpha is set for each part and restored to 255
        	// at the end.
        	paint.setAlpha((int)bodyAlpha);
	        if (clubShown && !fallen) {
	        	paint.setAlpha((int)clubAlphaMax);
	            drawAligned(canvas, paint, clubPart.bitmap, clubPart.x, clubPart.y);
	            // Alpha goes back to full opacity rather than bodyAlpha, so while the club is
	            // shown the remaining parts draw at 255.
	            paint.setAlpha(255);
	        }
	
	        if (headShown) {
	            drawAligned(canvas, paint, headPart.bitmap, headPart.x + swayOffset, headPart.y + bobOffset);
	        }
	
	        if (swingState && !fallen) {
	            float poseOffsetY = 0f;

	            if (usePoseOffset) {
	                poseOffsetY = bobOffset;
	            }

	            canvas.save();
	            // Rotates by clubArmPart.scale degrees around the part's anchor on screen. For
	            // example, left-arm frame 0 rotates 150 degrees about x + (150 + swayOffset) *
	            // scale. save and restore keep the rotation off later parts.
	            canvas.rotate(clubArmPart.scale, x + (clubArmPart.x + swayOffset) * scale, y + (clubArmPart.y + poseOffsetY) * scale);

	            drawAligned(canvas, paint, clubArmPart.bitmap, clubArmPart.x + swayOffset, clubArmPart.y + poseOffsetY);
	            canvas.restore();
	        }
	
	        drawAligned(canvas, paint, torsoPart.bitmap, torsoPart.x, torsoPart.y + bobOffset);
	
	        drawAt(canvas, paint, bannerPart.bitmap, bannerPart.x, bannerPart.y, bobOffset * 1.5f, 0);
	
	        drawAligned(canvas, paint, chestPart.bitmap, chestPart.x, chestPart.y + bobOffset);
	        drawAligned(canvas, paint, legPart.bitmap, legPart.x + swayOffset / 4f, legPart.y + bobOffset * 1.2f);
	        drawAligned(canvas, paint, facePart.bitmap, facePart.x, facePart.y + breathOffset / 2f);

	        // This is a reference comparison: the mouth is drawn only while the face bitmap is the
	        // normal face object, not for the sad, angry or eye-closed faces.
	        if (facePart.bitmap == battle.getViewport().getOniSprites().getNormalFaceImage()) {
	            drawAligned(canvas, paint, mouthPart.bitmap, mouthPart.x, mouthPart.y + breathOffset / 2f);
	        }
	
	        if (collidable) {
	            drawAligned(canvas, paint, rightHandPart.bitmap, rightHandPart.x, rightHandPart.y + bobOffset);
	        }
	
	        if (rightArmShown) {
	            drawAligned(canvas, paint, rightArmPart.bitmap, rightArmPart.x, rightArmPart.y + bobOffset);
	        }
	
	        if (leftArmShown) {
	            drawAligned(canvas, paint, leftArmPart.bitmap, leftArmPart.x, leftArmPart.y + bobOffset);
	        }
	
	        drawAligned(canvas, paint, hipPart.bitmap, hipPart.x, hipPart.y + bobOffset);
	        drawAligned(canvas, paint, footPart.bitmap, footPart.x, footPart.y + bobOffset);
        
	        canvas.save();
	        // Mirrors horizontally about the entity's x, so the parts below are drawn flipped to
	        // the other side.
	        canvas.scale(-1,1, x, y);
    		    
    	        // The mirrored hand appears while collidable and updating, or whenever posing. The
    	        // mirrored arms appear only when not posing.
    	        if ((collidable && updateEnabled) || posing) {
    	            
    	            drawPlain(canvas, paint, rightHandPart.bitmap, rightHandPart.x - clubReach * scale, rightHandPart.y + bobOffset,
    	                    getX() + armSwingOffset(), getY());
    	        }
    		
    	        if (leftArmShown && updateEnabled && !posing) {
    	            drawPlain(canvas, paint, leftArmPart.bitmap, leftArmPart.x - clubReach * scale - armSwingOffset(), leftArmPart.y + bobOffset,
    	                    getX() + armSwingOffset(), getY());
    	        }
    		
    	        if (rightArmShown && updateEnabled && !posing) {
    	            
                    drawPlain(canvas, paint, rightArmPart.bitmap, rightArmPart.x - clubReach * scale - armSwingOffset(), rightArmPart.y + bobOffset,
                    getX() + armSwingOffset(), getY());
    	        }
        
	        canvas.restore();
        } 
        
        // The eyes sit outside the hidden check, and each uses its own alpha: headAlpha for the
        // left eye and shadowAlpha for the right.
        if (eyeLeftShown) {
        	paint.setAlpha((int)headAlpha);
            drawAligned(canvas, paint, leftEyePart.bitmap, leftEyePart.x, leftEyePart.y + breathOffset / 2f);
        }

        if (eyeRightShown) {
        	paint.setAlpha((int)shadowAlpha);
            drawAligned(canvas, paint, rightEyePart.bitmap, rightEyePart.x, rightEyePart.y + breathOffset / 2f);
        }

        if (clubHeld) {
            drawAligned(canvas, paint, rightClubPart.bitmap, rightClubPart.x + swayOffset, rightClubPart.y + bobOffset);
        }
        
        // Leaves the shared Paint at full opacity for whatever draws next.
        paint.setAlpha(255);
    }

    public void setHeadAlpha(float newAlpha) {
        headAlpha = newAlpha;
    }

    public void setSwingEnabled(boolean enabled) {
        swingEnabled = enabled;
    }
    
    public void rescale() {
    	// Recomputes scale from the unit size. A unit size of 100 gives 100 / 2.5 * 1.2 = 48, and
    	// y becomes startY - 45 * 48.
    	scale = battle.getUnitSize() / 2.5f  * 1.2f;
    	y = startY - 45 * scale;
    }

    public void setArmPose(float poseId) {
        // Math.round snaps tween progress to the nearest pose: 7.4 gives 7 and 7.5 gives 8.
        armPose = Math.round(poseId);
        applyPoseState();
    }

    public void clearHidden() {
        hidden = false;
    }

	public void showRightEye() {
        eyeRightShown = true;
	}

	public void showLeftEye() {
        eyeLeftShown = true;
	}
	
	@Override
	public boolean test(String event) {
        // Returns true only for recognized events; unknown events return false and change nothing.
        boolean result = true;
        
        switch (event) {
            case "oninormal":
                resetNormalFace();
                break;

            case "onisad":
                facePart.bitmap = battle.getViewport().getOniSprites().getSadImage();
                break;

            case "onieyeclosed":
                facePart.bitmap = battle.getViewport().getOniSprites().getEyeClosedImage();
                break;

            case "oniangry":
                facePart.bitmap = battle.getViewport().getOniSprites().getAngryImage();
                break;

            case "grabclub":
                grabClub();
                break;

            case "raisearms":
                raiseArms();
                break;

            case "lowerarms":
                lowerArms();
                break;

            case "RESETEVERYTHING":
                // Restores only the normal face; all other state is left as is.
                resetNormalFace();
                break;

            default:
                result = false;
        }

        return result;
    }
	
	
	@Override
	public void markFinished() {
		super.markFinished();
		// While posing, the swing owns the arms, so finishing or activating does not start arm
		// tweens.
		if(!posing) {
			raiseArms();
		}
	}
	
	@Override
	public void markActive() {
		super.markActive();
		if(!posing) {
			lowerArms();
			// Reapplies the current pose so the visibility flags match armPose immediately.
			applyPoseState();
		}
	}

}
