/*
 * Plays a list of bitmaps as a frame animation, one update per tick. getDelta accumulates in
 * elapsed, and once it passes the current step's duration, frameIndex moves one step forward, or
 * back while reversing. An optional bounce between loopFrom and loopTo is checked before each
 * timing check. At the last step the sprite either restarts and counts a cycle or marks itself
 * finished. With a target attached, update first moves the sprite to the target's position plus
 * the scaled offset, and drawing maps frameIndex through the optional frame order to a bitmap for
 * drawBitmapAt.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.effect.Locatable;
import app.effect.Updatable;
import app.entity2.VariableStore;
import app.expr.EvalContext;
import app.expr.ModifierSource;
import app.expr.PlaceholderEvaluator;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Frame animation base; update runs once per tick. With a frame order set, frameIndex counts
 * steps that map into frames, each step with its own time.
 */
public abstract class AnimatedSprite extends BaseSprite implements Drawable2, Updatable, EvalContext {

    protected List effects;
    protected float frameDuration;
    public boolean reversing;
    protected ArrayList frames;
    protected int frameIndex;
    /**
     * Holds time gathered toward the current step; the excess carries over after each advance.
     */
    private float elapsed;
    private boolean animating;
    /**
     * Set only when the last step is reached with loopAtEnd false; only restart clears it.
     */
    private boolean finished;
    /**
     * loopEnabled and loopCount are the settings reset restores, while looping and loopRemaining
     * track the bounce in progress.
     */
    private boolean loopEnabled;
    private boolean looping;
    private int loopTo;
    private int loopFrom;
    private int loopCount;
    private int loopRemaining;
    public boolean loopAtEnd;
    protected float offsetX;
    protected float offsetY;
    public int cycles;
    private Locatable target;
    protected int layer;
    private int[] frameOrder;
    private int[] frameTimes;


    public AnimatedSprite(float x, float y, BattleState state, float scale, Locatable target) {
        super(x, y, state, scale);
        this.animating = true;
        this.loopAtEnd = true;
        this.cycles = 0;
        this.frameDuration = 0;
        this.frames = new ArrayList();
        this.elapsed = 0;
        this.frameIndex = 0;
        this.layer = 0;
        this.effects = new ArrayList();
        this.target = target;
    }

    /**
     * A step's own time is used only if positive; 0 or less falls back to frameDuration, so times
     * {5, 0} give step 1 the frameDuration.
     */
    private float currentFrameDuration() {
        if (hasFrameOrder() && frameIndex >= 0 && frameIndex < frameTimes.length && frameTimes[frameIndex] > 0) {
            return frameTimes[frameIndex];
        }
        return frameDuration;
    }

    private int frameCount() {
        if (hasFrameOrder()) {
            return frameOrder.length;
        }
        return frames == null ? 0 : frames.size();
    }

    private boolean hasFrameOrder() {
        return frameOrder != null && frameOrder.length > 0;
    }

    /**
     * Without an order the index passes through unchanged. With one, an out-of-range step gives 0
     * and the mapped frame is clamped into frames, so with three frames a mapped 7 gives 2 and -1
     * gives 0.
     */
    private int resolveFrame(int index) {
        if (!hasFrameOrder() || index < 0 || index >= frameOrder.length) {
            return hasFrameOrder() ? 0 : index;
        }
        int mapped = frameOrder[index];
        if (frames == null || frames.isEmpty()) {
            return 0;
        }
        if (mapped < 0) {
            return 0;
        }
        if (mapped >= frames.size()) {
            return frames.size() - 1;
        }
        return mapped;
    }

    public void drawFrame(Canvas canvas, Paint paint, float offsetX, float offsetY) {
        Bitmap frame = getCurrentBitmap();
        if (frame != null) {
            drawBitmapAt(canvas, paint, frame, offsetX, offsetY);
        }
    }

    public int getFrameIndex() {
        return this.frameIndex;
    }

    /**
     * Returns null for empty frames or a step past the end instead of throwing.
     */
    public Bitmap getCurrentBitmap() {
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        if (!hasFrameOrder()) {
            if (this.frameIndex >= this.frames.size()) {
                return null;
            }
            return (Bitmap) this.frames.get(this.frameIndex);
        }
        if (this.frameIndex >= frameOrder.length) {
            return null;
        }
        return (Bitmap) this.frames.get(resolveFrame(this.frameIndex));
    }

    @Override
    public float getTotalTime() {
        return 0.0f;
    }

    public float getFrameCount() {
        if (hasFrameOrder()) {
            return frameOrder.length;
        }
        if (this.frames == null) {
            return 0.0f;
        }
        return this.frames.size();
    }

    public float getScale() {
        return this.scale;
    }

    protected void onFrameAdvance() {
    }

    public void addEffect(String expr, ModifierSource modifiers, float maxValue) {
        if (expr != null && !expr.isEmpty())
            effects.add(new PlaceholderEvaluator(expr, modifiers, maxValue));
    }

    public void setFrames(ArrayList arrayList) {
        this.frames = arrayList;
    }

