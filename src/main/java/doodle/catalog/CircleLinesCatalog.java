/*
 * Pairs two attack ids with display names, rebuilding the map and the ordered list from the
 * current static ids on every call.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CircleLinesCatalog {

	public static int circleId = 1202;
	public static int linesId = 1203;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(circleId, "CIRCLE");
		ids.put(linesId, "LINES");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(circleId);
		ids.add(linesId);
		return ids;
	}

}
