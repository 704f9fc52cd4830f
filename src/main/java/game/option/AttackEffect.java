/*
 * Maps attack effects between stored ids, 1-based positions and titles matched ignoring case.
 * Unknown numbers fall back to NONE and unknown titles to null.
 */
package game.option;

public enum AttackEffect {
    NONE(1, "NONE"),
    SHAKE(2, "SHAKE"),
    DODGE(3, "DODGE"),
    IMMUNE(4, "IMMUNE"),
    BLOCK(5, "BLOCK"),
    CUSTOM(6, "CUSTOM");


    private int id;
    private String title;

    AttackEffect(int id, String title){
        this.id = id;
        this.title = title;
    }

    public static AttackEffect fromId(int id) {
        for (AttackEffect s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        return NONE;
    }

    /**
     * Counts positions in declaration order; since the ids run 1 to 6 in the same order,
     * fromInt(3) and fromId(3) both return DODGE.
     */
    public static AttackEffect fromInt(int selectedId){
        int id = 0;
        for (AttackEffect s : values()) {
            id++;
            if (id == selectedId){
                return s;
            }
        }
        return NONE;
    }

    public static AttackEffect fromString(String title) {
        for (AttackEffect s : values()) {
            if (s.title.equalsIgnoreCase(title)) {
                return s;
            }
        }
        return null;
    }
    public String getValue(){
        return title;
    }
}
