package app.layer;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Frame-local rendering queue.
 *
 * Rendering is performed in phases:
 * <ol>
 *   <li>Register draw commands</li>
 *   <li>Stable-sort them by layer</li>
 *   <li>Execute once on the active {@link Canvas}</li>
 * </ol>
 *
 * Draw commands are guaranteed not to register new commands
 * while drawing.
 */
public class DrawQueue {

    /** All draw commands registered during the current frame. */
    private final List<DrawCommand> commands = new ArrayList<>();

    /** Set while a command runs; adding commands then throws. */
    private boolean isDrawing = false;

    private void addCommandInternal(int layer, Runnable action, String label) {
        // Rejects commands added by a running command, so the list is never modified during
        // iteration.
        if (isDrawing) {
            throw new IllegalStateException(
                    "Cannot add draw commands while drawing");
        }
        if (label == null) {
            commands.add(new DrawCommand(layer, action));
            return;
        }
        commands.add(new DrawCommand(layer, action, label));
    }

    /**
     * Registers a draw command.
     *
     * @param layer layer id (lower = earlier)
     * @param action rendering logic
     */
    public void addCommand(int layer, Runnable action) {
        addCommandInternal(layer, action, null);
    }

    /**
     * Registers a draw command for a specific {@link DrawLayer}.
     *
     * @param layer   target layer
     * @param action       rendering logic
     */
    public void addCommandOnLayer(DrawLayer layer, Runnable action) {
        addCommandInternal(layer.getId(), action, null);
    }
    public void addLabeledCommand(DrawLayer layer, Runnable action, String label){
        addCommandInternal(layer.getId(), action, label);

    }

    /**
     * Renders all registered draw commands in layer order.
     *
     * @param canvas target canvas
     * @param cutScene whether currently in a cutscene
     * @param shake current shake intensity
     * @param battleState current battle state (for RNG)
     * @param layerConfig layer configuration used for this frame
     */
    public void drawAll(
            Canvas canvas,
            BattleState battleState,
            boolean cutScene,
            float shake,
            float rotationShake,
            LayerConfig layerConfig,
            float scale, float pivotX, float pivotY
    ) {
        // Stable sort preserves insertion order for equal layers
        Collections.sort(commands, (a, b) -> Integer.compare(a.getLayer(), b.getLayer()));

        // The offsets are drawn once per frame so every shaken layer moves together. The random
        // source is only used when shake is non-zero.
        float dx = 0, dy = 0;

        if (shake != 0f) {
            dx = (battleState.getRandom().nextFloat() * 2 - 1) * shake;
            dy = (battleState.getRandom().nextFloat() * 2 - 1) * shake;
        }

        for (DrawCommand command : commands) {
            // Each command gets its own save. restoreToCount in finally undoes its transforms even
            // on continue or an exception.
            int save = canvas.save();
            try {
                isDrawing = true;

                LayerConfig.LayerSettings settings = layerConfig.getSettings(command.getLayer());

                // Layers that are not drawn in cut scenes are skipped while a cut scene is active.
                if (!settings.drawInCutScene && cutScene) {
                    continue;
                }

                boolean shouldShakeX = shake != 0 && settings.shakeTranslate;
                boolean shouldShakeY = rotationShake != 0 && settings.shakeRotate;

                // Transforms apply in this order: scale about the pivot, then translate, then
                // rotate about the canvas centre.
                if(settings.scalable && scale != 1f) {
                    canvas.scale(scale, scale, pivotX, pivotY);
                }

                if (shouldShakeX) {
                    // shouldShakeX gates the whole translation, both dx and dy.
                    canvas.translate(dx, dy);
                }

                if (shouldShakeY) {
                    canvas.rotate(rotationShake, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
                }

                command.run();
            } catch (Exception e) {
                Log.e("DRAW", "Error in draw command: " + command.describe() + " on layer: " + command.getLayer(), e);
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("Error in draw command:" + command.describe() + " on layer: " + command.getLayer());
                crashlytics.recordException(e);
            } finally {
                isDrawing = false;
                canvas.restoreToCount(save);
            }

        }

        // Clear after frame
        commands.clear();
    }



}
