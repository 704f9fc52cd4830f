/*
 * A trident sprite that plays a sound when created and draws a tinted bitmap reaching just below
 * the combat box, while its collision area is the whole combat box. It can only hit when damage is
 * non-zero and the two-update cooldown has run out. The rect field is shared by draw and
 * getBounds, so each call overwrites the other's values. Destruction state goes through
 * EventHooks.
 */
package app.boss2;

import app.audio.BattleState;
import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Color;

public class Trident extends BaseSprite implements Drawable2, Updatable, Renderable {
    boolean hit = false;
    Rect rect = new Rect(0, 0, 0, 0);
    Bitmap bitmap;
    int color;
    int damage;
    /**
     * The cooldown counts down once per update, and intersects ignores every contact until it
     * reaches zero, which takes two updates.
     */
    private int cooldown = 2;


    public Trident(float x, float y, BattleState p, float scale, float verticalOffset, float horizontalOffset, int color, int damage) {
        super(x, y, p, scale, verticalOffset, horizontalOffset);
        bitmap = p.getViewport().getAsgoreSprites().getTrident();
        this.color = color;
        this.damage = damage;
        p.getEffectsEngine().playSound641();
    }

    /**
     * getIndex returns color while setIndex writes damage, so the two do not act on the same
     * field.
     */
    @Override
    public int getIndex() {
        return this.color;
    }

    @Override
    public int getType() {
        return this.damage;
    }

    @Override
    public void update(float delta) {
        if (cooldown > 0) {
            cooldown--;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint p) {
        // The left and right edges are pulled in by 1 and 5 scaled units, and the top starts 25
        // units lower. The bottom ignores the bitmap height and is pinned 10 units below the
        // combat box, which stretches the bitmap.
        rect.set((int) (getX() + scale * 1 - bitmap.getWidth() / 2 * scale),
                (int) (getY() + scale * 25 - bitmap.getHeight() / 2 * scale),
                (int) (getX() - scale * 5 + bitmap.getWidth() / 2 * scale),
                (int) (battle.getCombatBox().getBottom() + scale * 10)
        );
        // The filter multiplies each channel by color and adds black. It is cleared afterwards so
        // later draws with the same Paint are not tinted.
        p.setColorFilter(new LightingColorFilter(color, Color.BLACK));
        this.drawBitmapClipped(bitmap, rect, canvas, p);
        p.setColorFilter(null);
    }

    public boolean isHit() {
        return this.hit;
    }

    @Override
    public String getName() {
        return "AsgoreTrident";
    }

    @Override
    public void setIndex(int i) {
        this.damage = i;
    }

    @Override
    public Rect getBounds() {
        this.rect.set(
                battle.getCombatBox().getLeft(),
                battle.getCombatBox().getTop(),
                battle.getCombatBox().getRight(),
                battle.getCombatBox().getBottom());
        return rect;
    }

    @Override
    public boolean intersects(Rect r) {
        if (this.damage != 0 && cooldown <= 0) {
            // Rect.intersect also replaces r with the overlap area when the two rects meet.
            return r.intersect(getBounds());
        } else {
            return false;
        }
    }

    @Override
    public boolean wasDestroyed() {
        return EventHooks.wantsEvent(this);
    }

    @Override
    public void destroy() {
        EventHooks.notifyEvent(this);
    }
}
