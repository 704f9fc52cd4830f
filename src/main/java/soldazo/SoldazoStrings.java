/*
 * Holds the boss's localized texts for battle: the constructor hands the boss line array to
 * LocalizedStrings, then reads each single label into a public field, and copies the ACT option
 * array into a fresh list. Everything is read once, in the constructor, so later changes to the
 * resources never reach a built instance.
 */
package soldazo;

import android.content.Context;

import app.actor.LocalizedStrings;
import com.evsatec.soundtest.R;

import java.util.LinkedList;

/**
 * Loads every boss line from resources once, when built. actOptions is a separate mutable list
 * that Soldazo copies into its queue at the start of the sweep phase.
 */
public class SoldazoStrings extends LocalizedStrings {
  public String actText;
  public String attackText;
  public String defendText;
  public String fightText;
  public String pickupText;
  public LinkedList actOptions;
  public String spareText;
  public String spearText;
  public String nameText;
  public String subtitleText;

  public SoldazoStrings(Context context) {
    super(context, R.array.bossLines);
    this.pickupText = loadString(context, R.string.bossPickupText);
    this.attackText = loadString(context, R.string.bossattack);
    this.defendText = loadString(context, R.string.bossdefend);
    this.spareText = loadString(context, R.string.bossspare);
    this.actText = loadString(context, R.string.bossact);
    this.fightText = loadString(context, R.string.bossfight);
    this.nameText = loadString(context, R.string.bossname);
    this.subtitleText = loadString(context, R.string.bosssubtitle2);
    this.spearText = loadString(context, R.string.bossspear);
    // A new list per instance means one battle can consume or reorder its options without changing
    // another instance's copy.
    this.actOptions = new LinkedList();
    this.actOptions.addAll(loadStringArray(context, R.array.bossActOptions));
  }
}
