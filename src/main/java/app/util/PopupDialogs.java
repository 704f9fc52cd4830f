/*
 * showPopup and showPopupWithIcon both go through show. It checks TipPrefs and the end date,
 * records the key, then builds and shows an AlertDialog. The returned boolean tells the caller
 * whether a dialog was shown.
 */
package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.entity.EntityConstants;
import app.prefs.GamePrefs;
import popup.PopupInfo;

/**
 * Shows a popup once per install (its key is stored in TipPrefs) and only before its end date.
 */
public class PopupDialogs {

    public static boolean showPopup(Activity activity, PopupInfo info) {
        return show(activity, info, 0);
    }

    public static boolean showPopupWithIcon(Activity activity, PopupInfo info, int iconRes) {
        return show(activity, info, iconRes);
    }

    private static boolean show(Activity activity, PopupInfo info, int iconRes) {
        // Either condition returns false without storing anything.
        if (GamePrefs.TipPrefs.hasPopupTip(activity, info.key)
                || EntityConstants.isDateReached(info.year, info.month, info.day)) {
            return false;
        }
        // The key is stored before the dialog appears, so later calls return false even if this
        // dialog is dismissed at once.
        GamePrefs.TipPrefs.setPopupTip(activity, info.key, true);
        // The positive button has no listener; pressing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(info.titleRes)
                .setMessage(info.messageRes)
                .setPositiveButton(info.buttonRes, null);
        // 0 means no icon; showPopup always passes 0.
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        builder.show();
        return true;
    }
}
