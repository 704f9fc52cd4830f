/*
 * Attach, resume and detach callbacks that connect each fragment to its MainActivity host.
 */
package app.ui.base;

import events.CombinedListener;

import promo.PromoMode;

import com.evsatec.soundtest.ui.android.activities.MainActivity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the menu and editor fragments. While attached to MainActivity it holds the host's
 * listener, and on each resume it tells the host which promo mode the screen wants.
 */
public class BaseFragment extends Fragment {
    protected CombinedListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Under any other host the listener stays null, so subclasses must check it before use.
        if (context instanceof MainActivity) {
            listener = ((MainActivity) context).getPlaybackControls();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPromoMode(getPromoMode());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to the host's controls after it
        // detaches.
        listener = null;
    }

    /**
     * Subclasses override this to ask for another mode. onResume reads it on every resume, so a
     * change takes effect the next time the screen resumes.
     */
    protected PromoMode getPromoMode() {
        return PromoMode.AD;
    }
}
