/*
 * Two static factories build fresh collections for the same seven attack ids: a raw map from each
 * id to an upper-case display label, and a list of those ids.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AttackNames {
    public static HashMap attackNameMap() {
        HashMap map = new HashMap();
        map.put(63, "SPEARS FROM BOTTOM");
        map.put(71, "SPINNING SPEARS FASTER");
        map.put(72, "ROTATING SPEARS");
        map.put(75, "GREEN YELLOW HARD");
        map.put(62, "GREEN EASY");
        map.put(64, "GREEN NORMAL");
        map.put(65, "GREEN HARD");
        return map;
    }

    /**
     * The ids come out in the order 63, 71, 72, 75, 62, 64, 65, the same keys as attackNameMap; a
     * new list is built on every call.
     */
    public static List attackIds() {
        List<Integer> list = new ArrayList();
        list.add(63);
        list.add(71);
        list.add(72);
        list.add(75);
        list.add(62);
        list.add(64);
        list.add(65);
        return list;
    }
}
