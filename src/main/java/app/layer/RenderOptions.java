/*
 * Holds immutable rendering options built through the nested RenderOptionsBuilder. Callers chain
 * builder setters, each of which returns the builder, then call build. build passes the builder to
 * the private constructor, which copies every field through the builder's static package-level
 * getters. Because values are copied at build time, later builder calls leave already built
 * options unchanged, and one builder can produce several snapshots.
 */
package app.layer;

import app.boss.CustomEntityData;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

public class RenderOptions {
    public final float offsetX;
    public final float offsetY;
    public final boolean mirrored;
    public final boolean looping;
    public final boolean interruptible;
    public final boolean visible;
    public final boolean transparent;
    public final int frameCount;
    public final int priority;
    public final SoulKind animation;
    public final CustomEntityData sound;
    public final boolean cancelable;

    /**
     * Reachable only through build; the object fields animation and sound are copied by reference.
     */
    private RenderOptions(RenderOptionsBuilder builder) {
        this.offsetX = RenderOptionsBuilder.getOffsetX(builder);
        this.offsetY = RenderOptionsBuilder.getOffsetY(builder);
        this.mirrored = RenderOptionsBuilder.isMirrored(builder);
        this.looping = RenderOptionsBuilder.isLooping(builder);
        this.interruptible = RenderOptionsBuilder.isInterruptible(builder);
        this.visible = RenderOptionsBuilder.isVisible(builder);
        this.transparent = RenderOptionsBuilder.isTransparent(builder);
        this.frameCount = RenderOptionsBuilder.getFrameCount(builder);
        this.priority = RenderOptionsBuilder.getPriority(builder);
        this.animation = RenderOptionsBuilder.getAnimation(builder);
        this.sound = RenderOptionsBuilder.getSound(builder);
        this.cancelable = RenderOptionsBuilder.isCancelable(builder);
    }

    /**
     * Setter names do not match the fields they set: autoplay sets mirrored, rewardExtraHealing
     * sets priority, battleMode sets offsetY and scale sets offsetX. Likewise, customEntity sets
     * sound, seasonEvents sets interruptible, secondaryArea sets frameCount, showActionArea sets
     * transparent, showDialogs sets looping, showFps sets visible and fightAnimation sets
     * animation.
     */
    public static class RenderOptionsBuilder {
        /**
         * Unset fields keep the Java defaults: zero offsets, frame count and priority, false flags
         * and a null sound. visible starts false, so options stay invisible unless
         * showFps(true) is called.
         */
        private float offsetX;
        private float offsetY;
        private boolean mirrored;
        private boolean looping;
        private boolean interruptible;
        private boolean visible;
        private boolean transparent;
        private int frameCount;
        private int priority;
        private CustomEntityData sound;
        /**
         * Unlike the other fields, animation starts as SoulKind.Knife instead of null, so built
         * options carry Knife unless fightAnimation sets another value.
         */
        private SoulKind animation = SoulKind.Knife;
        private boolean cancelable = false;

        public RenderOptionsBuilder() {
        }

        /**
         * These static getters have package access and are read by the RenderOptions constructor
         * to copy each private field.
         */
        static boolean isMirrored(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.mirrored;
        }

        public RenderOptionsBuilder autoplay(boolean mirrored) {
            this.mirrored = mirrored;
            return this;
        }

        /**
         * Each call creates a new RenderOptions from the builder's current values. The builder is
         * not reset, so calling showFps(true) and then build twice yields two visible option
         * objects.
         */
        public RenderOptions build() {
            return new RenderOptions(this);
        }

        static int getPriority(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.priority;
        }

        /**
         * Takes an int that becomes priority; if it is never called, priority stays 0.
         */
        public RenderOptionsBuilder rewardExtraHealing(int priority) {
            this.priority = priority;
            return this;
        }

        static SoulKind getAnimation(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.animation;
        }

        static float getOffsetY(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.offsetY;
        }

        public RenderOptionsBuilder fightAnimation(SoulKind animation) {
            this.animation = animation;
            return this;
        }

        /**
         * Stores its float as offsetY, the vertical counterpart of the offsetX set by scale.
         */
        public RenderOptionsBuilder battleMode(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        static CustomEntityData getSound(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.sound;
        }

        static float getOffsetX(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.offsetX;
        }

        public RenderOptionsBuilder customEntity(CustomEntityData sound) {
            this.sound = sound;
            return this;
        }

        static boolean isInterruptible(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.interruptible;
        }

        /**
         * Stores its argument as offsetX; no other scaling value is kept.
         */
        public RenderOptionsBuilder scale(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        static int getFrameCount(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.frameCount;
        }

        public RenderOptionsBuilder seasonEvents(boolean interruptible) {
            this.interruptible = interruptible;
            return this;
        }

        public RenderOptionsBuilder secondaryArea(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        static boolean isTransparent(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.transparent;
        }

        public RenderOptionsBuilder showActionArea(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        static boolean isLooping(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.looping;
        }

        public RenderOptionsBuilder showDialogs(boolean looping) {
            this.looping = looping;
            return this;
        }

        static boolean isCancelable(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.cancelable;
        }

        static boolean isVisible(RenderOptionsBuilder renderOptionsBuilder) {
            return renderOptionsBuilder.visible;
        }

        public RenderOptionsBuilder showFps(boolean visible) {
            this.visible = visible;
            return this;
        }
    }
}
