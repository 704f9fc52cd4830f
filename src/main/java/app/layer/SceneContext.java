/*
 * Bundles scene-wide services into one object: the soul renderer, sound player, enemy combatant,
 * analytics logger, sound parameter sync and player control. Callers read the public fields
 * directly.
 */
package app.layer;

import app.actor.Combatant;
import app.audio.SoundPlayer;
import app.effect.SoundParamSync;
import app.effect.StringSink;
import app.geom.SoulRenderer;
import app.music.PlayerControl;
import app.platform.AnalyticsLogger;

/**
 * Shared per-scene services. Every field except errorReporter is fixed at construction; errorReporter stays null
 * until setErrorReporter is called and can be replaced later.
 */
public class SceneContext {
    public final SoulRenderer soulRenderer;
    public final SoundPlayer soundPlayer;
    public final Combatant enemy;
    public final AnalyticsLogger analytics;
    public final SoundParamSync paramSync;
    public final PlayerControl playerControl;
    /**
     * The field is public and not final, so it can also be assigned directly. Readers must allow
     * for null before a reporter is set.
     */
    public StringSink errorReporter;

    public SceneContext(SoulRenderer soulRenderer,
                        SoundPlayer soundPlayer,
                        Combatant enemy,
                        AnalyticsLogger analytics,
                        SoundParamSync paramSync,
                        PlayerControl playerControl) {
        this.soulRenderer = soulRenderer;
        this.soundPlayer = soundPlayer;
        this.enemy = enemy;
        this.analytics = analytics;
        this.paramSync = paramSync;
        this.playerControl = playerControl;
    }

    /**
     * Replaces any earlier reporter; passing null clears it.
     */
    public void setErrorReporter(StringSink errorReporter) {
        this.errorReporter = errorReporter;
    }
}
