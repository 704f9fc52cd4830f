package app.backgrounds.editor;

import android.content.DialogInterface;

/** Clears the attack list and notifies the adapter when the user confirms in the dialog. */
class ClearAttacksListener implements DialogInterface.OnClickListener {
    final CustomDraneVelFragment fragment;
    ClearAttacksListener(CustomDraneVelFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empties the shared list in place, so the adapter then redraws with no rows.
        fragment.attackData.attacks.clear();
        fragment.attackAdapter.items = fragment.attackData.attacks;
        fragment.attackAdapter.notifyDataSetChanged();
    }
}
