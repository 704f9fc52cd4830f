/*
 * Declares what a battle projectile offers its caller: charge and fire timing, scale, stage,
 * sound, updating, drawing, spawning hit areas, and reporting whether it is finished.
 */
package app.attacks;

import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;

public interface ProjectileBehaviour {
    void setFireDelay(float delay);
    boolean isFinished();
    ArrayList toList();
    void applyParameters(DynamicParameters parameters);
    void setStage(int stage);
    void spawnFragment();
    void setSoundEnabled(boolean b);
    void setScale(float scale);
    void update(float size0);
    void setChargeTime(int time);
    void draw(DrawQueue queue, Canvas canvas, android.graphics.Paint paint);
}
