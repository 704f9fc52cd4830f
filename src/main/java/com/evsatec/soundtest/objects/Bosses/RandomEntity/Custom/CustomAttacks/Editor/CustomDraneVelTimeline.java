/*
 * Holds only two public flags, debug and autostart, which start out false.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

public class CustomDraneVelTimeline {
    public boolean debug;
    public boolean autostart;
}
