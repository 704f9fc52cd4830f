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

/**
 * Settings screen for one entity file, opened with that file's location as its argument.
 */
public class SettingsFragment extends BaseEntityFragment {
    TitledButtonsBinding binding;
    private static String fileLocationKey3 = "FileLocation";

    private void setupCloseButton() {
        // The save status is hidden before leaving through the back dispatcher.
        binding.buttonOne.setOnClickListener(view1 -> {
            showSaveStatus(false);
            this.r1().getOnBackPressedDispatcher().k();
        });
    }

    private void setupSupportButton() {
        binding.titledButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsFragment.this.messenger.showMessage("Not implemented yet");
            }
        });
    }

    private void setupLinkButton() {
        binding.buttonTwo.setOnClickListener(view -> {
            // The message is HTML. Its TextView gets a link movement method so links in the credit
            // text respond to taps.
            TextView textView = (TextView) new AlertDialog.Builder(s()).s(s().getString(R.string.credit_header)).h(Html.fromHtml(s().getString(R.string.credit_message))).e(R.mipmap.ic_launcher_round).j(s().getString(R.string.ok), new DismissListener(this)).u().findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }

    private void setupAnalyticsSwitch() {
        // The switch shows and writes currentPackage.menuDialogueHolder.enabled directly.
        binding.switchOne.setChecked(currentPackage.menuDialogueHolder.enabled);
        binding.switchOne.setCheckedChangeListener(aBoolean -> currentPackage.menuDialogueHolder.enabled = aBoolean);
    }

    private void setupShareButton() {
        binding.titledButtonTwo.setOnClickListener(v -> {
            EventListener eventListener = this.actionHandler;
            if (eventListener != null) {
                eventListener.onAssetLoaded(this.entityFileName);
            }
        });
    }

    public static SettingsFragment newInstance(String str) {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(fileLocationKey3, str);
        settingsFragment.y1(bundle);
        return settingsFragment;
    }

    @Override
    public void O0(View view, Bundle bundle) {
        super.O0(view, bundle);
        analytics = FirebaseAnalytics.getInstance(s());
        Bundle q = q();
        // An empty or missing location is ignored. Otherwise it is also stored in the static
        // CustomAttackFragmentBase.currentFileLocation.
        if (q != null && !q.getString(fileLocationKey3, "").equals("")) {
            CustomAttackFragmentBase.currentFileLocation = q.getString(fileLocationKey3);
            this.entityFileName = q.getString(fileLocationKey3);
        }
        // Must run after the location is read, because loading uses entityFileName.
        currentPackage = loadPackageOrReset();
        setupCloseButton();
        setupLinkButton();
        setupShareButton();
        setupAnalyticsSwitch();
        setupSupportButton();
    }

    @Override
    public View t0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = TitledButtonsBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }
}
