/*
 * Holds the zoom and view offset used for rendering and eases the zoom through a Timeline. zoomTo
 * and reset each replace the timeline with a tween from the current zoom to the target, followed
 * by an event that snaps to it. update advances that timeline and, while a target is set, copies
 * the target's position into the offset on every frame.
 */
package app.effect;

import app.geom.RenderListener;
import app.layer.DrawQueue;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Camera implements Updatable, RenderListener {
    private Locatable target;
    private float offsetX = 0;
    private float offsetY = 0;
    private float zoom = 1;
    private float targetZoom = 1;
    private float zoomSpeed = 0.1f;
    private Timeline tweens = new Timeline();

    @Override
    public void update(float dMs) {
        if (tweens != null) {
            tweens.update(dMs);
        }

        if (target != null) {
            // Following a target overrides any offset set by zoomTo or setOffset.
            offsetX = target.getX();
            offsetY = target.getY();
        }

    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if (tweens != null) {
            tweens.drawAsync(queue, canvas, paint, 20, 400);
        }
    }

    public float getZoom() {
        return zoom;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void reset() {
        // Runs only when a zoom other than 1 was requested, so repeated resets do not rebuild the
        // timeline.
        if (targetZoom != 1) {
            targetZoom = 1;
            zoomSpeed = 0.1f;
            target = null;

            tweens = new Timeline(0, false, true);

            tweens.appendTween1D("zoom", zoomSpeed, zoom, targetZoom, z -> zoom = z)
                    .appendEvent("end", () -> {
                        zoom = targetZoom;
                        // The offsets are zeroed only when the ease back ends, not when it starts.
                        offsetX = 0;
                        offsetY = 0;
                    });
        }
    }

    public void zoomTo(float zoomTo, float zoomSpeed, float x, float y) {
        targetZoom = zoomTo;
        this.zoomSpeed = zoomSpeed;
        offsetX = x;
        offsetY = y;
        tweens = new Timeline(0, false, true);

        tweens.appendTween1D("zoom", zoomSpeed, zoom, targetZoom, z -> zoom = z)
                .appendEvent("end", () -> zoom = targetZoom);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }
}
