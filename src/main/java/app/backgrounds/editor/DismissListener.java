package app.backgrounds.editor;

import android.content.DialogInterface;

/** No-op dismiss listener for the credit/link dialog OK button. */
class DismissListener implements DialogInterface.OnClickListener {
    /**
     * The OK button closes the dialog; onClick adds no further action.
     */
    final SettingsFragment fragment;
    DismissListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
