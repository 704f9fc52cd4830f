/*
 * Maps elapsed time t in 0..d to a value moving from b to b + c, with each curve exposed as a
 * shared constant of the interface. Most curves first turn time into progress t / d, or into t /
 * (d / 2) for the in-out forms, which split the span at its midpoint and scale each half by c / 2.
 * Elastic and back curves are nested classes that read their tuning through getters on an abstract
 * base. No curve clamps t, so values outside 0..d extrapolate.
 */
package app.easing;

/**
 * Provides easing functions.
 */
public interface Easing {
    /**
     * Ease value according to selected ease.
     *
     * @param t The elapsed time.
     * @param b The start value.
     * @param c The change in value, between start and end.
     * @param d The ease duration.
     * @return The eased value.
     */
    public float ease(float t, float b, float c, float d);


    Easing linear = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * t / d + b;
        }
    };

    Easing quadIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            // t /= d reuses the parameter as progress p before squaring; t = 2, d = 4, c = 10, b =
            // 0 gives 10 * 0.25 = 2.5.
            return c * (t /= d) * t + b;
        }
    };

    Easing quadOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return -c * (t /= d) * (t - 2) + b;
        }
    };

    Easing quadInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            float ts = t / (d / 2);
            if (ts < 1.0f) return c / 2 * ts * ts + b;
            // --ts shifts the second half to 0..1; t = 3, d = 4, c = 10 gives ts = 0.5 and -5 *
            // (0.5 * -1.5 - 1) = 8.75, while ts = 2 lands on b + c.
            return -c / 2 * ((--ts) * (ts - 2) - 1) + b;
        }
    };

    Easing cubicIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * (t /= d) * t * t + b;
        }
    };

    Easing cubicOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * ((t = t / d - 1) * t * t + 1) + b;
        }
    };

    Easing cubicInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            float ts = t / (d / 2);
            if (ts < 1) return c / 2 * ts * ts * ts + b;
            // ts -= 2 maps the second half to -1..0, and the + 2 makes both halves meet at c / 2
            // when ts = 1 and reach c when ts = 2.
            return c / 2 * ((ts -= 2) * ts * ts + 2) + b;
        }
    };

    Easing quartIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * (t /= d) * t * t * t + b;
        }
    };

    Easing quartOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return -c * ((t = t / d - 1) * t * t * t - 1) + b;
        }
    };

    Easing quartInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            float ts = t / (d / 2);
            if (ts < 1) return c / 2 * ts * ts * ts * ts + b;
            return -c / 2 * ((ts -= 2) * ts * ts * ts - 2) + b;
        }
    };

    Easing quintIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * (t /= d) * t * t * t * t + b;
        }
    };

    Easing quintOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * ((t = t / d - 1) * t * t * t * t + 1) + b;
        }
    };

    Easing quintInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            float ts = t / (d / 2);
            if (ts < 1) return c / 2 * ts * ts * ts * ts * ts + b;
            return c / 2 * ((ts -= 2) * ts * ts * ts * ts + 2) + b;
        }
    };

    Easing expoIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            // At p = 0 the power is 2^-10 rather than zero, so t == 0 returns b exactly; at t = d
            // the power is 1, giving b + c.
            return (t == 0) ? b : c * (float) Math.pow(2, 10 * (t / d - 1)) + b;
        }
    };

    Easing expoOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            // 1 - 2^(-10p) only reaches 1 - 2^-10 at p = 1, so t == d returns b + c exactly.
            return (t == d) ? b + c : c * (-(float) Math.pow(2, -10 * t / d) + 1) + b;
        }
    };

    Easing expoInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            if (t == 0) return b;
            if (t == d) return b + c;
            float ts = t / (d / 2);
            if (ts < 1) return c / 2 * (float) Math.pow(2, 10 * (ts - 1)) + b;
            return c / 2 * (-(float) Math.pow(2, -10 * --ts) + 2) + b;
        }
    };

    Easing circIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            // 1 - sqrt(1 - p^2) rises from 0 to 1 for p in 0..1; past t = d the root's argument
            // turns negative and Math.sqrt returns NaN.
            return -c * ((float) Math.sqrt(1 - (t /= d) * t) - 1) + b;
        }
    };

    Easing circOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            return c * (float) Math.sqrt(1 - (t = t / d - 1) * t) + b;
        }
    };

    Easing circInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            float ts = t / (d / 2);
            if (ts < 1) return -c / 2 * ((float) Math.sqrt(1 - ts * ts) - 1) + b;
            return c / 2 * ((float) Math.sqrt(1 - (ts -= 2) * ts) + 1) + b;
        }
    };

    /**
     * Tuning for the elastic curves: ease treats a zero period as 0.3 of d and any amplitude below
     * |c| as c, so the defaults -1 and 0 select both fallbacks.
     */
    abstract class ElasticEase implements Easing {
        private float amplitude = -1;
        private float period = 0;

        public ElasticEase() {
            this(-1, 0);
        }

        public float getAmplitude() {
            return amplitude;
        }

        public float getPeriod() {
            return period;
        }

        public ElasticEase(float amplitude, float period) {
            this.amplitude = amplitude;
            this.period = period;
        }
    }


    class ElasticInEase extends ElasticEase {
        public float ease(float t, float b, float c, float d) {
            float amplitude = getAmplitude();
            float period = getPeriod();

            if (t == 0) return b;
            if ((t /= d) == 1) return b + c;
            if (period == 0) period = d * .3f;

            float s;
            // The default amplitude -1 is below any |c|, so by default amplitude becomes c and s
            // shifts the sine by a quarter period.
            if (amplitude < Math.abs(c)) {
                amplitude = c;
                s = period / 4;
            } else {
                s = period / (2 * 3.141592653589793f) * (float) Math.asin(c / amplitude);
            }

            return -(amplitude * (float) Math.pow(2, 10 * (t -= 1)) * (float) Math.sin((t * d - s) * (2 * 3.141592653589793) / period)) + b;
        }
    }

    class ElasticOutEase extends ElasticEase {
        public float ease(float t, float b, float c, float d) {
            float amplitude = getAmplitude();
            float period = getPeriod();

            if (t == 0) return b;
            if ((t /= d) == 1) return b + c;
            if (period == 0) period = d * .3f;

            float s;
            if (amplitude < Math.abs(c)) {
                amplitude = c;
                s = period / 4;
            } else {
                s = period / (2 * 3.141592653589793f) * (float) Math.asin(c / amplitude);
            }

            return (amplitude * (float) Math.pow(2, -10 * t) * (float) Math.sin((t * d - s) * (2 * 3.141592653589793) / period) + c + b);
        }
    }

    abstract class BackEase implements Easing {
        private float overshoot;

        public BackEase() {
            this(1.70158f);
        }

        public float getOvershoot() {
            return overshoot;
        }

        public BackEase(float overshoot) {
            this.overshoot = overshoot;
        }
    }

    class BackInEase extends BackEase {
        public float ease(float t, float b, float c, float d) {
            float overshoot = getOvershoot();
            // The factor (s + 1) p - s is negative until p = s / (s + 1), so the value first dips
            // below b; p = 0.5, s = 1.70158, c = 10 gives 10 * 0.25 * -0.35079 ≈ -0.877, and p = 1
            // gives exactly c.
            return c * (t /= d) * t * ((overshoot + 1) * t - overshoot) + b;
        }
    }

    class BackOutEase extends BackEase {
        public float ease(float t, float b, float c, float d) {
            float overshoot = getOvershoot();
            return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
        }
    }

    class BackInOutEase extends BackEase {
        public float ease(float t, float b, float c, float d) {
            float overshoot = getOvershoot();
            float s = (float) (overshoot * 1.525);
            float ts = t / (d / 2);
            if (ts < 1) return c / 2 * (ts * ts * ((s + 1) * ts - s)) + b;
            return c / 2 * ((ts -= 2) * ts * ((s + 1) * ts + s) + 2) + b;
        }
    }

    ElasticEase elasticIn = new ElasticInEase();
    Easing elasticOut = new ElasticOutEase();

    BackEase backIn = new BackInEase();
    BackEase backOut = new BackOutEase();
    BackEase backInOut = new BackInOutEase();

    Easing bounceIn = new Easing() {
        public float ease(float t, float b, float c, float d) {
            // Runs bounceOut on the reversed time d - t from 0 and subtracts it from c, so the
            // bounces come first; bounceOut is declared later but is only read when ease runs.
            return c - Easing.bounceOut.ease(d - t, 0, c, d) + b;
        }
    };

    Easing bounceOut = new Easing() {
        public float ease(float t, float b, float c, float d) {

            float ts = t / d;

            float result;
            // Four parabolas scaled by 7.5625 (2.75^2): the first reaches 1 at ts = 1/2.75, and
            // the later ones add plateaus 0.75, 0.9375 and 0.984375, giving ever smaller bounces.
            if (ts < (1 / 2.75f)) {
                result = (7.5625f * ts * ts);
            } else if (ts < (2 / 2.75f)) {
                // Example: ts = 0.5 lands here; subtracting 1.5/2.75 leaves about -0.04545, whose
                // square times 7.5625 is 0.015625, so the result is 0.765625.
                result = (7.5625f * (ts -= (1.5f / 2.75f)) * ts + .75f);
            } else if (ts < (2.5f / 2.75f)) {
                result = (7.5625f * (ts -= (2.25f / 2.75f)) * ts + .9375f);
            } else {
                result = (7.5625f * (ts -= (2.625f / 2.75f)) * ts + .984375f);
            }

            return c * result + b;
        }
    };

    Easing bounceInOut = new Easing() {
        public float ease(float t, float b, float c, float d) {
            // Each half runs at double speed and half height; at t = d / 2 the second branch
            // starts at bounceOut(0) = 0, giving b + c / 2.
            if (t < d / 2) return Easing.bounceIn.ease(t * 2, 0, c, d) * .5f + b;
            else return Easing.bounceOut.ease(t * 2 - d, 0, c, d) * .5f + c * .5f + b;
        }
    };
}
