/*
 * Abstract base for a bone hazard standing on one edge of the combat box, drawn as a base piece, a
 * body piece and a tip stretched by segmentSpacing times extension. The constructor loads the
 * three bitmaps, snaps the sprite to its edge with orientToEdge, slides it along that edge with
 * placeOnEdge, and sets an extension window two units either side of the start. updateOscillation
 * swings extension inside that window, onUpdate marks the bone removed once it drifts past the box
 * sides and updates the child sprites in subBones, and draw renders this bone and then each child.
 * getBounds gives a hit box narrower than the drawn image.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

public abstract class BoneAttackBase extends Sprite2 {

    // Speed of the extension oscillation.
    protected float oscillationSpeed;

    protected Bitmap boneBodyImage;
    protected Bitmap boneTipImage;
    protected Bitmap boneBaseImage;
    /**
     * Child sprites updated and drawn with this bone; the raw list is cast to List<Sprite2> where
     * it is read.
     */
    protected List subBones;
    protected BoneAnchor edge;
    protected Direction direction;
    protected float segmentSpacing;
    /**
     * Number of segmentSpacing units the tip is stretched, so the drawn tip length in pixels is
     * segmentSpacing * extension.
     */
    protected float extension;
    protected float maxExtension;
    protected float minExtension;
    protected float spawnOffset;
    protected float spawnOffsetY;
    protected boolean movingUp;
    protected boolean active;
    protected boolean fromStart;
    protected boolean drawParts;

    public BoneAttackBase(BattleState battle, float scale, float extension, BoneAnchor edge, Direction direction, boolean fromStart,
                          int damage, float speedLimit, float startPos, int color) {
        super(0.0F, 0.0F, battle, scale, damage);

        movingUp = true;
        active = true;
        subBones = new ArrayList();
        drawParts = true;
        spawnOffset = 0.0F;
        spawnOffsetY = 0.0F;

        boneBodyImage = battle.getViewport().getPapyrusSprites().getBodyBitmap();
        boneTipImage = battle.getViewport().getPapyrusSprites().getTopBitmap();
        boneBaseImage = battle.getViewport().getPapyrusSprites().getBaseBitmap();
        segmentSpacing = ((float) boneTipImage.getHeight() * scale);
        // This tile-based value is the one that holds: a tile size of 40 at scale 2 gives 8 px per
        // unit of extension.
        segmentSpacing = ((float) battle.getTileSize() / 10.0f) * scale;
        this.extension = extension;
        this.fromStart = fromStart;
        health = damage;
        moveSpeed = speedLimit;
        this.color = color;
        this.direction = direction;
        this.edge = edge;
        colorSet = true;

        // orientToEdge sets the coordinate across the edge (and rotation for side walls) and
        // placeOnEdge the one along it; each touches one axis, so both are needed.
        orientToEdge(edge);
        placeOnEdge(edge, startPos);

        // Window of plus or minus 2 clamped to 0..8: extension 7 gives 5..8 and extension 1 gives
        // 0..3.
        maxExtension = Math.min(extension + 2.0f, 8.0f);
        minExtension = Math.max(extension - 2.0f, 0.0f);
        resetOnFrame = true;
        hideWhenEmpty = false;
    }

    /**
     * Offset along the edge from the box's left (top and bottom edges) or top (side edges), plus
     * one scaled body width; an unmatched edge gives 0.
     */
    public float getEdgeDistance() {
        switch (edge) {
            case TOP:
                return (boneBodyImage.getWidth() * scale) + (getX() - ((float) battle.getCombatBox().getLeft()));
            case BOTTOM:
                return (boneBodyImage.getWidth() * scale) + (getX() - ((float) battle.getCombatBox().getLeft()));
            case LEFT:
                return (boneBodyImage.getWidth() * scale) + (getY() - ((float) battle.getCombatBox().getTop()));
            case RIGHT:
                return (boneBodyImage.getWidth() * scale) + (getY() - ((float) battle.getCombatBox().getTop()));
            default:
                return 0.0f;
        }
    }

    public boolean isActive() {
        return active;
    }

    // Moves the bone along the edge it stands on.
    protected void placeOnEdge(BoneAnchor edge, float postion) {
        switch (edge) {
            case TOP:
                x = ((float) battle.getCombatBox().getLeft()) + postion;
                break;
            case BOTTOM:
                x = ((float) battle.getCombatBox().getLeft()) + postion;
                break;
            case LEFT:
                y = ((float) battle.getCombatBox().getTop()) + postion;
                break;
            case RIGHT:
                y = ((float) battle.getCombatBox().getTop()) + postion;
                break;
            default:
                break;
        }
    }

    // Snaps the bone's position to its edge and sets the rotation for wall-mounted directions.
    protected void orientToEdge(BoneAnchor edge) {
        switch (edge) {
            case TOP:
                // A top bone sits one scaled body height below the box top, and a bottom bone's
                // base sits flush with the box bottom.
                y = ((float) battle.getCombatBox().getTop()) + (boneBodyImage.getHeight() * scale);
                break;
            case BOTTOM:
                y = ((float) battle.getCombatBox().getBottom()) - (boneBaseImage.getHeight() * scale);
                break;
            case LEFT:
                // Side bones are turned 90 degrees one way or the other and pinned to the box's
                // left or right x.
                rotates = true;
                rotation = 90.0f;
                x = battle.getCombatBox().getLeft();
                break;
            case RIGHT:
                rotates = true;
                rotation = -90.0f;
                x = battle.getCombatBox().getRight();
                break;
            default:
                break;
        }
    }

    /**
     * Each call moves extension by scaleWidth(oscillationSpeed) and flips direction at the limits;
     * the top check is strict and can overshoot by one step. With window 0..4 and a step of 1.5,
     * extension 3 goes to 4.5 and turns down, then falls 3, 1.5, 0 and turns up at 0.
     */
    protected void updateOscillation() {
        if (!movingUp) {
            extension -= scaleWidth(oscillationSpeed);
            if (extension <= minExtension) {
                movingUp = true;
                return;
            }
            return;
        }
        extension += scaleWidth(oscillationSpeed);
        if (extension > maxExtension) {
            movingUp = false;
        }
    }

    @Override
    public void onUpdate(float deltaTime) {
        if (!removed) {
            // Only x is tested, with a margin of 5*scale past either side of the box; vertical
            // drift never removes the bone.
            if (x > battle.getCombatBox().getRight() + (scale * 5.0F) || x < battle.getCombatBox().getLeft() - (scale * 5.0F)) {
                removed = true;
            }

            // Children are updated only while this bone is not removed.
            for (Sprite2 bone : (List<Sprite2>) subBones) {
                bone.update(deltaTime);
            }
        }
    }

    // Draws base, body and tip, stacked according to the edge the bone stands on.
    @Override
    protected void drawBitmap(Bitmap image, Rect bounds, Canvas canvas, Paint paint) {
        // The image argument is not used. Nothing is drawn while drawParts is false.
        if (drawParts) {
            // The one bounds Rect is reused for each piece, so every set must come right before
            // its draw. A bottom bone stacks base at y, tip above y, and body above the tip; other
            // edges draw the body above y, the tip below it and the base below the tip.
            if (edge == BoneAnchor.BOTTOM) {
                bounds.set((int) getX(), (int) getY(), (int) (getX() + boneBaseImage.getWidth() * scale), (int) (getY() + boneBaseImage.getHeight() * scale));
                drawBitmapClipped(boneBaseImage, bounds, canvas, paint);

                bounds.set((int) getX(), (int) ((getY() - (segmentSpacing * extension)) - (boneBodyImage.getHeight() * scale)),
                        (int) (getX() + boneBodyImage.getWidth() * scale), (int) (getY() - (segmentSpacing * extension)));
                drawBitmapClipped(boneBodyImage, bounds, canvas, paint);

                // With spacing 8 and extension 3 the tip spans 24 px straight up from y to the
                // base top.
                bounds.set((int) getX(), (int) (getY() - (segmentSpacing * extension)), (int) (getX() + boneTipImage.getWidth() * scale), (int) getY());
            } else {
                bounds.set((int) getX(), (int) (getY() - boneBodyImage.getHeight() * scale), (int) (getX() + boneBodyImage.getWidth() * scale), (int) getY());
                drawBitmapClipped(boneBodyImage, bounds, canvas, paint);

                bounds.set((int) getX(), (int) (getY() + (segmentSpacing * extension)), (int) (getX() + boneBaseImage.getWidth() * scale),
                        (int) ((getY() + (segmentSpacing * extension)) + (boneBaseImage.getHeight() * scale)));
                drawBitmapClipped(boneBaseImage, bounds, canvas, paint);

                bounds.set((int) getX(), (int) getY(), (int) (getX() + boneTipImage.getWidth() * scale), (int) (getY() + (segmentSpacing * extension)));
            }
            // Draws the tip with whichever tip bounds the branch above left in the Rect.
            drawBitmapClipped(boneTipImage, bounds, canvas, paint);
        }
    }

    @Override
    public void draw(DrawQueue layer, Canvas canvas, Paint paint) {
        // This bone is drawn first so its children land on top.
        super.draw(layer, canvas, paint);
        for (Sprite2 bone : (List<Sprite2>) subBones) {
            bone.draw(layer, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "SansBoneBase";
    }

    @Override
    public Rect getBounds() {
        // An empty Rect stands in when no bounds exist yet.
        if (cachedBounds == null) {
            return new Rect();
        }
        if (edge == BoneAnchor.BOTTOM) {
            // The hit box covers the middle half of the tip's width, using integer division before
            // scaling: a tip 10 px wide gives 10/4 = 2 and 10/2 = 5, so the box spans x+2*scale to
            // x+7*scale. It is trimmed 1*scale at the top for bottom bones and 3*scale at the
            // bottom otherwise.
            cachedBounds.set((int) (getX() + ((boneTipImage.getWidth() / 4) * scale)), (int) (((getY() - (segmentSpacing * extension)) - (boneTipImage.getHeight() * scale)) + (1.0f * scale)),
                    (int) (getX() + ((boneTipImage.getWidth() / 4) * scale) + ((boneTipImage.getWidth() / 2) * scale)),
                    (int) (getY() + (boneBaseImage.getHeight() * scale)));
        } else {
            cachedBounds.set((int) (getX() + ((boneTipImage.getWidth() / 4) * scale)), (int) (getY() - (boneBodyImage.getHeight() * scale)),
                    (int) (getX() + ((boneTipImage.getWidth() / 4) * scale) + ((boneTipImage.getWidth() / 2) * scale)),
                    (int) ((getY() + (segmentSpacing * extension) + (boneBaseImage.getHeight() * scale)) - (3.0f * scale)));
        }
        return cachedBounds;
    }
}
