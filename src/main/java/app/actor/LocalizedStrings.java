/*
 * Loads display text from Android resources: text always comes from one fixed string resource, and
 * items is filled from the string array whose id is given.
 */
package app.actor;

import com.evsatec.soundtest.R;
import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LocalizedStrings {

    public String title;
    public LinkedList items = new LinkedList();
    public String text;

    public LocalizedStrings(Context context, int arrayResId) {
        text = this.loadString(context, R.string.backpack_dialogue);

        // An id of zero or less skips loading and leaves items empty.
        if (arrayResId > 0)
            this.items.addAll(this.loadStringArray(context, arrayResId));
    }

    /**
     * Builds and returns a new list on each call without touching the items field.
     */
    protected LinkedList loadItemList(Context context, int arrayResId) {
        LinkedList items = new LinkedList();
        items.addAll(this.loadStringArray(context, arrayResId));
        return items;
    }

    protected String loadString(Context context, int stringResId) {
        return context.getString(stringResId);
    }

    /**
     * Arrays.asList gives a fixed-size view of the array; callers copy it into a LinkedList, which
     * can then grow.
     */
    protected List loadStringArray(Context context, int arrayResId) {
        return Arrays.asList(context.getResources().getStringArray(arrayResId));
    }

}
