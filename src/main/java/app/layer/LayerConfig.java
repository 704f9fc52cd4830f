/*
 * Maps draw layer ids to LayerSettings flags. These say whether a layer takes translate shake,
 * rotation shake and scaling, and whether it draws during cut scenes. The constructor fills in
 * defaults, and getSettings falls back to all-true settings for unmapped ids.
 */
package app.layer;

import java.util.HashMap;
import java.util.Map;

public class LayerConfig {

    private final Map<Integer, LayerSettings> layerSettings = new HashMap<>();

    public LayerConfig() {
        initDefaults();
    }

    public static class LayerSettings {
        public final boolean shakeTranslate;
        public final boolean shakeRotate;
        public final boolean drawInCutScene;
        public final boolean scalable;

        public LayerSettings(boolean shakeTranslate, boolean shakeRotate, boolean drawInCutScene, boolean scalable) {
            this.shakeTranslate = shakeTranslate;
            this.shakeRotate = shakeRotate;
            this.drawInCutScene = drawInCutScene;
            this.scalable = scalable;
        }
    }

    /**
     * Returns a new all-true LayerSettings for an unmapped id such as PROJECTILES (0), so such
     * layers shake, scale and draw in cut scenes.
     */
    public LayerSettings getSettings(int layer) {
        if (layerSettings.containsKey(layer)) {
            return layerSettings.get(layer);
        } else {
            // Default fallback: no special treatment
            return new LayerSettings(true, true, true, true);
        }
    }

    public void initDefaults() {
        putSettings(DrawLayer.BACKGROUND.getId(), true, false, false, true);
        putSettings(DrawLayer.COMBAT_BOX.getId(), false, true, true, true);
        putSettings(DrawLayer.ACTION_MENU.getId(), false, true, true, true);
        putSettings(DrawLayer.SOUL.getId(), false, true, true, true);
        putSettings(DrawLayer.UI.getId(), false, true, false, false);
        putSettings(DrawLayer.UI_CUT_SCENE.getId(), true, true, false, false);
        putSettings(DrawLayer.TEXT_BOX.getId(), true, false, false, true);
        putSettings(DrawLayer.PAUSE_LAYER.getId(), true, false, false, false);

    }

    /**
     * The argument order differs from LayerSettings, and escapeCutScene becomes drawInCutScene.
     * For example, BACKGROUND's true, false, false, true gives drawInCutScene true, no translate
     * or rotation shake, and scalable true.
     */
    public void putSettings(int layer, boolean escapeCutScene, boolean translateShake, boolean rotationShake, boolean scale) {
        layerSettings.put(layer, new LayerSettings(translateShake, rotationShake, escapeCutScene, scale));
    }


}
