/*
 * Callback run once when an animation has finished playing.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

public interface AnimationListener {
    void onFinished();
}
