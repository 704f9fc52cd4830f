/*
 * Lists the voice choices with their ids and titles and converts ids, 1-based positions and titles
 * back into voices. Unknown numbers fall back to VOICE_DEFAULT, and unknown titles to null.
 */
package game.option;

public enum VoiceType {
    VOICE_DEFAULT(1, "Default"),
    VOICE_PAPYRUS(2, "Papyrus"),
    VOICE_TORNELIA(3, "Tornelia"),
    VOICE_NEO2(4, "Neo 2"),
    VOICE_ASRIEL(5, "Asriel"),
    VOICE_SOLDAZO(6, "Soldazo"),
    VOICE_ROYAL_GUARD(7, "Royal Guard"),
    VOICE_SANS(8, "Sans"),
    VOICE_ASGORE(9, "Asgore"),
    VOICE_GASTER(10, "Gaster"),
    VOICE_KIMIKO(11, "Kimiko"),
   VOICE_ONI(12, "Oni"),
    VOICE_NONE(13, "None"),
    VOICE_CUSTOM(9999, "Custom");


    private int id;
    private String title;

    VoiceType(int id, String title){
        this.id = id;
        this.title = title;
    }

    public static VoiceType fromId(int id) {
        for (VoiceType s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        return VOICE_DEFAULT;
    }

    /**
     * Positions 1 to 13 equal the ids. Position 14 holds VOICE_CUSTOM, id 9999, and nothing is
     * substituted, so fromInt(14) returns VOICE_CUSTOM.
     */
    public static VoiceType fromInt(int selectedId){
        int id = 0;
        for (VoiceType s : values()) {
            id++;
            if (id == selectedId){
                return s;
            }
        }
        return VOICE_DEFAULT;
    }

    public static VoiceType fromString(String title) {
        for (VoiceType s : values()) {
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
