/*
 * Loads the dialog's text: the superclass takes the dialogList3 string array, and the title,
 * message, positive and negative texts come from string resources.
 */
package bone;

import com.evsatec.soundtest.R;
import android.content.Context;

import app.actor.LocalizedStrings;

public class PapyrusDialog extends LocalizedStrings {

	public String title5 ;
	public String message ;
	public String positiveText ;
	public String negativeText ;

	
	
	public PapyrusDialog(Context context) {

		super(context, R.array.dialogList3);

		title5 = loadString(context, R.string.title5) ;
		message = loadString(context, R.string.message3);
		positiveText = loadString(context, R.string.positiveText3);
		negativeText = loadString(context, R.string.negativeText3);

	}
	
	
	
	
}
