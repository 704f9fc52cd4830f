/*
 * Builds seven item lists from array resources, beside the splash text given to the parent, then
 * shortens some of them by screen size; each list is filled once here and read through public
 * fields.
 */
package app.battle;

import android.content.Context;

import com.evsatec.soundtest.R;
import app.actor.LocalizedStrings;

import java.util.LinkedList;

public class AttackLists extends LocalizedStrings {

    public LinkedList topBones;
    public LinkedList sideBones;
    public LinkedList leftBones;
    public LinkedList rightBones;
    public LinkedList upperBones;
    public LinkedList lowerBones;
    public LinkedList centerBones;

    public AttackLists(Context context) {
        super(context, R.array.splashText);
        topBones = loadItemList(context, R.array.warnings_top);
        sideBones = loadItemList(context, R.array.warnings);
        leftBones = loadItemList(context, R.array.warnings_left);
        rightBones = loadItemList(context, R.array.warnings_right);
        upperBones = loadItemList(context, R.array.warnings_upper);
        lowerBones = loadItemList(context, R.array.warnings_lower);
        centerBones = loadItemList(context, R.array.warnings_center);
        ScreenSize display = new ScreenSize(context);
        // A screenWidth of exactly 1 drops the first two topBones entries and any larger value
        // drops four, so at most one of these branches runs; pop takes from the head and throws if
        // a list runs short.
        if (display.screenWidth == 1) {
            topBones.pop();
            topBones.pop();
        }
        if (display.screenWidth > 1) {
            topBones.pop();
            topBones.pop();
            topBones.pop();
            topBones.pop();
        }
        // Any positive screenHeight drops the first entry of rightBones and of lowerBones.
        if (display.screenHeight > 0) {
            rightBones.pop();
            lowerBones.pop();
        }
    }
}
