/*
 * Loads the dummy screen's text from Android resources once, at construction: title, subtitle,
 * cancel label and hint strings plus the level and item arrays, with intro_array passed to the
 * LocalizedStrings base.
 */
package app.dummy;

import android.content.Context;

import com.evsatec.soundtest.R;
import app.actor.LocalizedStrings;

import java.util.List;

public class DummyMenu extends LocalizedStrings {

	public String title3;
    public String subtitle;
    public String cancelLabel;
    public String hint;
    public List itemChoices;
    public List levelChoices;

    public DummyMenu(Context c){
		super(c,R.array.intro_array);
		this.title3 = loadString(c, R.string.dummy_menu_title);
		this.subtitle = loadString(c, R.string.dummy_menu_subtitle);
		this.cancelLabel = loadString(c, R.string.button_cancel);
		this.hint = loadString(c, R.string.dummy_menu_hint);
		levelChoices = loadStringArray(c, R.array.levels_array);
		itemChoices = loadStringArray(c, R.array.items_array);
	}
}
