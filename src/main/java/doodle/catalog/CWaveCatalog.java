/*
 * Lists two attack ids with display names; baseId is left out of both getNamesById and getIds,
 * which build fresh collections on each call.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CWaveCatalog {

	public static int baseId = 1701;
	
	public static int cWaveId = 1702;
	public static int cEverywhereId = 1703;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(cWaveId, "C WAVEs");
		ids.put(cEverywhereId, "C everywhere");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(cWaveId);
		ids.add(cEverywhereId);
		return ids;
	}
}
