/*
 * Lists two attack ids and names; baseId, excluded from both collections, is the idle state
 * DoodleCharacter alternates with and pauses the battle on.
 */
package doodle.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CannonIceCatalog {

	public static int baseId = 1801;
	
	public static int cannonId = 1802;
	public static int iceWaveId = 1803;

	public static HashMap getNamesById() {
		HashMap ids = new HashMap();
		ids.put(cannonId, "CANNON");
		ids.put(iceWaveId, "ICE WAVE");
		return ids;
	}
	
	public static List getIds() {
		List ids = new ArrayList();
		ids.add(cannonId);
		ids.add(iceWaveId);
		return ids;
	}
}
