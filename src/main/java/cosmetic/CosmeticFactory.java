/*
 * Builds a fresh Cosmetic for a chosen CosmeticItem, bound to the given battle. Each of the
 * fourteen items other than None maps to its own implementation class. None falls to the default
 * branch and yields null, so callers must treat null as nothing to draw.
 */
package cosmetic;

import app.audio.BattleState;

import app.avatar.AvatarGlowRenderer;
import app.avatar.GlitchEffectRenderer;
import app.effect2.HaloSpriteEffect;
import app.effect2.RingEffect;
import app.effect2.SpikeSpriteEffect;
import app.effect2.TopSpriteEffect;
import app.overlay2.BitmapSprite;
import app.overlay2.CircleLineIndicator;
import app.overlay2.FlashingBitmapSprite;
import app.overlay2.HaloSprite;
import app.overlay2.ScaledBitmapSprite;
import app.overlay2.SoulGlowSprite;

import app.trail.AfterimageTrailEffect;
import app.trail.ParticleTrailEffect;

public abstract class CosmeticFactory {

    /**
     * A null item throws NullPointerException, because a switch on an enum dereferences it. Each
     * call returns a newly constructed object.
     */
    public static Cosmetic create(CosmeticItem CosmeticItem, BattleState Battle) {
        switch (CosmeticItem) {
            case Horns:
                return new SpikeSpriteEffect(Battle);
            case Ears:
                return new HaloSpriteEffect(Battle);
            case TopHat:
                return new TopSpriteEffect(Battle);
            case Halo:
                return new RingEffect(Battle);
            case Glasses:
                return new ScaledBitmapSprite(Battle);
            case Eyepatch:
                return new CircleLineIndicator(Battle);
            case Flowey:
                return new BitmapSprite(Battle);
            case Chara:
                return new SoulGlowSprite(Battle);
            case SansEye:
                return new FlashingBitmapSprite(Battle);
            case Temmie:
                return new HaloSprite(Battle);
            case RestlessSoul:
                return new AvatarGlowRenderer(Battle);
            case GlitchEffect:
                return new GlitchEffectRenderer(Battle);
            case ParticleTrail:
                return new ParticleTrailEffect(Battle);
            case AfterimageTrail:
                return new AfterimageTrailEffect(Battle);
            // Among the current constants only None reaches this branch; a new constant without a
            // case here would also yield null.
            default:
                return null;
        }
    }
}
