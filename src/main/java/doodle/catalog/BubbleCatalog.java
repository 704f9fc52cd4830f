/*
 * Pairs two attack ids with display names; getNamesById and getIds each build a fresh collection
 * on every call from the current static id values.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BubbleCatalog {
	
	public static int bubbleBounceId = 1302;
	public static int bubbleWormId = 1303;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(bubbleBounceId, "BUBBLE BOUNCE");
		ids.put(bubbleWormId, "BUBBLE WORM");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(bubbleBounceId);
		ids.add(bubbleWormId);
		return ids;
	}
}
