/*
 * Pairs the two falling-carrot attack ids with display names; baseId is excluded, and both getters
 * rebuild their collection on each call, so a caller changing one does not affect later calls.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FallingCarrotCatalog {

	public static int baseId = 1601;
	
	public static int fallingCarrotsId = 1602;
	public static int fallingCarrotsGreenId = 1603;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(fallingCarrotsId, "FALLING CARROTS");
		ids.put(fallingCarrotsGreenId, "FALLING CARROTS GREEN");
		return ids;
	}

	public static List getIds() {
		List ids = new ArrayList();
		ids.add(fallingCarrotsId);
		ids.add(fallingCarrotsGreenId);
		return ids;
	}
	
}
