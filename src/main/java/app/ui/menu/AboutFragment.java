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
     * Set in O0. K0 dereferences it unchecked, so O0 must have run first.
     */
    private FirebaseAnalytics analytics;

    /** @noinspection unused*/
    public AboutFragment() {
    }


    @Override
    public void K0() {
        analytics.setCurrentScreen(m(), "MainActivity", "FragmentMenuAbout");
        super.K0();
    }

    @Override
    public void O0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.O0(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(s());

        Button returnToHome = view.findViewById(R.id.return_to_menu);
        returnToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null when the context is not MainActivity or after x0, so taps
                // do nothing then.
                if (listener != null) {
                    listener.onVisible();
                }
            }
        });

    }

    @Override
    public View t0(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_menu_about, container, false);
    }

    @Override
    public void x0() {
        super.x0();
        this.listener = null;
    }

    @Override
    public void m0(@NonNull Context context) {
        super.m0(context);

        // Only MainActivity supplies the listener; other hosts leave it null.
        if (context instanceof MainActivity) {
            this.listener = ((MainActivity) context).getSettingsControls();
        }
    }
}
