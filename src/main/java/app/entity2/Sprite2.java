/*
 * Sprite contract built on Updatable: it is drawn and advanced against a Unit, exposes its bitmap,
 * kind, Z and alive flag, carries a UUID, and can attach to a Locatable.
 */
package app.entity2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.UUID;

import app.effect.Locatable;

/**
 * Drawable sprite contract.
 */
public interface Sprite2 extends Updatable {

    void draw(Canvas canvas, Paint paint, Unit unit);
    /**
     * The first parameter here is totalTime, while Layer's applyDelta takes a delta.
     */
    void applyDelta(float totalTime, Unit unit);
    Bitmap getBitmap();
    int getKind();

    void setLayer(int layer);
    int getZ();

    boolean isAlive();

    UUID getId();
    void attachTo(Locatable unit);
}
