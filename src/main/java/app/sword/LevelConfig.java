/*
 * Loads the royal guard string array through the base class and also reads the separate title
 * intro string.
 */
package app.sword;

import com.evsatec.soundtest.R;
import android.content.Context;

import app.actor.LocalizedStrings;

public class LevelConfig extends LocalizedStrings {

    public String titleIntro;
    public LevelConfig(Context context){
        super(context, R.array.royalGuardStrings);
        titleIntro = loadString(context, R.string.titleIntro);
    }
}
