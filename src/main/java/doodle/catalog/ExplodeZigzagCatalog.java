/*
 * Pairs two attack ids with display names; getIds keeps explode before zigzag, and baseId is left
 * out of both freshly built collections.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ExplodeZigzagCatalog {

	public static int baseId = 1501;
	
	public static int explodeId = 1502;
	public static int zigzagId = 1503;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(explodeId, "EXPLODE");
		ids.put(zigzagId, "ZIGZAG");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(explodeId);
		ids.add(zigzagId);
		return ids;
	}
}
