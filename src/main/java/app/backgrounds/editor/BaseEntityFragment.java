/*
 * Base class for the editor fragments, holding the state they share: the action handler taken from
 * the host activity on attach, a toast messenger, the current package and the file name it lives
 * under. Subclasses must set entityFileName before calling loadPackageOrReset or showSaveStatus,
 * because both read or write that file.
 */
package app.backgrounds.editor;

import events.CombinedListener;

import app.listener.ValueCallback;

import app.util.ToastPresenter;

import app.boss.CustomEntityData;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import android.content.Context;

import app.ui.base.BaseFragment;

public class BaseEntityFragment extends BaseFragment {
    protected CombinedListener actionHandler;
    protected ValueCallback messenger;
    protected CustomEntityData currentPackage;
    protected static String globalFileLocation = "FileLocation";
    protected String entityFileName;
    protected FirebaseAnalytics analytics;

    /**
     * Reads the package stored under entityFileName. A null result, or one whose author is the
     * load-error marker, makes currentPackage an empty CustomEntityData and sends an unselect
     * message. The value read is still returned as it is, so callers can receive null or the
     * marker entity.
     */
    protected CustomEntityData loadPackageOrReset() {
        CustomEntityData entity = FileStorage.readBossData(getContext(), entityFileName);
        if (entity == null || entity.author.equals("ErrorWhileLoadingPackage")) {
            currentPackage = new CustomEntityData();
            messenger.onIntRemoved(R.string.unselectEntityLog);
        }
        return entity;
    }

    public void showSaveStatus(boolean toast) {
        Context context = getContext();
        // Returns with no message while detached. A null currentPackage counts as a failed save
        // and no write is attempted. With toast false, both outcomes stay silent.
        if (context == null) return;
        CustomEntityData packageToSave = currentPackage;
        boolean success = packageToSave != null && FileStorage.saveBossData(context, packageToSave, entityFileName);
        if (success && toast) {
            messenger.onStringAdded(getString(R.string.monster_saved));
        } else if (!success && toast) {
            messenger.onStringAdded(getString(R.string.monster_save_fail));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host is accepted, and its playback controls become the action
        // handler. Any other host makes the attach throw.
        if (context instanceof MainActivity) {
            actionHandler = ((MainActivity)context).getPlaybackControls();
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement ICustomAttacksFragmentActivityHandler");
        }
        // Created after super.onAttach so that getActivity is already set.
        messenger = new ToastPresenter(getActivity());
    }
}
