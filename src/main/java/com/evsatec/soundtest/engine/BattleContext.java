package com.evsatec.soundtest.engine;

import app.audio.SoundPlayer;
import app.effect.StringSink;
import app.geom.SoulRenderer;
import app.music.PlayerControl;
import app.overlay.CombatBox;
import app.overlay.RectWidget;

import particles.ParticleSystem;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Global holder of the services used during a battle.
 */
public final class BattleContext {
    /**
     * The field is volatile so that a context set on one thread is seen by getters on other
     * threads.
     */
    private static volatile BattleContext instance;
    private final SoundPlayer soundPlayer;
    private final SoulRenderer soulRenderer;
    private final PlayerControl playerControl;
    private final StringSink errorReporter;
    private final ParticleSystem particleEmitter;
    private final CombatBox combatBox;

    /**
     * Clears the singleton instance and all registered listeners.
     */
    public static void reset() {
        // Listeners are static and not owned by the instance, so they are cleared together with
        // it.
        instance = null;
        ListenerRegistry.clearListeners();
    }

    /**
     * Throws IllegalStateException if the context is not initialized.
     */
    public static CombatBox getCombatBox() {
        return getInstance().combatBox;
    }

    /**
     * Gets the global {@link StringSink} instance
     *
     * @return The singleton StringSink instance
     * @throws IllegalStateException if the BattleContext is not initialized
     */
    public static StringSink getErrorReporter() {
        return getInstance().errorReporter;
    }

    /**
     * Gets the SoulRenderer, which hands out the battle's sprite loaders.
     *
     * @return A {@link SoulRenderer} instance.
     */
    public static SoulRenderer getSoulRenderer() {
        return getInstance().soulRenderer;
    }

    /**
     * Gets the global singleton instance of {@link SoundPlayer}.
     *
     * @return The {@link SoundPlayer} instance.
     * @throws IllegalStateException if the BattleContext is not initialized.
     */
    public static SoundPlayer getSoundPlayer() {
        return getInstance().soundPlayer;
    }

    /**
     * Retrieves the singleton instance of {@link PlayerControl}.
     *
     * @return the singleton instance of {@link PlayerControl}
     * @throws IllegalStateException if the BattleContext is not initialized
     */

    public static PlayerControl getPlayerControl() {
        return getInstance().playerControl;
    }

    /**
     * Gets the global particle emitter instance.
     *
     * @return The singleton ParticleEmitter instance.
     * @throws IllegalStateException If the BattleContext is not initialized.
     */
    public static ParticleSystem getParticleEmitter() {
        return getInstance().particleEmitter;
    }

    /**
     * Sets the global singleton instance of the BattleContext.
     * <p>
     * Typically called from the {@link BattleContextBuilder}. An existing instance is reset first.
     *
     * @param context The BattleContext instance to set.
     */

    public static void setInstance(BattleContext context) {
        // Replacing an existing context also drops every registered listener. On the first build,
        // listeners added earlier are kept.
        if (instance != null) {
            reset();
        }
        instance = context;
    }

    /**
     * Checks if the BattleContext has been initialized.
     *
     * @return true if the instance is set, false otherwise.
     */
    public static boolean isInitialized() {
        // Lets callers check first and avoid the exception the getters throw.
        return instance != null;
    }

    private static BattleContext getInstance() {
        // Every getter goes through here, so all of them throw before build() and after reset().
        if (instance == null) {
            throw new IllegalStateException("BattleContext is not initialized. Did you forget to call new BattleContext.Builder().build()?");
        }
        return instance;
    }

    /**
     * A Builder for creating and initializing the BattleContext.
     */
    public static class BattleContextBuilder {
        private SoundPlayer soundPlayer;
        private SoulRenderer soulRenderer;
        private PlayerControl playerControl;
        private StringSink errorReporter;
        private ParticleSystem particleEmitter;
        private CombatBox combatBox;

        /**
         * Builds and sets the BattleContext singleton instance.
         *
         * @throws NullPointerException if any required component is not set.
         */
        public void build() {
            // All six services are required. Validation runs before the current instance is
            // touched, so a failed build leaves the old context in place.
            Objects.requireNonNull(soundPlayer, "soundPlayer is required");
            Objects.requireNonNull(soulRenderer, "soulRenderer is required");
            Objects.requireNonNull(playerControl, "playerControl is required");
            Objects.requireNonNull(errorReporter, "errorReporter is required");
            Objects.requireNonNull(particleEmitter, "particleEmitter is required");
            Objects.requireNonNull(combatBox, "combatBox is required");

            // Builder fields are read only at this point. The builder can be reused, and each
            // build replaces the singleton.
            BattleContext.setInstance(new BattleContext(
                    this.soundPlayer,
                    this.soulRenderer,
                    this.playerControl,
                    this.errorReporter,
                    this.particleEmitter,
                    this.combatBox
            ));
        }

        public BattleContextBuilder combatBox(CombatBox combatBox) {
            this.combatBox = combatBox;
            return this;
        }

        public BattleContextBuilder errorReporter(StringSink errorReporter) {
            this.errorReporter = errorReporter;
            return this;
        }

        public BattleContextBuilder soulRenderer(SoulRenderer soulRenderer) {
            this.soulRenderer = soulRenderer;
            return this;
        }

        public BattleContextBuilder soundPlayer(SoundPlayer soundPlayer) {
            this.soundPlayer = soundPlayer;
            return this;
        }

        public BattleContextBuilder playerControl(PlayerControl playerControl) {
            this.playerControl = playerControl;
            return this;
        }

        public BattleContextBuilder particleEmitter(ParticleSystem particleEmitter) {
            this.particleEmitter = particleEmitter;
            return this;
        }
    }

    /**
     * Manages a list of {@link RectWidget} listeners.
     */
    public static abstract class ListenerRegistry {
        /**
         * Copy-on-write: iterating over getListeners() sees a snapshot and tolerates adds and
         * removes running at the same time.
         */
        private static final CopyOnWriteArrayList<RectWidget> listeners = new CopyOnWriteArrayList<>();

        /**
         * Adds a RectWidget to the listener list if it's not already present.
         *
         * @param npc The RectWidget to add.
         */
        public static void addListener(RectWidget npc) {
            if (npc == null) return;
            // Null is ignored, and a widget already present by equals is not added twice.
            listeners.addIfAbsent(npc);
        }

        /**
         * Clears all listeners from the registry.
         */
        public static void clearListeners() {
            listeners.clear();
        }

        /**
         * Gets a thread-safe list of all listeners.
         *
         * @return A CopyOnWriteArrayList of RectWidgets.
         */
        public static List<RectWidget> getListeners() {
            // Returns the live list, not a copy, so changes made through it change the registry.
            return listeners;
        }

        /**
         * Removes a RectWidget from the listener list.
         *
         * @param npc The RectWidget to remove.
         */
        public static void removeListener(RectWidget npc) {
            // Removing a widget that is absent, or null, does nothing.
            listeners.remove(npc);
        }
    }

    /**
     * Private: instances are only created by BattleContextBuilder.build().
     */
    private BattleContext(SoundPlayer soundPlayer, SoulRenderer soulRenderer, PlayerControl playerControl, StringSink errorReporter, ParticleSystem particleEmitter, CombatBox combatBox) {
        this.soundPlayer = soundPlayer;
        this.soulRenderer = soulRenderer;
        this.playerControl = playerControl;
        this.errorReporter = errorReporter;
        this.particleEmitter = particleEmitter;
        this.combatBox = combatBox;
    }
}
