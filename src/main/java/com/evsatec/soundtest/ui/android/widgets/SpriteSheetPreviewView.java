/*
 * Displays a bitmap inside a pannable, zoomable view and lets the user draw, move and resize a
 * rectangular selection over it in image pixel coordinates, optionally overlaid with a dashed cell
 * grid laid out from that selection. Every screen position derives from the shared scale, offsetX
 * and offsetY through toViewX/toViewY and their inverses, so fitting, pinching, panning and
 * zooming only rewrite those three values and redraw. In NAVIGATE mode touches feed the scale and
 * pan gesture detectors. In SELECT mode, ACTION_DOWN classifies the touch with hitTest into
 * dragResult, ACTION_MOVE reshapes the selection according to that kind, and ACTION_UP or
 * ACTION_CANCEL ends the drag. While a selection drag runs, a Magnifier on API 28 and later shows
 * the nearby or grabbed selection corner, and selection and zoom listeners are told of changes.
 */
package com.evsatec.soundtest.ui.android.widgets;

import widgets.GridLayoutHelper;
import widgets.MagnifierBuilderFactory;
import widgets.MagnifierFactory;
import app.util.ImageSizeChecker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.Magnifier;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Interactive sprite-sheet preview with a movable, resizable selection and an optional cell grid.
 * Supports zoom-to-selection and two interaction modes (Select / Pan-Zoom).
 */
public class SpriteSheetPreviewView extends View {

    /**
     * NAVIGATE, the default, routes touches to pinch-zoom and panning; SELECT routes them to
     * editing the selection.
     */
    public enum InteractionMode {SELECT, NAVIGATE}

    /**
     * Which selection corner a handle belongs to
     */
    private enum Corner {TL, TR, BL, BR}

    /**
     * What a touch in select mode landed on
     */
    private enum HitKind {NONE, MOVE, NEW, CORNER_INNER, CORNER_OUTER}

    /**
     * Image scaling mode
     */
    public enum ScaleMode {Default}

    /**
     * Outcome of hitTest; one instance is kept in dragResult for the whole drag so ACTION_MOVE
     * knows what ACTION_DOWN hit.
     */
    private static final class HitResult {
        HitKind kind = HitKind.NONE;
        Corner corner; // TL/TR/BL/BR meaningful for corner hits
    }

    private enum DragState {NONE, NEW, DRAG_TL, DRAG_TR, DRAG_BL, DRAG_BR, DRAG_MOVE}

    /**
     * Receives the zoom as a percentage, where one image pixel per view pixel is 100.
     */
    public interface OnZoomChangedListener { void onZoomChanged(float zoomPercent); }
    private OnZoomChangedListener zoomListener;
    /**
     * Calls the new listener at once with the current zoom so it starts in sync.
     */
    public void setOnZoomChangedListener(OnZoomChangedListener listener) { this.zoomListener = listener; if (listener != null) listener.onZoomChanged(getZoomPercent()); }

    private Bitmap bitmap;
    private Rect selection = new Rect();
    /**
     * Image-to-view mapping shared by drawing and touch handling: viewX = offsetX + imageX *
     * scale, and likewise for Y.
     */
    private float scale = 1f, offsetX, offsetY;
    /**
     * Image coordinates of the touch that started the drag; the MOVE kind also advances them after
     * each whole-pixel step.
     */
    private float dragStartX, dragStartY;
    private boolean showGuides = true;
    private OnSelectionChangedListener selectionListener;
    private ScaleMode scaleMode = ScaleMode.Default;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private final RectF imageBounds = new RectF();
    /**
     * True only between an accepted ACTION_DOWN and ACTION_UP or ACTION_CANCEL in SELECT mode;
     * PanListener declines scrolls while it is set.
     */
    private boolean dragging = false;
    private boolean showOuterHandles = true;
    private float outerHandleRadius = dpToPx(18);
    private float innerHandleRadius = dpToPx(18);
    /**
     * Touch radius around an outer handle centre, used by both hitTest and isNearHandle; at these
     * defaults it is twice the outer handle radius.
     */
    private float outerHitRadius = dpToPx(36);
    /**
     * Image-space distance between the touch and the grabbed corner at ACTION_DOWN, subtracted on
     * each move so the corner keeps its distance from the finger instead of jumping under it.
     */
    private float grabOffsetX = 0f;
    private float grabOffsetY = 0f;
    /**
     * Scratch arrays of four x,y pairs in the order TL, TR, BL, BR, refilled before each use; pair
     * i matches the Corner constant with ordinal i.
     */
    private final float[] innerCorners = new float[8];
    private final float[] outerCorners = new float[8];
    private int spacingX = 1;
    private int spacingY = 1;
    private final GridLayoutHelper tileGrid = new GridLayoutHelper();
    private final Rect tmpRect = new Rect();
    private final Paint gridPaint;
    private final Paint fillPaint;
    private final Paint outlinePaint;
    private final Paint handleStrokePaint;
    private final Paint handleFillPaint;
    private final Paint handleAccentPaint;
    private final Paint imageBorderPaint;
    private Magnifier magnifier;
    private boolean magnifierSupported;
    private InteractionMode interactionMode = InteractionMode.NAVIGATE;
    private final HitResult dragResult = new HitResult();
    private DragState dragState = DragState.NONE;
    /**
     * Zoom bounds applied by pinching, zoomBy and zoomToSelection.
     */
    private float minScale = 0.25f;
    private float maxScale = 10f;
    private float baseHandleSize = 24f;
    private float baseHandleSizePx;
    private int cellCount = 0;
    private int columns = 1;
    private boolean showGrid = true;
    private final Paint overlayPaint;
    private final Paint labelPaint;
    private final Paint labelBackgroundPaint;
    /**
     * Horizontal and vertical distance between the finger and the magnifier window;
     * magnifierOffsetY is set in createMagnifier.
     */
    private float magnifierOffsetX = dpToPx(72);
    private float magnifierOffsetY;
    /**
     * Scratch points: the magnifier source (a corner in view coordinates) and where its window is
     * placed.
     */
    private final float[] hitPoint = new float[2];
    private final float[] magnifierPoint = new float[2];

