package app.boss2;

import com.evsatec.soundtest.R;
import app.actor.LocalizedStrings;

import android.content.Context;

/**
 * Dialog lines from the boss2_dialog array. BossScene queues all of them.
 */
public class AsgoreDialog extends LocalizedStrings {

  /**
   * Loads dialog from a string-array resource
   *
   * @param context Container
   */
  public AsgoreDialog(Context context) {
    super(context, R.array.boss2_dialog);
  }
}
