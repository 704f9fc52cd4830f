/*
 * Settings screen for one entity package, built on a view binding of titled buttons. onViewCreated
 * takes the file location from the arguments, stores it both in the static
 * CustomAttackFragmentBase.currentFileLocation and in entityFileName, and loads currentPackage. It
 * then wires a close button, a credits dialog, a share request and a switch, plus a support button
 * that only posts a message.
 */
package app.backgrounds.editor;

import app.dranevel.CustomAttackFragmentBase;
import app.ui.binding.TitledButtonsBinding;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import events.EventListener;

public class SettingsFragment extends BaseEntityFragment {
    /**
     * Inflated in onCreateView and used by every setup method, which onViewCreated calls after the
     * view exists.
     */
    TitledButtonsBinding binding;
    private static String fileLocationKey = "FileLocation";

    /**
     * The status call comes before the back dispatch, which may take this fragment off screen.
     */
    private void setupCloseButton() {
        binding.buttonOne.setOnClickListener(view1 -> {
            showSaveStatus(false);
            this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void setupSupportButton() {
        binding.titledButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsFragment.this.messenger.onStringAdded("Not implemented yet");
            }
        });
    }

    /**
     * The message is parsed with Html.fromHtml, and its TextView is looked up only after show(),
     * when the dialog's views exist, so it can be given LinkMovementMethod and the links in the
     * text respond to taps.
     */
    private void setupLinkButton() {
        binding.buttonTwo.setOnClickListener(view -> {
            TextView textView = (TextView) new AlertDialog.Builder(getContext()).setTitle(getContext().getString(R.string.credit_header)).setMessage(Html.fromHtml(getContext().getString(R.string.credit_message))).setIcon(R.mipmap.ic_launcher_round).setNegativeButton(getContext().getString(R.string.ok), new DismissListener(this)).show().findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }

    private void setupAnalyticsSwitch() {
        // The switch shows and writes currentPackage.menuDialogueHolder.randomizeFallbacks directly.
        binding.switchOne.setChecked(currentPackage.menuDialogueHolder.randomizeFallbacks);
        binding.switchOne.setCheckedChangeListener(aBoolean -> currentPackage.menuDialogueHolder.randomizeFallbacks = aBoolean);
    }

    /**
     * Passes entityFileName, which this fragment sets only from non-empty arguments.
     */
    private void setupShareButton() {
        binding.titledButtonTwo.setOnClickListener(v -> {
            EventListener eventListener = this.actionHandler;
            if (eventListener != null) {
                eventListener.onEntityInfoRequested(this.entityFileName);
            }
        });
    }

    public static SettingsFragment newInstance(String fileLocation) {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(fileLocationKey, fileLocation);
        settingsFragment.setArguments(bundle);
        return settingsFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle args = getArguments();
        if (args != null && !args.getString(fileLocationKey, "").equals("")) {
            CustomAttackFragmentBase.currentFileLocation = args.getString(fileLocationKey);
            this.entityFileName = args.getString(fileLocationKey);
        }
        // Must precede setupAnalyticsSwitch, which reads currentPackage.menuDialogueHolder.
        currentPackage = loadPackageOrReset();
        setupCloseButton();
        setupLinkButton();
        setupShareButton();
        setupAnalyticsSwitch();
        setupSupportButton();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = TitledButtonsBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }
}