    private void createMagnifier() {
        // Magnifier needs API 28; on 28 a default instance is made, on 29 and later one configured
        // with rounded corners, a threefold initial zoom, clipping and elevation.
        magnifierSupported = Build.VERSION.SDK_INT >= 28;
        magnifierOffsetY = dpToPx(48);
        if (!magnifierSupported) return;
        if (Build.VERSION.SDK_INT >= 29) {
            magnifier = MagnifierBuilderFactory.createBuilder(this)
                    .setCornerRadius(dpToPx(8))
                    .setInitialZoom(3.0f)
                    .setClippingEnabled(true)
                    .setElevation(dpToPx(4))
                    .build();
        } else if (Build.VERSION.SDK_INT >= 28) {
            magnifier = MagnifierFactory.create(this);
        }
    }

    /**
     * Styles the yellow selection outline over a dark stroke, dark handles with a yellow centre,
     * the red grid, the hint label and its backdrop, and a faint image border.
     */
    private void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x66FFFF00);

        handleStrokePaint.setStyle(Paint.Style.STROKE);
        handleStrokePaint.setColor(0xDD000000);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.YELLOW);

        handleFillPaint.setStyle(Paint.Style.FILL);
        handleFillPaint.setColor(0xDD000000);

        handleAccentPaint.setStyle(Paint.Style.FILL);
        handleAccentPaint.setColor(Color.YELLOW);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFFFF3B30);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setStyle(Paint.Style.FILL);

        labelBackgroundPaint.setColor(0x88000000);
        labelBackgroundPaint.setStyle(Paint.Style.FILL);

        imageBorderPaint.setStyle(Paint.Style.STROKE);
        imageBorderPaint.setStrokeWidth(dpToPx(1));
        imageBorderPaint.setColor(0x55FFFFFF);
    }

    private void initGestureDetectors(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new PanListener());
    }

    // Outer handle hit is slightly larger than inner handle for easier grabbing
    private boolean isNearHandle(float tx, float ty) {
        // Outer handle hit (for resize)
        computeOuterCorners(outerCorners);
        // Lets ACTION_DOWN accept touches that fall outside the image but on a handle; outer
        // handles sit beyond the selection corners, so near an image edge they can lie off the
        // image.
        computeSelectionCorners(innerCorners);
        float outerHit2 = outerHitRadius * outerHitRadius;
        float innerHit2 = innerHandleRadius * innerHandleRadius;
        // Returns on the first corner within either radius; unlike hitTest it does not look for
        // the closest one.
        for (int i = 0; i < 4; i++) {
            float ox = outerCorners[i * 2];
            float oy = outerCorners[i * 2 + 1];
            if (distanceSquared(tx, ty, ox, oy) <= outerHit2) return true;
            float ix = innerCorners[i * 2];
            float iy = innerCorners[i * 2 + 1];
            if (distanceSquared(tx, ty, ix, iy) <= innerHit2) return true;
        }
        return false;
    }

    private void fireZoomChanged() {
        if (zoomListener != null) {
            zoomListener.onZoomChanged(getZoomPercent());
        }
    }

    /**
     * Nearest selection corner to the touch; its view position is written to outPoint
     */
    private Corner findNearestCorner(float tx, float ty, float[] outPoint) {
        // Compares squared distances, so no square root is needed; on a tie the lower index wins
        // because the test is strict, e.g. a touch exactly midway between TL and TR reports TL.
        computeSelectionCorners(innerCorners);
        int bestIdx = 0;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float cx = innerCorners[i * 2], cy = innerCorners[i * 2 + 1];
            float dx = tx - cx, dy = ty - cy, dsq = dx * dx + dy * dy;
            if (dsq < bestDist) {
                bestDist = dsq;
                bestIdx = i;
            }
        }
        Corner best = (bestIdx == 0 ? Corner.TL : bestIdx == 1 ? Corner.TR : bestIdx == 2 ? Corner.BL : Corner.BR);
        outPoint[0] = innerCorners[bestIdx * 2];
        outPoint[1] = innerCorners[bestIdx * 2 + 1];
        return best;
    }

    /**
     * Classifies a touch as a corner handle, inside the selection (move) or elsewhere (new)
     */
    private HitResult hitTest(float tx, float ty) {
        HitResult out = new HitResult();
        // Without a bitmap or a selection there is nothing to grab, so any touch starts a new
        // selection.
        if (bitmap == null || selection.isEmpty()) {
            out.kind = HitKind.NEW;
            return out;
        }

        // Compute both sets
        computeOuterCorners(outerCorners);
        computeSelectionCorners(innerCorners);

        float outerHit2 = outerHitRadius * outerHitRadius;
        float innerHit2 = innerHandleRadius * innerHandleRadius;

        // bestDist carries over from the outer loop into the inner one, so an inner corner wins
        // only when the touch is strictly closer to it than to the best outer corner; at 20 px
        // from both, the outer one stays chosen.
        int bestIdx = -1;
        float bestDist = Float.MAX_VALUE;
        HitKind bestKind = HitKind.NONE;

        // 1) Outer corners (priority when overlapping)
        for (int i = 0; i < 4; i++) {
            float dx = outerCorners[i * 2] - tx;
            float dy = outerCorners[i * 2 + 1] - ty;
            float d = dx * dx + dy * dy;
            if (d <= outerHit2 && d < bestDist) {
                bestDist = d;
                bestIdx = i;
                bestKind = HitKind.CORNER_OUTER;
            }
        }

        // 2) Inner corners
        for (int i = 0; i < 4; i++) {
            float dx = innerCorners[i * 2] - tx;
            float dy = innerCorners[i * 2 + 1] - ty;
            float d = dx * dx + dy * dy;
            if (d <= innerHit2 && d < bestDist) {
                bestDist = d;
                bestIdx = i;
                bestKind = HitKind.CORNER_INNER;
            }
        }

        if (bestIdx >= 0) {
            out.kind = bestKind;
            out.corner = (bestIdx == 0) ? Corner.TL : (bestIdx == 1) ? Corner.TR : (bestIdx == 2) ? Corner.BL : Corner.BR;
            return out;
        }

        // 3) Inside selection
        float sLeft = toViewX(selection.left);
        // The containment test is inclusive on all four edges, so a touch exactly on the outline
        // that missed every handle counts as a move.
        float sTop = toViewY(selection.top);
        float sRight = toViewX(selection.right);
        float sBottom = toViewY(selection.bottom);
        if (tx >= sLeft && tx <= sRight && ty >= sTop && ty <= sBottom) {
            out.kind = HitKind.MOVE;
            out.corner = null;
            return out;
        }

        // 4) Outside → new
        out.kind = HitKind.NEW;
        out.corner = null;
        return out;
    }

    private void fitImageToSize(int w, int h) {
        // Does nothing until both the bitmap and a positive view size exist; onSizeChanged and
        // setBitmap call it again when they do.
        if (bitmap == null || w <= 0 || h <= 0) return;
        float sx = w / (float) bitmap.getWidth(), sy = h / (float) bitmap.getHeight();
        // Takes the smaller axis ratio so the whole image fits, then centres the leftover space;
        // e.g. a 200x200 bitmap in a 1000x500 view gives sx 5, sy 2.5, scale 2.5, offsetX (1000 -
        // 500) / 2 = 250 and offsetY 0.
        scale = Math.min(sx, sy);
        offsetX = (w - bitmap.getWidth() * scale) / 2f;
        offsetY = (h - bitmap.getHeight() * scale) / 2f;
        invalidate();
        // Notify zoom listener
        fireZoomChanged();
    }

    private void startMagnifier(float tx, float ty) {
        if (!magnifierSupported || magnifier == null || bitmap == null) return;
        // Source point: while a corner is dragged, that corner's current position; otherwise
        // findNearestCorner picks the selection corner closest to the finger and writes it into
        // hitPoint.
        Corner nearestInner = (dragResult.kind == HitKind.CORNER_INNER || dragResult.kind == HitKind.CORNER_OUTER) ? dragResult.corner : findNearestCorner(tx, ty, hitPoint);
        if (dragResult.kind == HitKind.CORNER_INNER || dragResult.kind == HitKind.CORNER_OUTER) {
            // ensure hitPoint is matched to the current corner
            getCornerPosition(nearestInner, hitPoint);
        }
        // The source is clamped to the image's on-screen rectangle so the magnifier does not
        // sample outside the image.
        float sourceX = clampMagnifierX(hitPoint[0]);
        float sourceY = clampMagnifierY(hitPoint[1]);
        computeMagnifierPosition(tx, ty, magnifierPoint);
        // The four-argument show, which also places the window, exists from API 29; the
        // NoSuchMethodError catch falls back to letting the platform place it.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                magnifier.show(sourceX, sourceY, magnifierPoint[0], magnifierPoint[1]);
            } catch (NoSuchMethodError e) {
                magnifier.show(sourceX, sourceY);
            }
        } else if (Build.VERSION.SDK_INT >= 28) {
            magnifier.show(sourceX, sourceY);
        }
    }

    /**
     * Inverse of toViewX; e.g. with offsetX 250 and scale 2.5, view x 300 maps to image x 20, and
     * image x 20 maps back to 300.
     */
    private float toImageX(float viewX) { return (viewX - offsetX) / scale; }
    private float toImageY(float viewY) { return (viewY - offsetY) / scale; }
    private float toViewX(float imgX) { return offsetX + imgX * scale; }
    private float toViewY(float imgY) { return offsetY + imgY * scale; }

    /**
     * Same source and window computation as startMagnifier, repeated on each ACTION_MOVE so the
     * magnifier follows the finger and the changing corner.
     */
    private void updateMagnifier(float tx, float ty) {
        if (!magnifierSupported || magnifier == null || bitmap == null) return;
        Corner nearestInner = (dragResult.kind == HitKind.CORNER_INNER || dragResult.kind == HitKind.CORNER_OUTER) ? dragResult.corner : findNearestCorner(tx, ty, hitPoint);
        if (dragResult.kind == HitKind.CORNER_INNER || dragResult.kind == HitKind.CORNER_OUTER) {
            getCornerPosition(nearestInner, hitPoint);
        }
        float sourceX = clampMagnifierX(hitPoint[0]);
        float sourceY = clampMagnifierY(hitPoint[1]);
        computeMagnifierPosition(tx, ty, magnifierPoint);
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                magnifier.show(sourceX, sourceY, magnifierPoint[0], magnifierPoint[1]);
            } catch (NoSuchMethodError e) {
                magnifier.show(sourceX, sourceY);
            }
        } else if (Build.VERSION.SDK_INT >= 28) {
            magnifier.show(sourceX, sourceY);
        }
    }

    /**
     * Writes the view position of one selection corner, so the magnifier stays on the grabbed
     * corner as the selection changes.
     */
    private void getCornerPosition(Corner c, float[] out) {
        float sLeft = toViewX(selection.left);
        float sTop = toViewY(selection.top);
        float sRight = toViewX(selection.right);
        float sBottom = toViewY(selection.bottom);
        float px = 0, py = 0;
        switch (c) {
            case TL:
                px = sLeft;
                py = sTop;
                break;
            case TR:
                px = sRight;
                py = sTop;
                break;
            case BL:
                px = sLeft;
                py = sBottom;
                break;
            case BR:
                px = sRight;
                py = sBottom;
                break;
        }
        out[0] = px;
        out[1] = py;
    }

    /**
     * Clamp the selection inside image bounds and enforce at least 1x1.
     */
    private void clampSelection() {
        // Applied when a new bitmap arrives while a selection exists; e.g. selection (90, 70, 120,
        // 95) on a 100x80 bitmap becomes (90, 70, 100, 80).
        if (bitmap == null) return;
        int maxW = bitmap.getWidth();
        int maxH = bitmap.getHeight();
        int left = Math.max(0, Math.min(selection.left, maxW));
        int top = Math.max(0, Math.min(selection.top, maxH));
        // right and bottom are raised to at least one past left and top, so the result is never
        // empty.
        int right = Math.max(left + 1, Math.min(selection.right, maxW));
        int bottom = Math.max(top + 1, Math.min(selection.bottom, maxH));
        selection.set(left, top, right, bottom);
    }

    private float clampMagnifierX(float x) {
        // Dereferences bitmap, so callers check it first, as startMagnifier and updateMagnifier
        // do.
        return Math.max(offsetX, Math.min(offsetX + (float) bitmap.getWidth() * scale, x));
    }

    private float clampMagnifierY(float y) {
        return Math.max(offsetY, Math.min(offsetY + (float) bitmap.getHeight() * scale, y));
    }

    private int clampToBitmapWidth(int value) {
        // Returns 0 without a bitmap; otherwise clamps to [0, width], where width itself is
        // allowed because it is a valid exclusive right edge.
        if (bitmap == null) return 0;
        return Math.max(0, Math.min(bitmap.getWidth(), value));
    }

    private int clampToBitmapHeight(int value) {
        if (bitmap == null) return 0;
        return Math.max(0, Math.min(bitmap.getHeight(), value));
    }

    private void computeMagnifierPosition(float touchX, float touchY, float[] out) {
        // Places the window right of and above the finger, flips it left when it would pass the
        // right padding, and keeps it at least 8 dp from the left and top; e.g. at density 2
        // (offsets 144 and 96 px, padding 16 px) in a 1080 px wide view, a touch at (1000, 50)
        // gives x 1144, flipped to 856, and y 16.
        int width = getWidth();
        int height = getHeight();
        float pad = dpToPx(8);
        float x = touchX + magnifierOffsetX, y = Math.max(pad, touchY - magnifierOffsetY);
        if (x > width - pad) x = touchX - magnifierOffsetX;
        if (y < pad) y = pad;
        if (x < pad) x = pad;
        out[0] = x;
        out[1] = y;
    }

    /**
     * Corners of the selection itself in view coordinates, which are the inner handle positions.
     */
    private void computeSelectionCorners(float[] out) {
        float sLeft = toViewX(selection.left);
        float sTop = toViewY(selection.top);
        float sRight = toViewX(selection.right);
        float sBottom = toViewY(selection.bottom);
        out[0] = sLeft;
        out[1] = sTop;
        out[2] = sRight;
        out[3] = sTop;
        out[4] = sLeft;
        out[5] = sBottom;
        out[6] = sRight;
        out[7] = sBottom;
    }

    private void computeOuterCorners(float[] out) {
        float sLeft = toViewX(selection.left);
        float sTop = toViewY(selection.top);
        float sRight = toViewX(selection.right);
        float sBottom = toViewY(selection.bottom);
        // Dividing by the square root of 2 pushes each outer handle diagonally outward so its
        // centre lies outerHandleRadius from the corner; e.g. 18 dp at density 2 is 36 px, an
        // offset of about 25.46 px on each axis.
        float r = outerHandleRadius / (float) Math.sqrt(2.0);
        out[0] = sLeft - r;
        out[1] = sTop - r; // TL
        out[2] = sRight + r;
        out[3] = sTop - r; // TR
        out[4] = sLeft - r;
        out[5] = sBottom + r; // BL
        out[6] = sRight + r;
        out[7] = sBottom + r; // BR
    }

    private float distanceSquared(float ax, float ay, float bx, float by) {
        float dx = ax - bx, dy = ay - by;
        return dx * dx + dy * dy;
    }

    /**
     * Finds the nearest ScrollView or NestedScrollView ancestor and tells it whether it may
     * intercept touches; passing false keeps a scrolling parent from taking over a drag or pinch.
     * Only that first matching ancestor is changed.
     */
    private void setParentInterceptionEnabled(boolean enabled) {
        ViewParent p = getParent();
        while (p != null) {
            if (p instanceof ScrollView || p instanceof androidx.core.widget.NestedScrollView) {
                p.requestDisallowInterceptTouchEvent(!enabled);
                break;
            }
            p = p.getParent();
        }
    }

    /**
     * Converts using the display density; e.g. 18 dp at density 2.0 is 36 px.
     */
    private float dpToPx(float dp) { return dp * getResources().getDisplayMetrics().density; }

    private void drawGrid(Canvas canvas) {
        // Nothing is drawn when the grid is hidden, there are no cells, or the selection is empty.
        if (!showGrid || cellCount <= 0 || selection.isEmpty()) return;
        // Stroke width is 2 divided by the zoom, with the zoom taken as at least 0.25 and the
        // result at least 1 px, so it ranges from 1 to 8 px; e.g. scale 0.5 gives 4 px and scale 4
        // gives 0.5, raised to 1.
        float invScale = Math.max(0.25f, scale);
        float strokeImage = 2f / invScale;
        gridPaint.setStrokeWidth(Math.max(1f, strokeImage));
        // Dashed effect in screen px to remain visible at all zooms
        float dash = dpToPx(2);
        float gap = dpToPx(2);
        if (dashEffect == null || gridPaint.getPathEffect() == null) {
            dashEffect = new DashPathEffect(new float[]{dash, gap}, 0);
        }
        gridPaint.setPathEffect(dashEffect);

        // The helper receives the bitmap size, the selection as cell origin and size, then the
        // cell count, columns and spacing; the rectangles it returns are in image pixels and are
        // mapped to view coordinates for drawing.
        GridLayoutHelper helper = tileGrid.setBounds(bitmap.getWidth(), bitmap.getHeight());
        helper.setCellGeometry(selection.left, selection.top, selection.width(), selection.height())
                .setGrid(cellCount, columns, spacingX, spacingY);

        for (int i = 0; i < cellCount; i++) {
            // Cells for which getCellRect returns false are skipped.
            if (!tileGrid.getCellRect(i, tmpRect)) continue;
            float vx1 = toViewX(tmpRect.left);
            float vy1 = toViewY(tmpRect.top);
            float vx2 = toViewX(tmpRect.right);
            float vy2 = toViewY(tmpRect.bottom);
            canvas.drawRect(vx1, vy1, vx2, vy2, gridPaint);
        }
        // Removes the dash so the shared paint is left without a path effect between frames.
        gridPaint.setPathEffect(null);
    }

    private DashPathEffect dashEffect;

    private void drawHandle(Canvas canvas, float x, float y, float baseSizePx) {
        // baseSizePx is already divided by the zoom, so the handle keeps a steady on-screen size
        float half = scale * baseSizePx / 2f;
        float l = x - half, t = y - half, r = x + half, b = y + half;
        canvas.drawRect(l, t, r, b, handleFillPaint);
        // The yellow centre is inset by 35% of the half-size, at least 1 px; for a half-size of 4
        // the inset is 1.4 px, leaving a 5.2 px accent.
        float accentHalf = Math.max(1f, half * 0.35f);
        canvas.drawRect(l + accentHalf, t + accentHalf, r - accentHalf, b - accentHalf, handleAccentPaint);
    }

    private void drawModeHint(Canvas canvas) {
        // The hint text follows the interaction mode, which is why setInteractionMode redraws.
        String hint = (interactionMode == InteractionMode.SELECT)
                ? "Select mode: Drag corners/sides to resize, inside to move"
                : "Pan/zoom mode: Drag to pan, pinch to zoom";
        float paddingX = dpToPx(6);
        float paddingY = dpToPx(4);
        float yOffset = dpToPx(22);
        float centerX = getWidth() / 2f;
        // The label baseline sits 22 dp below the top; fm.top is negative and fm.bottom positive,
        // so the rounded backdrop spans from above the text to below it, padded on every side.
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textWidth2 = labelPaint.measureText(hint);
        float x = centerX - textWidth2 / 2f;
        float vCenterY = yOffset;
        float top = vCenterY + fm.top - paddingY;
        float bottom = vCenterY + fm.bottom + paddingY;
        float right = centerX + textWidth2 / 2f;
        float left = centerX - textWidth2 / 2f;
        canvas.drawRoundRect(left - paddingX, top, right + paddingX, bottom, dpToPx(4), dpToPx(4), labelBackgroundPaint);
        canvas.drawText(hint, x, yOffset, labelPaint);
    }

    private void drawSelection(Canvas canvas, float baseHandleSizePx) {
        if (selection.isEmpty()) return;
        float sLeft = toViewX(selection.left);
        float sTop = toViewY(selection.top);
        float sRight = toViewX(selection.right);
        float sBottom = toViewY(selection.bottom);
        canvas.drawRect(sLeft, sTop, sRight, sBottom, handleStrokePaint);
        canvas.drawRect(sLeft, sTop, sRight, sBottom, outlinePaint);

        // Outer handles are drawn only when enabled; hitTest and isNearHandle test their positions
        // either way.
        if (showOuterHandles) {
            computeOuterCorners(outerCorners);
            drawHandle(canvas, outerCorners[0], outerCorners[1], baseHandleSizePx);
            drawHandle(canvas, outerCorners[2], outerCorners[3], baseHandleSizePx);
            drawHandle(canvas, outerCorners[4], outerCorners[5], baseHandleSizePx);
            drawHandle(canvas, outerCorners[6], outerCorners[7], baseHandleSizePx);
        }
        computeSelectionCorners(innerCorners);
        drawHandle(canvas, innerCorners[0], innerCorners[1], baseHandleSizePx);
        drawHandle(canvas, innerCorners[2], innerCorners[3], baseHandleSizePx);
        drawHandle(canvas, innerCorners[4], innerCorners[5], baseHandleSizePx);
        drawHandle(canvas, innerCorners[6], innerCorners[7], baseHandleSizePx);

        // The grid is drawn last, over the outline and handles.
        drawGrid(canvas);
    }

    private void dismissMagnifier() {
        if (!magnifierSupported || magnifier == null) return;
        if (Build.VERSION.SDK_INT >= 28) magnifier.dismiss();
    }

    // === Public API ===
    public void fitToView() {
        // Resets the zoom and offsets to show the whole image centred.
        fitImageToSize(getWidth(), getHeight());
    }

    public void setGrid(int cells, int columns, int spacingX, int spacingY, boolean showGrid) {
        // Negative counts and spacing become 0 and columns at least 1; a cell count of 0 turns
        // grid drawing off.
        this.cellCount = Math.max(0, cells);
        this.columns = Math.max(1, columns);
        this.spacingX = Math.max(0, spacingX);
        this.spacingY = Math.max(0, spacingY);
        this.showGrid = showGrid;
        invalidate();
    }

    // Same spacing on both axes
    public void setSquareGrid(int cells, int columns, int spacing, boolean showGrid) {
        setGrid(cells, columns, spacing, spacing, showGrid);
    }

    public void setSelectionRect(float left, float top, int width, int height) {
        // Ignored without a bitmap. The size is at least 1x1 and the origin is rounded, then
        // clamped so the rectangle ends inside the bitmap when it fits; e.g. on a 100x80 bitmap,
        // left 95.6 with width 10 rounds to 96 and is clamped to 90.
        if (bitmap == null) return;
        int w = Math.max(1, width);
        int h = Math.max(1, height);

        int l = Math.max(0, Math.min(bitmap.getWidth() - w, Math.round(left)));
        int t = Math.max(0, Math.min(bitmap.getHeight() - h, Math.round(top)));

        // The listener fires and the view redraws only when the rectangle actually changes.
        if (selection.left != l || selection.top != t || selection.width() != w || selection.height() != h) {
            selection.set(l, t, l + w, t + h);
            if (selectionListener != null) selectionListener.onSelectionChanged(getSelection());
            invalidate();
        }
    }

    /**
     * Zooms about the view centre: the image point under the centre is found first, then the
     * offsets are solved so it stays there; e.g. centre x 500, offsetX 250 and scale 2.5 give
     * image x 100, and doubling to scale 5 sets offsetX to 500 - 500 = 0.
     */
    public void zoomBy(float factor) {
        float vx = getWidth() / 2f, vy = getHeight() / 2f;
        float imgX = (vx - offsetX) / scale, imgY = (vy - offsetY) / scale;
        float newScale = scale * factor;
        newScale = Math.max(minScale, Math.min(maxScale, newScale));
        scale = newScale;
        offsetX = vx - imgX * scale;
        offsetY = vy - imgY * scale;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        // The incoming bitmap is kept only when ImageSizeChecker.checkBitmap returns false; when
        // it returns true the view holds no bitmap and the selection is cleared.
        this.bitmap = ImageSizeChecker.checkBitmap(getContext(), bitmap, true) ? null : bitmap;
        if (this.bitmap == null) {
            selection.setEmpty();
        } else {
            // Before the first layout the size is 0, so fitting is left to onSizeChanged.
            if (getWidth() > 0 && getHeight() > 0) {
                fitImageToSize(getWidth(), getHeight());
            }
            if (selection.isEmpty()) {
                // A fresh selection is 16x16 at the top-left, shrunk to the bitmap, e.g. a 10x40
                // bitmap gets 10x16; an existing one is clamped into the new bitmap instead.
                int nw = Math.max(1, Math.min(16, this.bitmap.getWidth()));
                int nh = Math.max(1, Math.min(16, this.bitmap.getHeight()));
                selection.set(0, 0, nw, nh);
            } else {
                clampSelection();
            }
        }
        requestLayout();
        invalidate();
    }

    public void setInteractionMode(InteractionMode mode) {
        interactionMode = mode;
        invalidate();
    }

    public InteractionMode getInteractionMode() {
        return interactionMode;
    }

    public Rect getSelection() {
        // Returns a copy, so callers cannot change the internal rectangle.
        return new Rect(selection);
    }

    public float getZoomPercent() {
        // E.g. scale 2.5 reports 250.
        return scale * 100f;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(Rect newSelection);
    }

    public SpriteSheetPreviewView(Context context, AttributeSet attrs) {
        // Creates the paints before initPaints styles them, then sets up the magnifier and the
        // gesture detectors.
        super(context, attrs);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleAccentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imageBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
        baseHandleSizePx = dpToPx(baseHandleSize);
        createMagnifier();
        initGestureDetectors(context);
    }

    public void setOnSelectionChanged(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Zooms about the pinch focus: the image point under the focus is computed with the
            // old scale, the new scale is clamped to the zoom bounds, and the offsets are solved
            // so that point stays under the fingers; e.g. focus x 400, offsetX 0 and scale 2 give
            // image x 200, and a factor of 1.5 gives scale 3 and offsetX 400 - 600 = -200.
            float oldScale = scale, newScale = scale * detector.getScaleFactor();
            newScale = Math.max(minScale, Math.min(maxScale, newScale));
            float fx = detector.getFocusX(), fy = detector.getFocusY();
            float imgX = (fx - offsetX) / oldScale, imgY = (fy - offsetY) / oldScale;
            scale = newScale;
            offsetX = fx - imgX * scale;
            offsetY = fy - imgY * scale;
            invalidate();
            // Notify zoom listener
            fireZoomChanged();
            return true;
        }
    }

    private class PanListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // dx and dy are the distance scrolled since the previous event, measured against the
            // finger's motion, so subtracting them moves the image with the finger; scrolls are
            // declined while a selection drag is active.
            if (!dragging) {
                offsetX -= dx;
                offsetY -= dy;
                invalidate();
                return true;
            }
            return false;
        }
    }

    // Toggle outer corner handles
    public void setShowOuterHandles(boolean show) {
        this.showOuterHandles = show;
        invalidate();
    }

    // Zoom and center the current selection to a comfortable fit (about 60%)
    public void zoomToSelection() {
        // Fits the selection into 60% of the view on its tighter axis, clamped to the zoom bounds,
        // then centres it; e.g. a 50x40 selection in a 1000x800 view asks for 12 on both axes,
        // which is clamped to 10.
        if (bitmap == null || selection.isEmpty()) return;
        float targetFrac = 0.6f;
        float scaleX = (getWidth() * targetFrac) / (float) selection.width();
        float scaleY = (getHeight() * targetFrac) / (float) selection.height();
        float desired = Math.min(scaleX, scaleY);
        desired = Math.max(minScale, Math.min(maxScale, desired));
        scale = desired;
        float selCenterX = (selection.centerX());
        float selCenterY = (selection.centerY());
        offsetX = getWidth() / 2f - selCenterX * scale;
        offsetY = getHeight() / 2f - selCenterY * scale;
        invalidate();
        // Notify zoom listener after programmatic zoom
        fireZoomChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the magnifier when the view is detached, so it does not linger on screen.
        dismissMagnifier();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // The border is drawn first and the bitmap is then scaled into the same rectangle on top
        // of it.
        imageBounds.set(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawRect(imageBounds, imageBorderPaint);
        canvas.drawBitmap(bitmap, null, imageBounds, null);
        // 8 divided by the zoom (taken as at least 0.25) is passed down; drawHandle multiplies by
        // the scale again, so handles stay 8 px across.
        float deviceUiPx = 8f;
        float baseHandlePx = deviceUiPx / Math.max(0.25f, scale);
        drawSelection(canvas, baseHandlePx);
        drawModeHint(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change refits the image, discarding any zoom and pan.
        fitImageToSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap no gesture is consumed.
        if (bitmap == null) return false;

        final int action = event.getActionMasked();
        final boolean nav = interactionMode == InteractionMode.NAVIGATE;
        if (nav) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Both the nearest scrolling ancestor and the direct parent are told not to
                    // intercept for the gesture, and released again on UP or CANCEL.
                    setParentInterceptionEnabled(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setParentInterceptionEnabled(true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // The non-short-circuit | makes both detectors see every event; since | binds tighter
            // than ||, super.onTouchEvent runs only when neither detector consumed it.
            return scaleDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        } else {
            float tx = event.getX(), ty = event.getY();
            // Whether the touch lies on the image
            final boolean inside = tx >= offsetX && tx <= (offsetX + bitmap.getWidth() * scale)
                    && ty >= offsetY && ty <= (offsetY + bitmap.getHeight() * scale);

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Returning false for a DOWN that is off the image and away from every handle
                    // declines the gesture, so its later events are not delivered here and
                    // dragging stays false.
                    if (!inside && !isNearHandle(tx, ty)) return false;
                    setParentInterceptionEnabled(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;

                    // The hit is copied into the reused dragResult so later MOVE events act on the
                    // same kind and corner.
                    HitResult hr = hitTest(tx, ty);
                    dragResult.kind = hr.kind;
                    dragResult.corner = hr.corner;

                    dragStartX = toImageX(tx);
                    dragStartY = toImageY(ty);

                    // A new selection starts as the single pixel under the finger, e.g. image
                    // point (12.7, 3.2) gives (12, 3, 13, 4), and the listener hears of it at
                    // once.
                    if (dragResult.kind == HitKind.NEW) {
                        int left = clampToBitmapWidth((int) Math.floor(dragStartX));
                        int top = clampToBitmapHeight((int) Math.floor(dragStartY));
                        int right = Math.min(left + 1, bitmap.getWidth());
                        int bottom = Math.min(top + 1, bitmap.getHeight());
                        selection.set(left, top, right, bottom);
                        if (selectionListener != null) selectionListener.onSelectionChanged(getSelection());
                        invalidate();
                    }

                    // For corner grabs the offset is the image distance from the finger to the
                    // grabbed corner; e.g. with scale 2, offsetX 0 and right edge 40, a touch at
                    // view x 86 is image x 43, so grabOffsetX is 3.
                    grabOffsetX = 0f;
                    grabOffsetY = 0f;
                    if (dragResult.kind == HitKind.CORNER_INNER || dragResult.kind == HitKind.CORNER_OUTER) {
                        int left = selection.left;
                        int top = selection.top;
                        int right = selection.right;
                        int bottom = selection.bottom;
                        switch (dragResult.corner) {
                            case TL: left = selection.left; top = selection.top; break;
                            case TR: right = selection.right; top = selection.top; break;
                            case BL: left = selection.left; bottom = selection.bottom; break;
                            case BR: right = selection.right; bottom = selection.bottom; break;
                        }
                    float anchorTouchX = toImageX(tx);
                    float anchorTouchY = toImageY(ty);
                        grabOffsetX = anchorTouchX - ((dragResult.corner == Corner.TL || dragResult.corner == Corner.BL) ? left : right);
                        grabOffsetY = anchorTouchY - ((dragResult.corner == Corner.TL || dragResult.corner == Corner.TR) ? top : bottom);
                    }

                    startMagnifier(tx, ty);
                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    // MOVE events that follow a declined DOWN are not consumed.
                    if (!dragging) return false;

                    float imgX = toImageX(tx);
                    float imgY = toImageY(ty);

                    switch (dragResult.kind) {
                        case NEW: {
                            // Spans the start and current points, flooring the low edges and
                            // ceiling the high ones so partly covered pixels are included; e.g.
                            // start (10.4, 5.2) and current (3.7, 8.9) give (3, 5, 11, 9). A
                            // zero-size span is widened to one pixel.
                            int left = clampToBitmapWidth((int) Math.floor(Math.min(dragStartX, imgX)));
                            int top = clampToBitmapHeight((int) Math.floor(Math.min(dragStartY, imgY)));
                            int right = clampToBitmapWidth((int) Math.ceil(Math.max(dragStartX, imgX)));
                            int bottom = clampToBitmapHeight((int) Math.ceil(Math.max(dragStartY, imgY)));
                            if (right <= left) right = Math.min(left + 1, bitmap.getWidth());
                            if (bottom <= top) bottom = Math.min(top + 1, bitmap.getHeight());
                            selection.set(left, top, right, bottom);
                            break;
                        }
                        case MOVE: {
                            // Moves by whole pixels and resets the start only after a step, so
                            // sub-pixel motion accumulates; e.g. at scale 4, one view pixel per
                            // event is 0.25 image px, rounding to 0 until two events add up to
                            // 0.5, which Math.round turns into 1.
                            int dx = Math.round(imgX - dragStartX);
                            int dy = Math.round(imgY - dragStartY);
                            if (dx != 0 || dy != 0) {
                                int w = selection.width();
                                int h = selection.height();
                                int newL = clampToBitmapWidth(selection.left + dx);
                                int newT = clampToBitmapHeight(selection.top + dy);
                                // After clamping the origin to the bitmap, it is pulled back so
                                // the right and bottom edges stay inside, keeping the width and
                                // height unchanged.
                                newL = Math.min(newL, bitmap.getWidth() - w);
                                newT = Math.min(newT, bitmap.getHeight() - h);
                                selection.set(newL, newT, newL + w, newT + h);
                                dragStartX = imgX;
                                dragStartY = imgY;
                            }
                            break;
                        }
                        case CORNER_INNER:
                        case CORNER_OUTER: {
                            // Move only the grabbed corner; keep the opposite corner anchored
                            int left = selection.left;
                            int top = selection.top;
                            int right = selection.right;
                            int bottom = selection.bottom;
                            // Continuing the grab example, moving to image x 50 gives target 47,
                            // so the edge moves exactly as far as the finger did.
                            int targetX = clampToBitmapWidth(Math.round(imgX - grabOffsetX));
                            int targetY = clampToBitmapHeight(Math.round(imgY - grabOffsetY));
                            switch (dragResult.corner) {
                                case TL:
                                    // Each grabbed edge stops one pixel short of the opposite
                                    // edge, so the selection cannot flip or vanish; e.g. dragging
                                    // TL far past a right edge of 40 leaves left at 39.
                                    left = Math.min(targetX, right - 1);
                                    top = Math.min(targetY, bottom - 1);
                                    break;
                                case TR:
                                    right = Math.max(targetX, left + 1);
                                    top = Math.min(targetY, bottom - 1);
                                    break;
                                case BL:
                                    left = Math.min(targetX, right - 1);
                                    bottom = Math.max(targetY, top + 1);
                                    break;
                                case BR:
                                    right = Math.max(targetX, left + 1);
                                    bottom = Math.max(targetY, top + 1);
                                    break;
                            }
                            selection.set(left, top, right, bottom);
                            break;
                        }
                        default:
                            break;
                    }

                    // The listener is called on every MOVE, even one that left the selection
                    // unchanged.
                    if (selectionListener != null) selectionListener.onSelectionChanged(getSelection());
                    invalidate();
                    updateMagnifier(tx, ty);
                    return true;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (!dragging) return false;
                    // Gives touch handling back to the parents, ends the drag, hides the magnifier
                    // and sends the final selection.
                    setParentInterceptionEnabled(true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                    dismissMagnifier();
                    if (selectionListener != null) selectionListener.onSelectionChanged(getSelection());
                    invalidate();
                    return true;
                }

                default:
                    // Other actions, such as an extra finger going down, are not consumed in
                    // SELECT mode.
                    return false;
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hides the magnifier whenever the window stops being visible, so it does not outlive the
        // screen it belongs to.
        if (visibility != VISIBLE) {
            dismissMagnifier();
        }
    }
}
