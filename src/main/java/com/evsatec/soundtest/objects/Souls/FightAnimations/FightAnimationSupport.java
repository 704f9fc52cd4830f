/*
 * Declares no members, so extending it adds no state or behavior.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

public abstract class FightAnimationSupport {}
