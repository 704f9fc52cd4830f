/*
 * Maps a SoulKind to the FightAnimation that plays it, built at the given position for the battle
 * owner.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

import app.audio.BattleState;
import app.torsavo.ExplosionAnimation;
import app.torsavo.SpearAnimation;
import app.torsavo.SpriteAnimation;
import app.torsavo.SwingAnimation;
import app.torsavo.ThrowAnimation;

public abstract class FightAnimationFactory {
    public static FightAnimation create(SoulKind kind, float posX, float posY, BattleState owner) {
        // A null kind makes this enum switch throw a NullPointerException before any case is
        // checked.
        switch (kind) {
            case Stick:
                return new SwingAnimation(posX, posY, owner);
            case Knife:
                return new SpriteAnimation(posX, posY, owner);
            case SnowBall:
                return new ThrowAnimation(posX, posY, owner);
            case Spear:
                return new SpearAnimation(posX, posY, owner);
            case OrangeSoul:
                return new ExplosionAnimation(posX, posY, owner);

        }
        // Reached only by a SoulKind with no case above, which then gets the same SpriteAnimation
        // as Knife.
        return new SpriteAnimation(posX, posY, owner);
    }
}
