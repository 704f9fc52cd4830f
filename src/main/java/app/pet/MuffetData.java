/*
 * Loads the boss's localized text at construction: the dialogue array through the superclass, a
 * list of lines, and single intro and outro strings.
 */
package app.pet;

import com.evsatec.soundtest.R;
import android.content.Context;

import app.actor.LocalizedStrings;

import java.util.LinkedList;

public class MuffetData extends LocalizedStrings {
	
	public LinkedList lines;

	public String introText;
	public String outroText;
	
	public MuffetData(Context context) {
		super(context, R.array.muffet_dialogue);
		
		lines = new LinkedList();

		lines.addAll(loadStringArray(context, R.array.muffet_lines));
		introText = loadString(context, R.string.enter_muffet);
		outroText = loadString(context, R.string.muffet_outro);
	}
	
}
