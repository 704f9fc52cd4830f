/*
 * Edits the loaded entity package's name and author, saves it, and exports or shares it. The text
 * fields write into currentPackage on every change. The save button passes the name to
 * actionHandler.onNamed and sets savedPending, which onResume turns into a "saved" message when
 * this screen is shown again. Export zips the package's resource files into the app's entity
 * folder and hands the zip's relative path to onMetaChanged. It is offered only for file-based
 * packages.
 */
package app.backgrounds.editor;

import app.boss.MediaResource;

import app.dranevel.CustomAttackFragmentBase;

import app.ui.binding.ActionPanelBinding;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.FileNameUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;

public class EntityInfoFragment extends BaseEntityFragment {

    ActionPanelBinding binding;
    private static String ARG_FILE_LOCATION = "FileLocation";

    /**
     * Set by the save button and consumed in onResume, so the confirmation appears once after the
     * save flow comes back to this screen.
     */
    private boolean savedPending = false;

    private void initBackButton(){
        binding.button1.setOnClickListener(b -> {
            if(getActivity() != null){
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }
    private void initNameInput() {
        // The field starts from the package's current name. Each edit overwrites entityName at
        // once, so a later save uses whatever the field holds.
        binding.editText2.setEditTextValue(currentPackage.entityName);
        binding.editText2.setOnTextChangedListener(name -> currentPackage.entityName = name);
    }
    private void initDescriptionInput() {
        // This field is bound to the package's author, and each edit overwrites
        // currentPackage.author immediately.
        binding.editText1.setEditTextValue(currentPackage.author);
        binding.editText1.setOnTextChangedListener(creator -> currentPackage.author = creator);
    }
    private void initSaveButton(){
        binding.titledButton1.setOnClickListener(b -> {
            if(currentPackage != null){
                // Debug state is reset before the save is handed off. Nothing happens if no
                // package is loaded.
                currentPackage.resetDebugState();
                showSaveStatus(false);
                savedPending = true;

                if(actionHandler != null){
                    actionHandler.onNamed(entityFileName, currentPackage.entityName);
                }
            }
        });
    }

    private void initExportButton() {
        // Hidden by default and made visible only for file-based packages.
        binding.titledButton2.setVisibility(View.GONE);
        if(EntityPackageUtils.isFileBased(currentPackage)){
            binding.titledButton2.setVisibility(View.VISIBLE);
        }
        binding.titledButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filesToZip has one slot per resource, in the same order. Each resource's source
                // is converted to an entity path and then to a File in internal storage.
                File[] filesToZip = new File[currentPackage.resources.size()];
                for (int i = 0; i < currentPackage.resources.size(); i++) {
                    MediaResource r = currentPackage.resources.get(i);
                    String dbSource = r.getSource();
                    String localPath = BossDownloader.toEntityPath(dbSource);

                    File fileToZip = FileStorage.getInternalFile(getContext(), localPath);
                    filesToZip[i] = fileToZip;
                }

                // The zip is named from the entity name turned into a safe identifier, plus
                // "_resources.zip". It is written to the entity/<downloadDir> folder under the
                // app's files directory.
                String entityName = FileNameUtils.toSafeIdentifier(currentPackage.entityName) + "_resources.zip";

                //get file in apps entity folder
                String folder = "entity/" + BossDownloader.downloadDir;
                File subdirectory = new File(getContext().getFilesDir() + "/" + folder, entityName);

                //create the zip
                try {
                    FileStorage.zipFiles(
                            filesToZip,
                            subdirectory);
                    //call export
                    //get the zip path relative to entity folder
                    String sourcePath = folder +"/" + entityName;
                    if(actionHandler != null){
                        actionHandler.onMetaChanged(sourcePath, entityName);
                    }
                } catch (IOException e) {
                    // On failure the user sees "Failed to export" and onMetaChanged is not called.
                    e.printStackTrace();
                    messenger.onStringAdded("Failed to export");
                }
            }
        });
    }

    private void initShareButton(){
        binding.customButton.setOnClickListener(b -> {
            if(currentPackage != null){
                //open the share help page
                String uploadPage = "https://game-site.example";
                try {
                    uploadPage = FirebaseRemoteConfig.getInstance().getString("website_url_top_menu");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The share help path is appended to whichever base address was chosen.
                uploadPage += "/customhelp/share";

                if(actionHandler != null){
                    actionHandler.onFlush(uploadPage);
                }
            }
        });
    }

    private void initHelpButton(){
        binding.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView tv = (TextView)
                        new AlertDialog.Builder(getContext())
                                .setTitle(getContext().getString(R.string.alert_action_help_title))
                        .setMessage(Html.fromHtml(getContext().getString(R.string.custom_entity_editor_help)))
                        .setIcon(R.drawable.ic_outline_help_24)
                        .setNegativeButton(getContext().getString(R.string.close_help), new EmptyClickListener())
                        .show().findViewById(android.R.id.message);
                // LinkMovementMethod makes links in the HTML help text tappable. The message view
                // is found only after show(), when the dialog's views exist.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    class EmptyClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //do nothing
        }
    }

    /**
     * Shown from onResume, only after a save of a file-based package.
     */
    private void showInfoDialog(){
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.custom_entity_hint))
                .setMessage(getContext().getString(R.string.can_find_file_on_device))
                .setIcon(R.drawable.ic_outline_help_24)
                .setPositiveButton(getContext().getString(R.string.alert_action_ok), (a, d)->{})
                .show();
    }

    public static EntityInfoFragment newInstance(String fileLocation) {
        EntityInfoFragment fragment = new EntityInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ActionPanelBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    /**
     * A non-empty location argument is applied before loadPackageOrReset, so the package for that
     * location is loaded. The inputs are bound only after currentPackage is set, since they read
     * it right away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getContext());

        if(getArguments() != null &&
                !getArguments().getString(ARG_FILE_LOCATION,"").equals("")){
            CustomAttackFragmentBase.currentFileLocation = getArguments().getString(ARG_FILE_LOCATION);
            entityFileName = getArguments().getString(ARG_FILE_LOCATION);
        }
        currentPackage = loadPackageOrReset();
        initBackButton();
        initHelpButton();
        initNameInput();
        initDescriptionInput();
        initSaveButton();
        initExportButton();
        initShareButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(savedPending){
            // The flag is cleared before the message is shown, so a later resume does not repeat
            // it.
            savedPending = false;
            messenger.onIntAdded(R.string.saved);

            //info dialog
            if(EntityPackageUtils.isFileBased(currentPackage)){
                showInfoDialog();
            }
        }
    }
}
