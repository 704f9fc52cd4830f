/*
 * Five sound category constants, with NONE declared first.
 */
package com.evsatec.soundtest.ui.android.enums;

public enum SoundCategory {

    NONE,
    BOSS,
    ATTACK,
    RESOURCE,
    RESOURCE_PACK,

}
