/*
 * Lists soul colours with fixed ids 1 to 11 and display titles, and turns a separate base id
 * numbering into colours. The three list helpers each build a new list of titles for a choice
 * menu. Each list has its own subset and order, so a caller may change the returned list without
 * affecting later calls.
 */
package app.geom;

import app.enums.EnumHelper;

import java.util.ArrayList;

/**
 * Soul color types, each with an id and a display title.
 */
public enum SoulColor implements EnumHelper.IdTitled {
    /**
     * Ids run 1 to 11 in declaration order; RED's title is "Default", not "Red".
     */
    RED(1, "Default"),
    BLUE(2, "Blue"),
    ORANGE(3, "Orange"),
    GREEN(4, "Green"),
    YELLOW(5, "Yellow"),
    GRAY(6, "Gray"),
    PURPLE(7, "Purple"),
    KARMA(8, "Karma"),
    WALL(9, "Wall"),
    ORANGE_OR_BLUE(10, "Orange or Blue"),
    CYAN(11, "Cyan");

    /**
     * Set only by the constructor; getId and getTitle return them unchanged.
     */
    private int id;
    private String title;

    private SoulColor(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * This numbering is not getId: 2 gives GREEN and 3 gives BLUE, whose ids are 4 and 2. Ids 4
     * and 5 both give YELLOW, and any other value, such as 0 or 9, gives RED. SoulColors.fromId
     * holds the same table.
     */
    public static SoulColor fromBaseSoulColorId(int baseSoulColorId) {
        switch(baseSoulColorId) {
            case 1:
                return RED;
            case 2:
                return GREEN;
            case 3:
                return BLUE;
            case 4:
            case 5:
                return YELLOW;
            case 6:
                return PURPLE;
            case 7:
                return ORANGE;
            case 8:
                return CYAN;
            default:
                return RED;
        }
    }


    public static ArrayList<String> getAllUsableSoulColors() {
        ArrayList<String> titles = new ArrayList();
        titles.add(RED.getTitle());
        titles.add(BLUE.getTitle());
        titles.add(PURPLE.getTitle());
        titles.add(YELLOW.getTitle());
        titles.add(GREEN.getTitle());
        titles.add(ORANGE.getTitle());
        titles.add(CYAN.getTitle());
        return titles;
    }

    /**
     * Only this list includes ORANGE_OR_BLUE; none of the three lists offers GRAY, KARMA or WALL.
     */
    public static ArrayList<String> getSelectableProjectileColors() {
        ArrayList<String> titles = new ArrayList();
        titles.add(RED.getTitle());
        titles.add(GREEN.getTitle());
        titles.add(BLUE.getTitle());
        titles.add(ORANGE.getTitle());
        titles.add(ORANGE_OR_BLUE.getTitle());
        return titles;
    }

    public static ArrayList<String> getSelectableSoulColors() {
        ArrayList<String> soulColorTitles = new ArrayList();
        soulColorTitles.add(RED.getTitle());
        soulColorTitles.add(BLUE.getTitle());
        soulColorTitles.add(ORANGE.getTitle());
        soulColorTitles.add(YELLOW.getTitle());
        soulColorTitles.add(CYAN.getTitle());
        soulColorTitles.add(GREEN.getTitle());
        soulColorTitles.add(PURPLE.getTitle());
        return soulColorTitles;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
