package app.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * A handy utility for working with {@link Enum}s. Looking up an option by id, title
 * and name is handy.
 *
 * This also supports giving an enum the ability (by implementing {@link Hideable})
 * to be hidden from the user. This is, for example, useful for
 * internal states.
 */
public abstract class EnumHelper {

    /**
     * An interface giving an enum an id and
     * a title.
     *
     */
    public static interface IdTitled {
        public int getId();
        public String getTitle();
    }

    /**
     * An interface giving an enum the ability to be
     * hidden.  This allows hiding some entries from normal display
     */
    public static interface Hideable {
        public boolean isHidden();
    }

    /**
     * Search the enum for an enum (found by id)
     *
     * @param option the enum class, whose constants implement {@link IdTitled}
     * @param id the id to search for
     * @see EnumHelper for more details.
     * @return the option or null if not found.
     */
    public static <T extends Enum> T findById(Class<T> option, int id) {
        // getEnumConstants gives null for a non-enum class, which fails in the loop; constants not
        // implementing IdTitled fail the cast.
        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        for (Enum e : enumConstants) {
            // With duplicate ids, the first constant in declaration order wins.
            if (((IdTitled)e).getId() == id) {
                return (T) e;
            }
        }

        return null;
    }

    /**
     * Search the enum for an option by name. Best used with strings that
     * correlate to enum names rather than by titles
     *
     * @param option the enum class
     * @param name the name to search for, ignoring case
     * @see EnumHelper for more details.
     * @return the option or null if not found.
     */
    public static <T extends Enum> T findByName(Class<T> option, String name) {
        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        for (Enum e : enumConstants) {
            // toString is the constant name unless the enum overrides it; a null name matches
            // nothing.
            if (e.toString().equalsIgnoreCase(name)) {
                return (T) e;
            }
        }

        return null;
    }

    /**
     * Search the enum for an option by title
     *
     * @param option the enum class, whose constants implement {@link IdTitled}
     * @param title - the title to search for
     * @see EnumHelper for more details.
     * @return the option or null if not found.
     */
    public static <T extends Enum> T findByTitle(Class<T> option, String title) {
        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        for (Enum e : enumConstants) {
            if (((IdTitled)e).getTitle().equalsIgnoreCase(title)) {
                return (T) e;
            }
        }

        return null;

    }

    /**
     * Find the enum using the title or return a default if not found
     *
     * @param option the enum class, whose constants implement {@link IdTitled}
     * @param name the title to search for, ignoring case
     * @param def the value returned when no title matches
     * @see EnumHelper for more details.
     * @return the option or def if not found.
     */
    public static <T extends Enum> T findByTitleOrDefault(Class<T> option, String name, T def) {
        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        for (Enum e : enumConstants) {
            // A null name never matches, so def is returned.
            if (((IdTitled)e).getTitle().equalsIgnoreCase(name)) {
                return (T) e;
            }
        }

        return def;
    }

    /**
     * Position of the option with the given id among the visible options, or 0 if not found.
     */
    public static int indexOfId(Class option, int id) {
        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        // Only visible constants advance index, so the result is a position in getVisibleTitles;
        // with A hidden and B, C visible, the id of C gives 1.
        int index = 0;

        for(Enum e : enumConstants) {
            // Constants not implementing Hideable always count as visible.
            if (!(e instanceof Hideable) || !((Hideable)e).isHidden()) {
                if (((IdTitled)e).getId() == id) {
                    return index;
                }

                ++index;
            }
        }

        // A missing id, or the id of a hidden constant, also gives 0, the same as the first
        // visible option.
        return 0;
    }

    /**
     * Like {@link #indexOfId(Class, int)}, but the hidden option with allowedId is counted as visible.
     */
    public static int indexOfIdAllowingHidden(Class option, int id, int allowedId) {
        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        int index = 0;

        for(Enum e : enumConstants) {
            // Same filter as getVisibleTitlesIncluding, so with the same allowedId the index lines
            // up with that list.
            if (!(e instanceof Hideable) || !((Hideable)e).isHidden() || ((IdTitled)e).getId() == allowedId) {
                if (((IdTitled)e).getId() == id) {
                    return index;
                }

                ++index;
            }
        }

        return 0;
    }

    public static List getVisibleTitles(Class option) {
        List titles = new ArrayList();

        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        for(Enum e : enumConstants) {
            if (!(e instanceof Hideable) || !((Hideable)e).isHidden()) {
                titles.add(((IdTitled)e).getTitle());
            }
        }

        return titles;
    }

    /**
     * Titles of the visible options plus the hidden option with the given id.
     */
    public static List getVisibleTitlesIncluding(Class option, int id) {
        List titles = new ArrayList();

        Enum[] enumConstants = (Enum[])option.getEnumConstants();

        for(Enum e : enumConstants) {
            if (!(e instanceof Hideable) || !((Hideable)e).isHidden() || ((IdTitled)e).getId() == id) {
                titles.add(((IdTitled)e).getTitle());
            }
        }

        return titles;
    }
}
