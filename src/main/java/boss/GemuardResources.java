/*
 * Loads this boss's text lines from a string array resource through LocalizedStrings.
 */
package boss;

import com.evsatec.soundtest.R;
import android.content.Context;
import app.actor.LocalizedStrings;

public class GemuardResources extends LocalizedStrings {

	public GemuardResources(Context ctx) {
		super(ctx, R.array.bossTextGemuard);
	}

}
