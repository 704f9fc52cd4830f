/*
 * Asks for confirmation, then clears a spawner's timeline from the spawner editor screen. On yes,
 * it empties both the fragment's adapter list and the spawner's timeline, then refreshes the list.
 * It then runs saveEditor before saveFile, so the attack is written to the fragment's file
 * location. Cancel closes the dialog without changes.
 */
package app.dranevel;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;

class ClearTimelineClickListener implements View.OnClickListener {
    final SpawnerEditorFragment fragment;

    ClearTimelineClickListener(SpawnerEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(fragment.getString(R.string.clear))
                .setMessage(fragment.getString(R.string.confirmclear))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(fragment.getString(R.string.yes), (dialog, which) -> {
                    SpawnerEditorFragment.getTimelineObjects(fragment).clear();
                    SpawnerEditorFragment.getSpawner(fragment).timeline.clear();
                    SpawnerEditorFragment.getTimelineAdapter(fragment).notifyDataSetChanged();
                    fragment.saveEditor();
                    fragment.saveFile(SpawnerEditorFragment.getFileLocation(fragment));
                })
                .setNegativeButton(fragment.getString(R.string.cancel), null)
                .show();
    }
}
