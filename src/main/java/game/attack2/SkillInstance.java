/*
 * Shows a skill effect as a frame-list sprite and plugs it into the Sprite2 draw and update cycle.
 * The constructor places the root sprite relative to the given point using the battle's unit size.
 * draw wraps the sprite between the unit's weapon before and after hooks and temporarily changes
 * the root's scale. applyDelta applies effects and then advances the root. Liveness, depth and
 * bitmap all come from the root sprite.
 */
package game.attack2;

import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.effect.Locatable;

import app.entity2.Unit;
import app.entity2.Sprite2;

import app.drawing.behaviour.DrawingBehaviour;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.sprite.AnimatedSprite;
import app.sprite.FrameListSprite;

public class SkillInstance implements Sprite2 {
    float scale;
    AnimatedSprite root;
    private float width;
    private float height;
    private UUID uuid = UUID.randomUUID();

    private int layer = 0;
    public SkillInstance(float x, float y, BattleState context, Locatable owner, ArrayList images, float length, float scaling, float width, float height) {
        // Example: x=100, y=50, width=2, height=3 and unit size 10 place the root at (120, 63);
        // width is multiplied by the unit size but height is added as is.
        this.root = new FrameListSprite(x+(width*context.getUnitSize()),y+height+context.getUnitSize(),context,context.getUnitSize(),owner,images,length);
        this.root.setOffset(width,height);
        this.width = width;
        this.height = height;
        this.scale = scaling;
    }

    @Override
    public void setState(BattleState ctx) {

    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public Bitmap getBitmap() {
        return root.getCurrentBitmap();
    }

    /**
     * Depth follows the current frame index, so it changes as the animation plays.
     */
    @Override
    public int getZ() {
        return root.getFrameIndex();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Unit unit) {
        List<DrawingBehaviour> hooks = unit.getWeapons();
        for (DrawingBehaviour weapon: hooks){
            weapon.before(canvas,paint,unit);
        }
        // Draw at this skill's scale, then restore the sprite's own scale
        float tmp = root.getScale();
        // With a skill scale of 1.5 and a root scale of 2, the root is updated with 3 for the draw
        // and given 2 again in the finally block. That happens even if drawing throws; the
        // exception stops here and every after hook still runs.
        try {
            if (root != null) {
                root.update(this.scale* tmp);
                root.draw(canvas, paint);
            }
        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (root != null) {
                root.update(tmp);
            }
            for (DrawingBehaviour weapon: hooks){
                weapon.after(canvas,paint,unit);
            }
        }
    }
    @Override
    public boolean isAlive() {
        // The skill counts as alive for as long as the root reports at least one frame.
        return root.getFrameCount()>0;
    }

    @Override
    public void applyDelta(float delta, Unit entity) {
        // Effects are applied to the unit before the root advances by delta.
        root.applyEffects(entity,delta);
        root.update(delta);
    }
    @Override
    public int getKind() {
        return layer;
    }

    @Override
    public void setLayer(int layer) {
        this.layer = layer;
    }

    public AnimatedSprite getRoot() {
        return root;
    }

    /**
     * The width and height fields keep their constructor values; only the new root's offset uses
     * these arguments.
     */
    public void setRoot(AnimatedSprite root,float width,float height) {
        this.root = root;
        this.root.setOffset(width,height);
    }

    public float getScale() {
        return scale;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public void attachTo(Locatable entity) {
        this.root.attachTo(entity);
    }

}
