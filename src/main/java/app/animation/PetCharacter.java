/*
 * Animates a small character that idles, walks left or right within 15 units of where it starts,
 * and drifts vertically within 8 units. It plays a short happy animation whenever the scene's turn
 * counter drops. update runs the state machine: it counts stateTimer down by
 * scene.getScaledBaseSize(), moves the position while walking, and advances the sprite for the
 * current state. draw paints a fixed body sprite first, then that state's animation on top. Every
 * state change goes through setState, which restarts the matching animation and sets a new timer.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

import app.effect.Locatable;
import app.sprite.FrameListSprite;
import app.audio.BattleState;

public class PetCharacter extends Locatable {

    private enum PetState {
        IDLE,
        WALK_LEFT,
        WALK_RIGHT,
        HAPPY_GRIN,
        HAPPY_SQUAT
    }

    private final BattleState scene;

    private final FrameListSprite bodyPart;
    private final FrameListSprite idlePart;
    private final FrameListSprite walkLeftPart;
    private final FrameListSprite walkRightPart;
    private final FrameListSprite grinPart;
    private final FrameListSprite squatPart;

    private PetState state = PetState.IDLE;
    private float stateTimer;
    /**
     * -1 marks that no turn count has been read yet, so the first update only records the count.
     */
    private int lastCount = -1;
    private float sway;

    private final float baseX;
    private final float baseY;
    private final float scale;
    private final float leftLimit;
    private final float rightLimit;
    private final float minY;
    private final float maxY;

    private final Random random = new Random();

    public PetCharacter(float x, float y, BattleState scene) {
        // The pet rests 45 units above the given y. For example, with a unit size of 2 and y 500,
        // baseY is 410 and vertical drift is kept between 394 and 426.
        super(x, y + -45 * scene.getUnitSize());
        this.scene = scene;
        this.scale = scene.getUnitSize();
        this.baseX = x;
        this.baseY = y + -45 * scene.getUnitSize();
        this.leftLimit = this.baseX - 15 * this.scale;
        this.rightLimit = this.baseX + 15 * this.scale;
        this.minY = this.baseY - 8 * this.scale;
        this.maxY = this.baseY + 8 * this.scale;

        ArrayList singleFrame = new ArrayList();
        singleFrame.add(scene.getViewport().getNapstablookSprites().getBodyFrame());
        // The body is a single frame with no parent and a frame time of 0, placed at the raw (x,
        // y) rather than the raised base. The animation parts are built at 0,0 with the pet passed
        // in.
        bodyPart = new FrameListSprite(x, y, scene, this.scale, null, singleFrame, 0.0F);

        idlePart = new FrameListSprite(0, 0, scene, this.scale, this, scene.getViewport().getWaterfallSprites().getIdleFrames(), 40.0F);
        walkLeftPart = new FrameListSprite(0, 0, scene, this.scale, this, scene.getViewport().getWaterfallSprites().getWalkLeftFrames(), 10.0F);
        walkRightPart = new FrameListSprite(0, 0, scene, this.scale, this, scene.getViewport().getWaterfallSprites().getWalkRightFrames(), 10.0F);
        grinPart = new FrameListSprite(0, 0, scene, this.scale, this, scene.getViewport().getWaterfallSprites().getGrinFrames(), 10.0F);
        squatPart = new FrameListSprite(0, 0, scene, this.scale, this, scene.getViewport().getWaterfallSprites().getSquatFrames(), 10.0F);

        setState(PetState.IDLE);
    }

    /**
     * state must be assigned before currentPart() is called, so that the animation being restarted
     * is the new state's, not the old one's.
     */
    private void setState(PetState next) {
        state = next;
        currentPart().restart(true);
        switch (next) {
            case IDLE:
                stateTimer = 120 + random.nextFloat() * 180;
                break;
            case WALK_LEFT:
            case WALK_RIGHT:
                stateTimer = 60 + random.nextFloat() * 60;
                // Only about 40% of walks drift vertically. The drift is a random per-update
                // amount from -15 up to 15 units, and it is clamped to the vertical band as the
                // pet moves.
                sway = random.nextFloat() < 0.4f ? (random.nextFloat() - 0.5f) * 2f * 15f : 0f;
                break;
            case HAPPY_GRIN:
            case HAPPY_SQUAT:
                stateTimer = 80;
                break;
        }
    }

    private FrameListSprite currentPart() {
        switch (state) {
            case WALK_LEFT:  return walkLeftPart;
            case WALK_RIGHT: return walkRightPart;
            case HAPPY_GRIN: return grinPart;
            case HAPPY_SQUAT: return squatPart;
            default:         return idlePart;
        }
    }

    /**
     * At a limit the pet always walks back inward. Between the limits the direction is a coin
     * flip.
     */
    private void chooseWalkDirection() {
        if (x <= leftLimit) {
            setState(PetState.WALK_RIGHT);
        } else if (x >= rightLimit) {
            setState(PetState.WALK_LEFT);
        } else {
            setState(random.nextBoolean() ? PetState.WALK_LEFT : PetState.WALK_RIGHT);
        }
    }

    public void update(float scaledSpeed) {
        // A drop in the scene counter makes the pet react happily
        int count = scene.getSceneTurn();
        // lastCount only ever moves down. After the counter rises, it must fall below the earlier
        // low before the pet reacts again. For example, 5, then 7, then 6 gives no reaction.
        if (lastCount < 0) {
            lastCount = count;
        } else if (count < lastCount) {
            lastCount = count;
            // A drop interrupts any state, including a walk in progress, and starts an 80-unit
            // happy animation.
            setState(random.nextBoolean() ? PetState.HAPPY_GRIN : PetState.HAPPY_SQUAT);
        }

        stateTimer -= scene.getScaledBaseSize();

        switch (state) {
            case WALK_LEFT:
                x -= scene.scaleByUnit(30);
                y += scene.scaleByUnit(sway);
                y = Math.max(minY, Math.min(maxY, y));
                // Reaching a limit snaps x onto it and ends the walk early. Otherwise the walk
                // ends when its timer runs out.
                if (x <= leftLimit) {
                    x = leftLimit;
                    setState(PetState.IDLE);
                } else if (stateTimer <= 0) {
                    setState(PetState.IDLE);
                }
                break;
            case WALK_RIGHT:
                x += scene.scaleByUnit(30);
                y += scene.scaleByUnit(sway);
                y = Math.max(minY, Math.min(maxY, y));
                if (x >= rightLimit) {
                    x = rightLimit;
                    setState(PetState.IDLE);
                } else if (stateTimer <= 0) {
                    setState(PetState.IDLE);
                }
                break;
            case HAPPY_GRIN:
            case HAPPY_SQUAT:
                if (stateTimer <= 0) setState(PetState.IDLE);
                break;
            case IDLE:
            default:
                if (stateTimer <= 0) chooseWalkDirection();
                break;
        }

        // scaledSpeed only drives frame animation. Movement and timers use the scene's own
        // scaling.
        currentPart().update(scaledSpeed);
        bodyPart.update(scaledSpeed);
    }

    public void draw(Canvas canvas, Paint paint) {
        bodyPart.draw(canvas, paint);
        currentPart().draw(canvas, paint);
    }
}
