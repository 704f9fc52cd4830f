/*
 * Lists the selectable attack kinds, each with a title, a description string resource and an
 * optional unlock-hint resource. Each constant decides on its own whether it is unlocked: Knife
 * and Stick always are, OrangeSoul checks its own preference, and SnowBall and Spear check the
 * generic preference keyed by their constant. Ids come from declaration order and map back through
 * fromInt, while titles map back through fromString.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

import android.content.Context;

import app.prefs.FightAnimationPrefs;

public enum SoulKind {
    Knife("Knife", 2131888113, 0){
        @Override
        public boolean isUnlocked(Context context) { return true; }
    },
    OrangeSoul("Orange soul", 2131888114, 2131888087){
        @Override
        public boolean isUnlocked(Context context) {
            return FightAnimationPrefs.isOrangeSoulAttackUnlocked(context);
        }
    },
    SnowBall("Snow ball", 2131888115, 2131888088){
        @Override
        public boolean isUnlocked(Context context) {
            return FightAnimationPrefs.isUnlocked(context, SnowBall);
        }
    },
    Spear("Spear", 2131888116, 2131888089){
        @Override
        public boolean isUnlocked(Context context) {
            return FightAnimationPrefs.isUnlocked(context, Spear);
        }
        @Override
        public String getUnlockHint(Context context) {
            // Spear fills the hint's format argument with a fixed number; the other kinds use the
            // plain string.
            return context.getString(unlockHintResId, 70000);
        }
    },
    Stick("Stick", 2131888117, 0){
        @Override
        public boolean isUnlocked(Context context) { return true; }
    };

    private final String title;
    private final int descriptionResId;
    /**
     * Protected so that Spear's constant body, an anonymous subclass, can read it.
     */
    protected final int unlockHintResId;

    SoulKind(String title, int descriptionResId, int unlockHintResId) {
        this.title = title;
        this.descriptionResId = descriptionResId;
        this.unlockHintResId = unlockHintResId;
    }

    public abstract boolean isUnlocked(Context context);

    // Unknown ids fall back to Knife.
    public static SoulKind fromInt(int id) {
        for (SoulKind kind : SoulKind.values()) {
            if (kind.getId() == id) {
                return kind;
            }
        }
        return Knife;
    }

    public String getDescription(Context context) {
        if (descriptionResId == 0) {
            return null;
        }
        return context.getString(descriptionResId);
    }

    public int getId() {
        // Ids run from 1 to 5 in declaration order (Knife 1 through Stick 5), so reordering the
        // constants changes every id that fromInt resolves.
        return ordinal() + 1;
    }

    public static SoulKind fromString(String type) {
        for (SoulKind kind : SoulKind.values()) {
            // The title match ignores case, so "orange SOUL" finds OrangeSoul; no match, including
            // null input, returns null.
            if (kind.title.equalsIgnoreCase(type)) {
                return kind;
            }
        }
        return null;
    }

    public String getValue() {
        return this.title;
    }

    public String getUnlockHint(Context context) {
        if (unlockHintResId == 0) {
            return null;
        }
        return context.getString(unlockHintResId);
    }
}
