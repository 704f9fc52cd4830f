package app.layer;

import app.actor.Combatant;
import app.audio.SoundPlayer;
import app.effect.SoundParamSync;
import app.effect.StringSink;
import app.geom.SoulRenderer;
import app.music.PlayerControl;
import app.platform.AnalyticsLogger;

/**
 * Shared per-scene services. Every field except scene is fixed at construction; scene stays null
 * until setScene is called and can be replaced later.
 */
public class SceneContext {
    public final SoulRenderer assets;
    public final SoundPlayer renderer;
    public final Combatant audio;
    public final AnalyticsLogger physics;
    public final SoundParamSync camera;
    public final PlayerControl effects;
    public StringSink scene;

    public SceneContext(SoulRenderer assets,
                        SoundPlayer renderer,
                        Combatant audio,
                        AnalyticsLogger physics,
                        SoundParamSync camera,
                        PlayerControl effects) {
        this.assets = assets;
        this.renderer = renderer;
        this.audio = audio;
        this.physics = physics;
        this.camera = camera;
        this.effects = effects;
    }

    public void setScene(StringSink scene) {
        this.scene = scene;
    }
}
