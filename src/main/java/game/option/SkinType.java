/*
 * Enumerates the skin choices, each with an id and a display title, and converts ids, 1-based
 * positions and titles back into skins. Unknown ids and positions fall back to SKIN_ENTITY, and
 * unknown titles to null.
 */
package game.option;

public enum SkinType {
    SKIN_ENTITY(1, "Entity"),
    SKIN_ENTITY_FRISK(2, "Entity Frisk"),
    SKIN_ENTITY_SANS(3, "Entity Sans"),
    SKIN_ENTITY_SLIME(4, "Entity Slime"),
    SKIN_ENTITY_KING(5, "Entity King"),
    SKIN_ENTITY_ICE(6, "Entity Ice"),
    SKIN_ENTITY_PIRATE(7, "Entity Pirate"),
    SKIN_ENTITY_NINJA(8, "Entity Ninja"),
    SKIN_ENTITY_INK(9, "Entity Ink"),
    SKIN_ENTITY_BT(10, "Entity BT"),
    SKIN_ENTITY_SOLDIER(11, "Entity Soldier"),
    SKIN_ENTITY_GREEN(12, "Entity Green guy"),
    SKIN_ENTITY_METAL_GEAR(13, "Entity Metal Gear"),
    SKIN_ENTITY_POWER_UP(14, "Entity Power"),
    SKIN_ENTITY_DERP(15, "Entity Derp"),
    SKIN_ENTITY_SANTA(16, "Entity Santa"),
    SKIN_ENTITY_HALLOWEEN(17, "Entity Halloween"),
    SKIN_ENTITY_BIG_SHOT(18, "Entity Big Shot"),

    SKIN_HALLOWEEN_HD(19, "Entity Halloween HD"),

    SKIN_TORIEL(20, "Toriel"),
    SKIN_NAP(21, "Napstablook"),
    SKIN_MUFFET(22, "Muffet"),
    SKIN_PAPYRUS(23, "Papyrus"),
    SKIN_DUMMY(24, "Dummy"),
    SKIN_TORNELIA_EX(25, "Tornelia EX"),
    SKIN_METATTON_NEO(26, "Tornelia NEO"),
    SKIN_METATTON_NEO_TWO(27, "Tornelia NEO 2"),
    SKIN_METATTON_NEO_TWO_BROKEN(28, "Tornelia NEO 2 Broken"),
    SKIN_SOLDAZO(29, "Soldazo"),
    SKIN_SOLDAZO_UNDYING(30, "Soldazo undying"),
    SKIN_ASRIEL(31, "Asriel"),
    SKIN_ASGORE(32, "Asgore"),
    SKIN_JEVIL(33, "Jevil"),
    SKIN_SANS(34, "Sans"),
    SKIN_DOODLE(35, "Doodle"),
    SKIN_ROYAL_GUARD(36, "Royal Guard"),
    SKIN_GASTER(37, "Gaster"),
    SKIN_SO_SORRY(38, "So Sorry"),
    SKIN_JERRY(39, "Jerry"),
    SKIN_GEMUARD(40, "Gemuard"),
    SKIN_AL(41, "Al"),
    SKIN_RACCEET(42, "Racceet"),
    SKIN_FROGGIT(43, "Froggit"),
    SKIN_WHIMSUN(44, "Whimsun"),
    SKIN_LOOX(45, "Loox"),
    SKIN_MIGOSP(46, "Migosp"),
    SKIN_MOLDSMAL(47, "Moldsmal"),
    SKIN_VEGETOID(48, "Vegetoid"),
    SKIN_RALLAVEX(49, "Rallavex"),
    SKIN_ICECAP(50, "Icecap"),
    SKIN_KIMIKO(51, "Kimiko"),
    SKIN_KIMIKO_SITTING(52, "Kimiko sitting"),
    SKIN_ONI(53, "Oni"),

   /**
    * From here declaration order and ids diverge: SKIN_CUSTOM is position 54, SKIN_URL 55 and
    * SKIN_FILE 56. SKIN_NONE, with id 54, is position 57.
    */
   SKIN_CUSTOM(9997, "Custom"),
   SKIN_URL(9999, "URL"),
   SKIN_FILE(9998, "File"),

   SKIN_NONE(54, "None");

    private int id;
    private String title;

    SkinType(int id, String title){
        this.id = id;
        this.title = title;
    }

    public static SkinType fromId(int id) {
        for (SkinType s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        // Goes by the stored id, so fromId(54) gives SKIN_NONE and fromId(9999) gives SKIN_URL.
        return SKIN_ENTITY;
    }

    public static SkinType fromInt(int selectedId){
        int id = 0;
        for (SkinType s : values()) {
            id++;
            if (id == selectedId){
                // Counts positions, so fromInt(54) gives SKIN_CUSTOM rather than SKIN_NONE.
                // Position 55, SKIN_URL, is replaced with SKIN_ENTITY, and fromInt(57) gives
                // SKIN_NONE.
                return s != SKIN_URL ? s : SKIN_ENTITY;
            }
        }
        return SKIN_ENTITY;
    }

    /**
     * Case-insensitive, so "entity sans" returns SKIN_ENTITY_SANS; no match returns null.
     */
    public static SkinType fromString(String title) {
        for (SkinType s : values()) {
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
