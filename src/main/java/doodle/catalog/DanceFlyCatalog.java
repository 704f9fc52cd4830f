/*
 * Lists two attack ids with display names; baseId appears in neither result, and each getter
 * builds a new collection per call.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DanceFlyCatalog {

	public static int baseId = 1401;

	public static int danceId = 1402;
	public static int flyId = 1403;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(danceId, "DANCE");
		ids.put(flyId, "FLY");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(danceId);
		ids.add(flyId);
		return ids;
	}
	
}
