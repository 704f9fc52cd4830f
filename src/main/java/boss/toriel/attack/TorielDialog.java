/*
 * A LocalizedStrings whose only work is passing the context and the toriel_health array resource
 * id to its base.
 */
package boss.toriel.attack;

import com.evsatec.soundtest.R;
import android.content.Context;

import app.actor.LocalizedStrings;

/**
 * Loads the toriel_health string array; TorielBoss queues its items as text.
 */
public class TorielDialog extends LocalizedStrings {

    public TorielDialog(Context context) {
        super(context, R.array.toriel_health);
    }

}
