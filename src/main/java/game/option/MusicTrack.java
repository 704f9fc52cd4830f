/*
 * Names the music choices, each with an id and a title, and converts stored values back into them.
 * Unlike the default-first fallbacks elsewhere, fromId and fromInt return MUSIC_NOT_EXISTS for
 * unknown numbers. fromString returns null when no title matches, ignoring case.
 */
package game.option;

public enum MusicTrack {
    MUSIC_DEFAULT(1, "Default"),
    MUSIC_ASRIEL(2, "Asriel"),
    MUSIC_ASGORE(3, "Asgore"),
    MUSIC_DUMMY(4, "Dummy"),
    MUSIC_JEVIL(5, "Jevil"),
    MUSIC_SOLDAZO(6, "Soldazo"),
    MUSIC_SOLDAZO_UNDYING(7, "Undying"),
    MUSIC_SOLDAZO_DONT_GIVE_UP(8, "Undying 2"),
    MUSIC_TORIEL(9, "Toriel"),
    MUSIC_SOSORRY(10, "So Sorry"),
    MUSIC_ROYAL_GUARD_A(11, "Royal Guard"),
    MUSIC_ROYAL_GUARD_ALT(12, "Royal Guard alt"),
    MUSIC_PAPYRUS(13, "Papyrus"),
    MUSIC_PAPYRUS_BATTLE(14, "Papyrus battle"),
    MUSIC_GASTER_INTRO(15, "Gaster intro"),
    MUSIC_GASTER_A(16, "Gaster A"),
    MUSIC_GASTER_B(17, "Gaster B"),
    MUSIC_GASTER_C(18, "Gaster C"),
    MUSIC_TORNELIA(19, "Tornelia"),
    MUSIC_TORNELIA_NEO(20, "Tornelia Neo"),
    MUSIC_WONDER(21, "The choice"),
    MUSIC_BLUE_SOUL(22, "Blue soul"),
    MUSIC_YELLOW_SOUL(23, "Yellow soul"),
    MUSIC_PURPLE_SOUL(24, "Purple soul"),
    MUSIC_SANS_NIGHTMARE(25, "Sans nightmare"),
    MUSIC_NAP(26, "Napstablook"),
    MUSIC_MUFFET(27, "Muffet"),
    MUSIC_TORNELIA_NEO_2A(28, "Neo 2 A"),
    MUSIC_TORNELIA_NEO_2B(29, "Neo 2 B"),
    MUSIC_TORNELIA_NEO_2_UNUSED(30, "Neo 2 Unused"),
    MUSIC_SANS(31, "Sans"),
    MUSIC_ENTITY_HALLOWEEN(32, "Halloween"),
    MUSIC_ENTITY_CHRISTMAS(33, "Christmas"),
    MUSIC_WATERFALL(34, "Waterfall"),
    MUSIC_BIGSHOT(35, "Big shot"),

    MUSIC_EMPTY(36, "None"),

    MUSIC_BATTLETALE(37, "Battletale"),
    MUSIC_TROLL(38, "Dogsong"),
    MUSIC_BATTLE2(39, "Battle2"),
    MUSIC_TUTORIAL(40, "Tutorial"),
    MUSIC_GEMUARD(41, "Gemuard"),
    MUSIC_ENTITY_RUN(42, "Entity run"),
    MUSIC_ANOTHER_MEDIUM(43, "Another Medium"),

    MUSIC_MENU_A(44, "Menu A"),
    MUSIC_MENU_B(45, "Menu B"),
    MUSIC_MENU_C(46, "Menu C"),
    MUSIC_MENU_D(47, "Menu D"),
    MUSIC_MENU_E(48, "Menu E"),
    MUSIC_MENU_F(49, "Menu F"),
    MUSIC_MENU_G(50, "Menu G"),
    MUSIC_KIMIKO(51, "Kimiko"),
    MUSIC_KIMIKO_CALM(52, "Kimiko Intro"),
    MUSIC_ONI(53, "Oni"),
    MUSIC_ONI_ESCAPE(54, "Oni Escape"),

    MUSIC_GREEN_SOUL(55, "Green Soul"),

    /**
     * Ids stay consecutive up to 55, so until here a track's id equals its 1-based position.
     * Positions 56 to 59 hold ids 9999, 9998, 9996 and 9997.
     */
    MUSIC_URL(9999, "URL"),
    MUSIC_FILE(9998, "File"),
    MUSIC_CUSTOM_FILE(9996, "Custom"),
    MUSIC_NOT_EXISTS(9997, "NotExists");


    private int id;
    private String title;

    MusicTrack(int id, String title){
        this.id = id;
        this.title = title;
    }

    /**
     * Matches the stored id exactly: fromId(9996) gives MUSIC_CUSTOM_FILE and fromId(0) gives
     * MUSIC_NOT_EXISTS.
     */
    public static MusicTrack fromId(int id){
        for (MusicTrack s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        return MUSIC_NOT_EXISTS;
    }

    public static MusicTrack fromInt(int selectedId){
        int id = 0;
        for (MusicTrack s : values()) {
            id++;
            if (id == selectedId){
                // Position 56 is MUSIC_URL and maps to MUSIC_NOT_EXISTS. fromInt(58) gives
                // MUSIC_CUSTOM_FILE, and fromInt(59) gives MUSIC_NOT_EXISTS itself.
                return s != MUSIC_URL ? s : MUSIC_NOT_EXISTS;
            }
        }
        return MUSIC_NOT_EXISTS;
    }

    /**
     * fromString("none") returns MUSIC_EMPTY, whose title is "None"; an unknown or null title
     * returns null.
     */
    public static MusicTrack fromString(String title) {
        for (MusicTrack s : values()) {
            if (s.title.equalsIgnoreCase(title)) {
                return s;
            }
        }
        return null;
    }

    public int getId(){
        return id;
    }

    public String getValue(){
        return title;
    }
}
