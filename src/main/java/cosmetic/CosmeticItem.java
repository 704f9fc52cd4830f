/*
 * Lists every cosmetic choice, including None. Each constant carries its Category (null for None),
 * Android string resource ids for its title and description, and its own isUnlocked override,
 * which returns true in every constant shown. getTitle and getDescription resolve the ids through
 * a Context. fromName turns a stored name back into a constant.
 */
package cosmetic;

import android.content.Context;

public enum CosmeticItem {

     /**
      * None has no category, so getCategory returns null. That null cannot serve as a key in
      * CosmeticRegistry, because its EnumMap rejects null keys.
      */
     None(null, 2131887587, 2131887574) {
         @Override
         public boolean isUnlocked(Context Context) {
             return true;
         }
     },

    Horns(Category.HAT, 2131887586, 2131887573) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Ears(Category.HAT, 2131887580, 2131887567) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    TopHat(Category.HAT, 2131887592, 2131887579) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Halo(Category.HAT, 2131887585, 2131887572) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Glasses(Category.FACE, 2131887583, 2131887570) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Eyepatch(Category.FACE, 2131887581, 2131887568) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Flowey(Category.FACE, 2131887582, 2131887569) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Chara(Category.FACE, 2131887564, 2131887566) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    SansEye(Category.FACE, 2131887590, 2131887577) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    Temmie(Category.FACE, 2131887591, 2131887578) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    RestlessSoul(Category.EFFECTS, 2131887589, 2131887576) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    GlitchEffect(Category.EFFECTS, 2131887584, 2131887571) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    ParticleTrail(Category.TRAIL, 2131887588, 2131887575) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    },

    AfterimageTrail(Category.TRAIL, 2131887559, 2131887565) {
        @Override
        public boolean isUnlocked(Context Context) {
            return true;
        }
    };

    private final Category category;
    private final int titleResId;
    private final int descriptionResId;

    CosmeticItem(Category Category, int titleResId, int descriptionResId) {
        this.category = Category;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    public Category getCategory() {
        return category;
    }

    public int getTitleResId() {
        return titleResId;
    }
    /**
     * Context.getString throws Resources.NotFoundException if the id is not among the app's
     * resources.
     */
    public String getTitle(Context Context) {
        return Context.getString(this.titleResId);
    }

    /**
     * A zero id means there is no description and yields null; none of the constants here use
     * zero.
     */
    public String getDescription(Context Context) {
        if (this.descriptionResId == 0) {
            return null;
        }
        return Context.getString(this.descriptionResId);
    }

    /**
     * Abstract, so every constant needs its own body; a new constant without one won't compile.
     */
    public abstract boolean isUnlocked(Context Context);

    /**
     * Matches name() exactly and case-sensitively through a linear scan. A null or unknown name
     * gives None: "horns" returns None, while "Horns" returns Horns.
     */
    public static CosmeticItem fromName(String Name) {
        if (Name == null) {
            return None;
        }
        for (CosmeticItem CosmeticItem : values()) {
            if (CosmeticItem.name().equals(Name)) {
                return CosmeticItem;
            }
        }
        return None;
    }
}
