package app.sword;

import com.evsatec.soundtest.R;
import android.content.Context;

import app.actor.LocalizedStrings;

public class LevelConfig extends LocalizedStrings {

    /**
     * This holds the titleIntro string, which RoyalGuardLevel queues when the guard is revealed.
     */
    public String title2;
    public LevelConfig(Context context){
        super(context, R.array.royalGuardStrings);
        title2 = loadString(context, R.string.titleIntro);
    }
}