    /**
     * Out-of-range indexes, and any index while there are no frames, are ignored.
     */
    public void setFrameIndex(int frameIndex) {
        int count = frameCount();
        if (count > 0 && frameIndex >= 0 && frameIndex < count) {
            this.frameIndex = frameIndex;
        }
    }

    /**
     * Both arrays must be non-empty and of equal length. Anything else clears the order, and
     * playback falls back to plain frames. The arrays are kept as passed.
     */
    public void setFrameOrder(int[] frameOrder, int[] frameTimes) {
        if (frameOrder == null || frameTimes == null || frameOrder.length == 0 || frameOrder.length != frameTimes.length) {
            this.frameOrder = null;
            this.frameTimes = null;
            return;
        }
        this.frameOrder = frameOrder;
        this.frameTimes = frameTimes;
    }

    /**
     * Bounces between from and to, passes times. A count of 0 or less never reaches zero after
     * decrementing, so it bounces on indefinitely.
     */
    public void setLoop(int from, int to, int passes) {
        this.looping = true;
        this.loopEnabled = true;
        this.loopTo = to;
        this.loopFrom = from;
        this.loopRemaining = passes;
        this.loopCount = passes;
    }

    /**
     * A count of 0 switches looping off; any other count restarts the bounce with that many
     * passes, keeping the existing from and to.
     */
    public void setLoopCount(int count) {
        this.loopEnabled = count != 0;
        this.loopCount = count;
        this.loopRemaining = count;
        this.looping = this.loopCount != 0;
    }

    /**
     * reversing is left as it is, and the bounce resumes only if it was enabled.
     */
    public void reset() {
        this.frameIndex = 0;
        this.looping = this.loopEnabled;
        this.loopRemaining = this.loopCount;
    }

    /**
     * Offsets are stored already multiplied by the current scale, so a later setScaleFactor does
     * not rescale them.
     */
    public void setOffset(float x, float y) {
        this.offsetX = x * this.scale;
        this.offsetY = y * this.scale;
    }

    // Follows the target, then advances the animation, bouncing between loopFrom and loopTo while looping
    @Override
    public void update(float delta) {
        if (target != null) {
            x = target.getX() + offsetX;
            y = target.getY() + offsetY;
        }
        // Bounce trace with from 1, to 3, passes 2. At step 3 the remaining count drops to 1, the
        // direction reverses and the index steps back to 2 at once. On reaching 1 it runs forward
        // again. At 3 the count hits 0, so the index goes to 2, looping ends and play continues
        // forward.
        if (animating && frames != null) {
            if (this.looping) {
                if (this.reversing && this.frameIndex <= this.loopFrom)
                    this.reversing = false;
                if (!this.reversing && this.frameIndex >= this.loopTo) {
                    this.loopRemaining--;
                    this.reversing = true;
                    this.frameIndex--;
                    if (this.loopRemaining == 0) {
                        this.looping = false;
                        this.loopRemaining = this.loopCount;
                        this.reversing = false;
                    }
                }
            }

            // Time builds up only for a positive duration, so a sprite with no frame time never
            // advances.
            float duration = currentFrameDuration();
            if (duration > 0)
                this.elapsed += getDelta();

            // At most one step per update. With duration 4 and a delta of 1, elapsed first passes
            // 4 on the fifth tick and keeps 1, so later steps take four ticks each.
            if (duration > 0 && this.elapsed > duration) {
                this.elapsed -= duration;
                onFrameAdvance();
                // At the last step, loopAtEnd restarts at step 0. Otherwise finished is set and
                // the index stays put; update keeps running, and only isActive sees the change.
                if (this.frameIndex >= frameCount() - 1) {
                    if (loopAtEnd) {
                        reset();
                        this.cycles++;
                    } else {
                        this.finished = true;
                        this.loopRemaining = this.loopCount;
                    }
                } else {
                    if (!reversing)
                        this.frameIndex++;
                    else
                        this.frameIndex--;
                }
            }
        }
    }

    public void setLoopAtEnd(boolean loopAtEnd) {
        this.loopAtEnd = loopAtEnd;
    }

    public boolean isActive() {
        return !this.finished && this.animating;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawFrame(canvas, paint, 0.0f, 0.0f);
    }

    /**
     * Clears finished and the loop progress so a finished animation can play again; passing false
     * leaves it paused.
     */
    public void restart(boolean animating) {
        reset();
        this.animating = animating;
        this.finished = false;
    }

    /**
     * The draw runs later on the PROJECTILES layer, using the canvas and paint captured now.
     */
    public void queueDraw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> draw(canvas, paint));
    }

    /**
     * loopCount and loopRemaining stay, but reset will not resume looping because loopEnabled is
     * now false.
     */
    public void clearLoop() {
        this.looping = false;
        this.loopEnabled = false;
        this.reversing = false;
    }

    public void applyEffects(EvalContext context, float value) {
        Iterator it = this.effects.iterator();
        while (it.hasNext()) {
            ((PlaceholderEvaluator) it.next()).evaluateAndStore(context, value);
        }
    }

    public void attachTo(Locatable target) {
        this.target = target;
    }

    public void setScaleFactor(float f) {
        this.scale = f;
    }

    // Inherited placeholders
    @Override
    public VariableStore getVariables() {
        return null;
    }
}
