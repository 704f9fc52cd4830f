/*
 * Lists the selectable backgrounds, each with a numeric id and a display title, and converts
 * stored values back into them. fromId matches the id, fromInt a 1-based position in declaration
 * order, and fromString a title ignoring case. The first two fall back to BACKGROUND_DEFAULT and
 * the last to null.
 */
package game.option;

import app.enums.EnumHelper;

public enum BackgroundType implements EnumHelper.IdTitled {
    BACKGROUND_DEFAULT(1, "Default"),
    BACKGROUND_ASGORE(2, "Asgore"),
    BACKGROUND_GASTER(3, "Gaster 1"),
    BACKGROUND_GASTER_2(4, "Gaster 2"),
    BACKGROUND_JEVIL(5, "Jevil"),
    BACKGROUND_TORNELIA(6, "Tornelia"),
    BACKGROUND_TORNELIA_NEO_2(7, "Neo 2"),
    BACKGROUND_MUFFET(8, "Muffet"),
    BACKGROUND_ROYAL_GUARD(9, "Royal Guard"),
    BACKGROUND_SOLDAZO(10, "Soldazo"),
    BACKGROUND_SOLDAZO_RAIN(11, "Rain"),
    BACKGROUND_CHRISTMAS(12, "Christmas"),
    BACKGROUND_HALLOWEEN(13, "Halloween"),
    BACKGROUND_BLUE_SOUL(14, "Blue Soul"),
    BACKGROUND_YELLOW_SOUL(15, "Yellow Soul"),
    BACKGROUND_THE_CORE(16, "The core"),
    BACKGROUND_ASRIEL(17, "Asriel"),
    BACKGROUND_BLACK(18, "Black"),
    BACKGROUND_WHITE(19, "White"),
    BACKGROUND_BLUE(20, "Blue"),
    BACKGROUND_RED(21, "Red"),
    BACKGROUND_GREEN(22, "Green"),
    BACKGROUND_PLASMA(23, "Plasma"),
    BACKGROUND_GEMUARD(24, "Gemuard"),
    BACKGROUND_COLOR(25, "Random color"),
    BACKGROUND_KIMIKO(26, "Kimiko"),
    BACKGROUND_ONI(27, "Oni"),

    BACKGROUND_WATERFALL(28, "Waterfall"),
    BACKGROUND_WATERFALL_SOLDAZO(29, "Waterfall Soldazo"),

    /**
     * The last three ids break the sequence, so from here position and id differ: BACKGROUND_URL
     * is position 30 but id 9999.
     */
    BACKGROUND_URL(9999, "Url"),
    BACKGROUND_FILE(9998, "File"),
    BACKGROUND_CUSTOM(9997, "Custom"),;


    private int id;
    private String title;

    BackgroundType(int id, String title){
        this.id = id;
        this.title = title;
    }

    public static BackgroundType fromId(int id) {
        for (BackgroundType s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        return BACKGROUND_DEFAULT;
    }

    public static BackgroundType fromInt(int selectedId){
        int id = 0;
        for (BackgroundType s : values()) {
            id++;
            if (id == selectedId){
                // Position 30, BACKGROUND_URL, is swapped for the default, while positions 31 and
                // 32 return FILE and CUSTOM; fromId(9999) still returns BACKGROUND_URL.
                return s != BACKGROUND_URL ? s : BACKGROUND_DEFAULT;
            }
        }
        return BACKGROUND_DEFAULT;
    }

    public static BackgroundType fromString(String title) {
        for (BackgroundType s : values()) {
            if (s.title.equalsIgnoreCase(title)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Compares exactly and case-sensitively with the three titles, so "url" is not counted; a null
     * argument throws NullPointerException.
     */
    public static boolean isLimitedBackground(String url) {
        return url.equals(BACKGROUND_URL.title) || url.equals(BACKGROUND_FILE.title) || url.equals(BACKGROUND_CUSTOM.title);
    }

    @Override
    public int getId(){
        return id;
    }

    @Override
    public String getTitle(){
        return title;
    }

    public String getValue(){
        return title;
    }
}
