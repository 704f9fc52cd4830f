/*
 * Builds animators whose ease picks a curve from the EasingType, with the reverse flag passed on
 * as ping-pong running.
 */
package app.animation;

import com.evsatec.soundtest.ui.android.enums.EasingType;

/**
 * Makes the animator for a sprite part's moving animation, easing each run as its EasingType's
 * title says.
 */
public abstract class AnimatorFactory {

    public static Animator2 create(EasingType type, float speed, float start, float end, boolean loop, boolean reverse) {
        return new EasedAnimator(type, speed, start, end, loop, reverse);
    }

    private static class EasedAnimator extends Animator2 {
        private final EasingType type;

        EasedAnimator(EasingType type, float speed, float start, float end, boolean loop, boolean reverse) {
            super(speed, start, end, loop, reverse);
            this.type = type;
        }

        @Override
        protected float ease(float t) {
            switch (type) {
                case SMOOTH_START_END:
                    // Speeds up, then slows down: t 0.25 gives 0.125, and t 0.75 gives 1 - 0.5²/2
                    // = 0.875.
                    return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
                case SMOOTH_START:
                    return t * t;
                case SLOW_OUT:
                    return 1f - (1f - t) * (1f - t);
                case NATURAL_CURVE:
                    // A quarter circle, steep at first and flat at t 1.
                    return (float) Math.sqrt(1f - (t - 1f) * (t - 1f));
                case OVER_SHOOT_END: {
                    float c1 = 1.70158f;
                    float c3 = c1 + 1f;
                    // At t 0 this gives 1 - 2.70158 + 1.70158 = 0; near the end it rises above 1
                    // (t 0.9 gives about 1.014) before settling on 1.
                    return 1f + c3 * (float) Math.pow(t - 1f, 3) + c1 * (float) Math.pow(t - 1f, 2);
                }
                case RUBBER_BAND: {
                    // Both ends are returned exactly; between them a damped sine swings around 1.
                    if (t == 0f || t == 1f) return t;
                    float c4 = (float) (2 * Math.PI / 3);
                    return (float) (Math.pow(2, -10 * t) * Math.sin((t * 10 - 0.75) * c4) + 1);
                }
                case BOUNCY_END:
                    return bounceOut(t);
                case RAPID_DECEL:
                    // 2^-10 at t 1 would leave the value about 0.001 short, so 1 is returned
                    // directly.
                    return t == 1f ? 1f : 1f - (float) Math.pow(2, -10 * t);
                case SMOOTH_END:
                case Constant:
                // Any type not listed above moves linearly.
                default:
                    return t;
            }
        }

        /**
         * Four parabolas, each landing higher than the last; at t 1 the last gives 0.015625 +
         * 0.984375 = 1.
         */
        private static float bounceOut(float t) {
            float n1 = 7.5625f;
            float d1 = 2.75f;
            if (t < 1f / d1) {
                return n1 * t * t;
            } else if (t < 2f / d1) {
                t -= 1.5f / d1;
                return n1 * t * t + 0.75f;
            } else if (t < 2.5f / d1) {
                t -= 2.25f / d1;
                return n1 * t * t + 0.9375f;
            }
            t -= 2.625f / d1;
            return n1 * t * t + 0.984375f;
        }
    }
}
