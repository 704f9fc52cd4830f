/*
 * Pairs two attack ids with display names, one written in mixed case; baseId is excluded, and each
 * getter returns a newly built collection.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FlyFrogCatalog {

	public static int baseId = 1101;

	public static int flyId = 1102;
	public static int frogJumpId = 1103;
	
	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(flyId, "Fly");
		ids.put(frogJumpId, "FROG JUMP");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(flyId);
		ids.add(frogJumpId);
		return ids;
	}
	
}
