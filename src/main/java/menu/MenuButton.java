/*
 * Press state lives in three fields: pressed, set by a tap and cleared only by reset; pressTimer,
 * started at PRESS_TIME and run down by update; and holdHighlight. update also copies the base
 * visibility into shown, which both getEffect and draw check. Subclasses change behaviour through
 * checkVisible, checkEnabled and createEffect, which the RectWidget overrides computeVisible,
 * computeEnabled and createItem lead to.
 */
package menu;

import app.audio.BattleState;
import app.effect.EmitterConfig;
import app.geom.SoulRenderer;
import app.overlay.RectWidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A button of the battle's command bar. It draws its bitmap in its bounds, or, without a bitmap,
 * a frame with its label. A tap (createItem/getEffect) on a shown, enabled button presses it,
 * tells the listener and returns the button's result from createEffect.
 */
public class MenuButton extends RectWidget {

    /** Told the result kind each time the button is pressed. */
    public interface PressListener {
        void onPressed(int kind);
    }

    /**
     * Counted down by update's dt, so a press flashes for 10 units of update time.
     */
    private static final float PRESS_TIME = 10f;

    protected final BattleState battle;
    protected Bitmap bitmap;
    protected String label = "";
    /** Set by the last update; a hidden button draws and returns nothing. */
    protected boolean shown = true;
    /** True for a button that stands for an entry of the battle's action list. */
    protected boolean customEntry = false;
    /** Keeps the highlight on after a press, until reset. */
    protected boolean holdHighlight = false;

    private boolean selected = false;
    private boolean active = false;
    private int highlightColor = Color.YELLOW;
    private float pressTimer = 0f;
    /**
     * May stay null; a press then only returns its result.
     */
    private PressListener listener;
    private final Rect srcRect = new Rect();

    public MenuButton(Bitmap bitmap, BattleState battle) {
        super(0f, 0f);
        this.bitmap = bitmap;
        this.battle = battle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BattleState getState() {
        return battle;
    }

    public void setListener(PressListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean hasAttack() {
        return customEntry;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public boolean isAnimating() {
        return pressTimer > 0f;
    }

    public void update(float dt) {
        super.update(dt);
        // shown follows the base visibility one update behind, and is true before the first
        // update.
        shown = visible;
        if (pressTimer > 0f) {
            pressTimer -= dt;
            // Clamped so that isAnimating turns false exactly when the countdown ends.
            if (pressTimer < 0f) pressTimer = 0f;
        }
    }

    @Override
    protected boolean computeVisible() {
        return checkVisible();
    }

    @Override
    protected boolean computeEnabled() {
        return checkEnabled();
    }

    protected boolean checkVisible() {
        return true;
    }

    protected boolean checkEnabled() {
        return true;
    }

    @Override
    public EmitterConfig createItem(float x, float y) {
        return getEffect(x, y);
    }

    public EmitterConfig getEffect(float x, float y) {
        // A hidden or disabled button gives KIND_NONE without pressing, flashing or telling the
        // listener.
        if (!shown || !enabled) return new EmitterConfig(EmitterConfig.KIND_NONE);
        pressed = true;
        pressTimer = PRESS_TIME;
        // createEffect runs once per press, and the listener gets the kind of that same result.
        EmitterConfig result = createEffect();
        if (listener != null) listener.onPressed(result.kind);
        return result;
    }

    /**
     * The button's own result; a plain button returns nothing.
     */
    protected EmitterConfig createEffect() {
        return new EmitterConfig(EmitterConfig.KIND_NONE);
    }

    public void reset() {
        // selected is left unchanged; only the press state is cleared.
        pressed = false;
        pressTimer = 0f;
        holdHighlight = false;
    }

    /**
     * The next button starts a quarter of this button's width to the right.
     */
    @Override
    public void setBounds(float left, float top, float width, float height) {
        super.setBounds(left, top, width, height);
        // Example: a width of 80 gives a gap of 20.
        gap = width / 4f;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (!shown) return;
        // The shared paint's settings are saved here and restored at the end, so callers see no
        // change.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float stroke = paint.getStrokeWidth();
        float textSize = paint.getTextSize();
        Paint.Align align = paint.getTextAlign();
        boolean highlighted = selected || holdHighlight || pressTimer > 0f;
        // Disabled wins, so a selected but disabled button is still grey. Otherwise a highlighted
        // button uses highlightColor, yellow unless set, and any other uses dark orange.
        int frameColor = !enabled ? Color.GRAY : highlighted ? highlightColor : SoulRenderer.ColorPalette.darkOrange;
        if (bitmap != null) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, srcRect, bounds, paint);
            if (highlighted) {
                paint.setStyle(Paint.Style.STROKE);
                // The frame is a twelfth of the height wide: a button 60 tall gets a frame 5 wide.
                paint.setStrokeWidth(bounds.height() / 12f);
                paint.setColor(frameColor);
                canvas.drawRect(bounds, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(bounds.height() / 12f);
            paint.setColor(frameColor);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(bounds.height() * 0.45f);
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // to centre the glyphs. With ascent -20 and descent 6, it sits 7 below the centre.
            canvas.drawText(label, bounds.centerX(), bounds.centerY() - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(stroke);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
    }
}
