/*
 * Maps each boss to a fixed stored number and back. getValue gives the number to store, and
 * fromValue turns a stored number into a constant. fromValue folds every dynamic slot id into one
 * constant and every unknown number into ENEMY_NONE. The numbers are not contiguous (there are
 * gaps after 46, 88 and 91), so lookups go by value and never by ordinal.
 */
package app.enemy;

/**
 * Every boss the game can start, with the number that intents, preferences, attack files and
 * statistics keys store for it. The numbers must not change, since saved data is keyed by them.
 * Values from 10000 up are dynamic custom slots; they all stand for
 * {@link #ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC}.
 */
public enum EnemyType {
    /**
     * fromValue also returns this for unmatched numbers, so a lookup of -1 and a lookup of an
     * unknown number give the same result.
     */
    ENEMY_NONE(-1),
    ENEMY_ASRIEL(1),
    ENEMY_TORIEL(2),
    ENEMY_ASGORE(3),
    ENEMY_JEVIL(4),
    ENEMY_RANDOM_ENTITY(5),
    ENEMY_SOLDAZO(6),
    ENEMY_DUMMY(7),
    ENEMY_PAPYRUS(8),
    ENEMY_BLUE_RUN(9),
    ENEMY_GASTER(10),
    ENEMY_TORNELIA_EX(11),
    ENEMY_YELLOW_RUN(12),
    ENEMY_NAP(13),
    ENEMY_MUFFET(14),
    ENEMY_TORNELIA_NEO(15),
    ENEMY_PURPLE_RUN(16),
    ENEMY_ROYAL_GUARD(17),
    ENEMY_SANS(18),
    ENEMY_SANS_NIGHTMARE_RUN(19),
    ENEMY_SO_SORRY(20),
    ENEMY_GEMUARD(21),
    ENEMY_AL(22),
    ENEMY_RED_RUN(23),
    ENEMY_GREEN_RUN(24),
    ENEMY_MULTIPLE(25),
    ENEMY_FROGGIT(26),
    ENEMY_WHIMSUN(27),
    ENEMY_LOOX(28),
    ENEMY_MIGOSP(29),
    ENEMY_VEGETOID(30),
    ENEMY_MOLDSMAL(31),
    ENEMY_RALLAVEX(32),
    ENEMY_ICECAP(33),
    ENEMY_KIMIKO(34),
    ENEMY_ONI(35),
    ENEMY_DOGGO(36),
    ENEMY_DOGI(37),
    ENEMY_GLYDE(38),
    ENEMY_GREATER_DOG(39),
    ENEMY_GYFTROT(40),
    ENEMY_OTHER(41),
    ENEMY_MODIFIER(42),
    ENEMY_CUSTOM_ATTACKS(43),
    ENEMY_CUSTOMIZE(44),
    ENEMY_PREVIEW(45),
    ENEMY_SECRET(46),
    ENEMY_TORNELIA_NEO_JOKE(87),
    ENEMY_SANS_JOKE(88),
    ENEMY_RANDOM_ENTITY_HALLOWEEN(90),
    ENEMY_RANDOM_ENTITY_CHRISTMAS(91),
    ENEMY_RANDOM_ENTITY_CUSTOM(100),
    ENEMY_RANDOM_ENTITY_CUSTOM_TWO(101),
    ENEMY_RANDOM_ENTITY_CUSTOM_THREE(102),
    ENEMY_RANDOM_ENTITY_CUSTOM_FOUR(103),
    ENEMY_RANDOM_ENTITY_CUSTOM_FIVE(104),
    ENEMY_RANDOM_ENTITY_CUSTOM_SIX(105),
    ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN(106),
    ENEMY_RANDOM_ENTITY_CUSTOM_EIGHT(107),
    ENEMY_RANDOM_ENTITY_CUSTOM_NINE(108),
    ENEMY_RANDOM_ENTITY_CUSTOM_TEN(109),
    ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD(110),
    /**
     * Reached both by its own number, 111, and by any id of 10000 or more.
     */
    ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC(111);

    /** First value of the dynamic custom slots. */
    private static final int FIRST_DYNAMIC_VALUE = 10000;

    /**
     * ordinal() equals this only from ENEMY_ASRIEL to ENEMY_SECRET. ENEMY_NONE is ordinal 0 with
     * value -1, and ENEMY_TORNELIA_NEO_JOKE is ordinal 47 with value 87, so store getValue(), not
     * the ordinal.
     */
    private final int value;

    EnemyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type stored under a number. Dynamic slot ids (10000 and up) give
     * ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC, and a number no type has gives ENEMY_NONE, never null.
     */
    public static EnemyType fromValue(int value) {
        // Checked first, so ids such as 10042 never reach the loop; 111 itself falls through and
        // is matched in the loop.
        if (value >= FIRST_DYNAMIC_VALUE) {
            return ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC;
        }
        // Linear scan over a fresh copy of the constants on each call. For example, 47 matches
        // none and ends at ENEMY_NONE.
        for (EnemyType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ENEMY_NONE;
    }
}
