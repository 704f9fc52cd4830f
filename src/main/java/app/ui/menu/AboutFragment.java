/*
 * Shows the about screen from a menu layout and reports it to Firebase Analytics as a screen view
 * each time the fragment resumes. The one button hands control back through the StateListener
 * taken from MainActivity in onAttach, and onDetach drops that listener. The view has to be
 * created before onResume, because the analytics instance is only set in onViewCreated.
 */
package app.ui.menu;

import app.ui.base.BaseFragment;

import events.StateListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutFragment extends BaseFragment {

    // VARIABLES
    private StateListener listener;
    /**
     * Set in onViewCreated. onResume dereferences it unchecked, so onViewCreated must have run first.
     */
    private FirebaseAnalytics analytics;

    /** @noinspection unused*/
    public AboutFragment() {
    }


    @Override
    public void onResume() {
        // Reported before super.onResume, with MainActivity as the screen class and
        // FragmentMenuAbout as the screen name.
        analytics.setCurrentScreen(getActivity(), "MainActivity", "FragmentMenuAbout");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the fragment's context here rather than in onAttach, which is why the field
        // stays null until the view exists.
        analytics = FirebaseAnalytics.getInstance(getContext());

        // The returning button calls listener.onVisible, the same callback the other menu
        // fragments use to go back.
        Button returnToHome = view.findViewById(R.id.return_to_menu);
        returnToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null when the context is not MainActivity or after onDetach, so taps
                // do nothing then.
                if (listener != null) {
                    listener.onVisible();
                }
            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_menu_about, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detachment cannot call into an activity that is gone.
        this.listener = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any other host context leaves the listener null, and the button then has no effect.
        if (context instanceof MainActivity) {
            this.listener = ((MainActivity) context).getSettingsControls();
        }
    }
}
