/*
 * Lets an animation request a refresh and read its AttackEffect.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

import game.option.AttackEffect;

public interface AnimationHost {

    void refresh();

    AttackEffect getModel();
}
