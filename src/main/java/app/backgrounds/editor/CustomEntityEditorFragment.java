/*
 * A form for editing one custom boss entity, stored in the file whose path arrives through
 * newInstance's arguments. onViewCreated loads the entity with loadPackageOrReset and wires every
 * field, spinner and button to that single entity object; it also starts a background backup.
 * Edits reach the entity when Done is pressed or a spinner item is chosen. saveEntity copies the
 * text views back, clamps the scores and writes the file; it runs on pause and before most
 * hand-offs to other screens through actionHandler. Pending flags set by those hand-offs tell
 * onResume to reload the file, and the host's FileCopyListener supplies the names of picked files.
 */
package app.backgrounds.editor;

import app.boss.CustomEntityData;
import app.boss.MediaLists;
import app.entity.Category;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.enums.EnumHelper;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.prefs.CustomEntityPrefs;
import app.prefs.GamePrefs;
import app.ui.binding.ContentFormBinding;
import app.util.DownloadManager;
import app.util.PackHolder;

import custom.attack.DraneVelState;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BackupManager;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileImportResult;
import com.evsatec.soundtest.components.StatusResult;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.MediaUrlValidator;
import com.evsatec.soundtest.components.StatusResult;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import game.option.AttackEffect;
import game.option.BackgroundType;
import game.option.MediaType;
import game.option.MusicTrack;
import game.option.SkinType;
import game.option.VoiceType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomEntityEditorFragment extends BaseEntityFragment {
    
    /**
     * True when backups are enabled in the options. It is read once in onViewCreated, and while it
     * is false saveEntityFileAsync skips every backup that is not forced.
     */
    private boolean premiumUnlocked = false;

    private FirebaseAnalytics analytics4;

    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    private AppCompatButton musicPickButton;
    private AppCompatButton skinPickButton;
    private AppCompatButton backgroundPickButton;

    /**
     * The background, skin and music pick buttons each set their flag just before leaving the
     * screen. onResume clears the flag and writes the picked file name into the matching URL.
     */
    private boolean backgroundDownloadPending;
    private boolean skinDownloadPending;
    private DownloadManager downloadManager;
    private boolean musicDownloadPending;
    private AppCompatEditText countEdit;

    private AppCompatSpinner difficultySpinner;
    private AppCompatSpinner secondDifficultySpinner;

    private AppCompatSpinner backgroundSpinner;
    private AppCompatSpinner modeSpinner;

    /**
     * Path of the entity file, taken from the arguments in onViewCreated. Every load, save, backup
     * and hand-off to the host is keyed by it.
     */
    private String fileName;
    /**
     * The single entity object that all listeners write into. Reloads and the reset dialog replace
     * it outright, so listeners read this field each time they run rather than holding their own
     * copy.
     */
    private CustomEntityData entity;

    private FileCopyListener fileCopyListener;
    /**
     * saveReloadPending is set by the secondary button and reloadPending by the download and retry
     * buttons. onResume reloads the file once for each and clears the flag.
     */
    private boolean saveReloadPending;

    private boolean reloadPending;
    /**
     * Inclusive bounds for both score fields. clampStats uses them on load and save, and isInRange
     * uses them when Done is pressed in setupSpeedField and setupMaxField.
     */
    private int maxValue = 10000;
    private int minValue = 0;
    private ContentFormBinding binding;

    private TextView playerNameText;
    private Switch enabledSwitch;
    private AppCompatSpinner musicTypeSpinner;
    /**
     * Supplies the display names and the value-to-position lookups that every spinner setup and
     * populateViews rely on.
     */
    private SettingsEnumIndexer optionLists;

    private TextView descriptionText;
    private TextView backgroundUrlText;
    private TextView musicUrlText;
    private TextView skinUrlText;
    private AppCompatSpinner skinTypeSpinner;
    private AppCompatSpinner attributeSpinner;
    private AppCompatSpinner voiceTypeSpinner;
    private boolean errorCheckPending;
    private TextView nameText;
    private TextView levelText;

    /**
     * Argument key shared by newInstance, which writes the path, and onViewCreated, which reads
     * it.
     */
    private static String fileLocationKey = "FileLocation";

    @Override
    protected CustomEntityData loadPackageOrReset()
    {
        // Each log line below prints the time elapsed since this start, so the figures are
        // cumulative, not per step.
        long start = System.currentTimeMillis();
        // A null result and an author equal to the error marker both lead to the reset below.
        CustomEntityData botData = FileStorage.readBossData(getContext(), fileName);
        android.util.Log.d("FileRead", "LoadPacket1 took " + (System.currentTimeMillis() - start) + " ms");
        // A missing file or one whose author is the error marker counts as broken: a fresh entity
        // goes into the field and the user is told the file is being replaced.
        if(botData == null || botData.author.equals(FileStorage.defaultErrorName))
        {
            // The field is set here as well as returned, so the fresh entity is in place before
            // the user is told about the replacement.
            entity = new CustomEntityData();
            messenger.onIntAdded(R.string.replacing_broken_file_info);
            botData = entity;
        }
        // The fresh entity stands in for a broken file, so the next save replaces that file; it
        // goes through the same conversion and clamping as data read from the file.
        EntityPackageUtils.convertToCustom(botData);
        android.util.Log.d("FileRead", "LoadPacket2 took " + (System.currentTimeMillis() - start) + " ms");
        // Scores outside 0 to 10000 in the file are corrected in memory here and written back by
        // the next saveEntity.
        clampStats(botData);
        android.util.Log.d("FileRead", "LoadPacket3 took " + (System.currentTimeMillis() - start) + " ms");

        android.util.Log.d("FileRead", "LoadPacket4 took " + (System.currentTimeMillis() - start) + " ms");
        return botData;
    }
    /**
     * Clamps both scores to the inclusive range minValue to maxValue, 0 to 10000 by default. For
     * example, 12000 becomes 10000 and -5 becomes 0. A null entity is left alone.
     */
    private void clampStats(CustomEntityData entity) {
        if (entity != null) {
            if(entity.scorePerUpdate < minValue) entity.scorePerUpdate = minValue;
            if(entity.scorePerUpdate > maxValue) entity.scorePerUpdate = maxValue;
            if(entity.scorePerAttack < minValue) entity.scorePerAttack = minValue;
            if(entity.scorePerAttack > maxValue) entity.scorePerAttack = maxValue;
        }
    }

    @Override
    public void onPause()
    {
        // A URI query or unzip still running is stopped before saving, so it does not carry on
        // after the user leaves the screen.
        if(downloadManager.isQueryingUri() || downloadManager.isDownloading())
        {
            messenger.onIntAdded(R.string.download_stopped);
            stopDownload();
        }
        // Saving runs on every pause, so the file reflects the form, including fields never
        // confirmed with Done.
        saveEntity();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Logs a screen_view event to Firebase Analytics on every resume, with fixed screen name
        // and screen class strings.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MainActivity");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FragmentCustomEntity");
        analytics4.logEvent("screen_view", bundle);

        // Each pending flag is set by a click handler just before control passes to another
        // screen; on return the entity is reloaded from the file that screen may have changed, and
        // the flag is cleared so the reload runs once.
        if(saveReloadPending)
        {
            entity = loadPackageOrReset();
            populateViews();
            saveReloadPending = false;
            // Only entities with remote content start a download here. File-based entities also
            // get the file guidance dialog.
            if(entity != null && EntityPackageUtils.hasRemoteContent(entity))
            {
                downloadManager.downloadContent(entity, false);
            }
            if (entity != null && EntityPackageUtils.isFileBased(entity)) {
                showInfoDialog();
            }
        }
        if(reloadPending)
        {
            entity = loadPackageOrReset();
            populateViews();
            reloadPending = false;
            // After a download or retry, remote content is fetched again only when the file list
            // reports a URL file.
            if(entity != null && EntityPackageUtils.hasRemoteContent(entity) && FileListFragment.containsUrlFile)
            {
                downloadManager.downloadContent(entity, false);
            }
        }
        // This branch only shows a message and, for file-based entities, the guidance dialog. It
        // does not reload the entity.
        if(errorCheckPending)
        {
            errorCheckPending = false;
            messenger.onIntAdded(R.string.reset_broken_file_info);
            if(EntityPackageUtils.isFileBased(entity))
            {
                showInfoDialog();
            }
        }
        if(musicDownloadPending)
        {
            // The pick flows reload from disk and then overwrite only the relevant URL with the
            // imported file's name, which the host activity supplies through FileCopyListener.
            musicDownloadPending = false;
            entity = loadPackageOrReset();
            // The picked name replaces whatever music URL the file held. Nothing is saved here, so
            // the change reaches the file with the next saveEntity, for example in onPause.
            entity.musicUrl = fileCopyListener.getDownloadResult().fileName;

            populateViews();
        }
        if(backgroundDownloadPending)
        {
            backgroundDownloadPending = false;
            entity = loadPackageOrReset();
            entity.backgroundUrl = fileCopyListener.getDownloadResult().fileName;

            populateViews();
        }
        if(skinDownloadPending)
        {
            skinDownloadPending = false;
            entity = loadPackageOrReset();
            entity.skinUrl = fileCopyListener.getDownloadResult().fileName;

            populateViews();
        }
        super.onResume();
    }

    /**
     * The positive button's handler is empty, so pressing it only closes the dialog.
     */
    private void showInfoDialog()
    {
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.note_title))
                .setMessage(getContext().getString(R.string.file_operation_guidance))
                .setIcon(R.mipmap.ic_info_dialog)
                .setPositiveButton(getContext().getString(R.string.note_okay), (dialog, which) -> {

                }).show();
    }
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The file path comes from the arguments written by newInstance; an empty path leaves
        // fileName unchanged.
        if(getArguments() != null && !getArguments().getString(fileLocationKey, "").equals(""))
        {
            fileName = getArguments().getString(fileLocationKey);
        }

        // The pack is cleared every time the view is created, before the entity is loaded.
        PackHolder.clearPack();

        // The pick buttons are looked up first because the spinner setups below attach click
        // listeners to them and change their visibility.
        musicPickButton = v.findViewById(R.id.musicPickButton);
        skinPickButton = v.findViewById(R.id.skinPickButton);
        backgroundPickButton = v.findViewById(R.id.backgroundPickButton);
        // Every spinner setup reads its names and indexes from optionLists, so it must exist
        // before them.
        optionLists = new SettingsEnumIndexer();

        analytics4 = FirebaseAnalytics.getInstance(getContext());

        // Created before any listener that queries it. onPause, the start button and the skin
        // update button all check it, and onDestroyView releases it.
        downloadManager = new DownloadManager(getContext());
        // Every setup call below reads its starting value from this entity, so it must be loaded
        // first.
        entity = loadPackageOrReset();
        // Read before saveEntityFileAsync at the end, which skips unforced backups when this is
        // false.
        premiumUnlocked = GamePrefs.OptionPrefs.isBackupsEnabled(getContext(), true);
        // Entities without a skin id get a new id and start again at skin level 0.
        if(entity.skinHandler.skinId == null)
        {
            // A new id is only generated in memory. It reaches the file with the first saveEntity
            // and is the id setupUpdateSkinButton sends to the host.
            entity.skinHandler.regenerateId();
            entity.skinHandler.level = 0;
        }
        setupStartButton(v);
        setupDeleteButton(v);

        setupHelpButton(v);
        setupDetailButton();

        setupPlayerNameField(v);
        setupNameField(v);
        setupDescriptionField(v);
        setupLevelField(v);
        setupCountField(v);

        // The URL fields are assigned before the spinner listeners that show and hide them can
        // fire.
        setupMusicSpinner(v);
        setupMusicUrlField(v);
        setupMusicPicker();
        setupSkinUrlField(v);
        setupBackgroundUrlField(v);
        setupBackgroundSpinner(v);
        setupPreviewHandler();

        // Old packets used a flag for shaking on hit; convert it to the attack effect
        if(entity.shakeIfHit)
        {
            entity.enemyHitMode = AttackEffect.SHAKE;
            entity.shakeIfHit = false;
        }
        // Runs after the legacy conversion so the spinner selects the converted effect.
        setupModeSpinner(v);
        setupDifficultySpinner(v);
        setupSecondDifficultySpinner(v);
        setupAttributeSpinner(v);

        // setupSkinSpinner returns the update button it looked up, so setupUpdateSkinButton can
        // attach its handler without a second lookup.
        AppCompatButton updateButton = setupSkinSpinner(v);
        setupUpdateSkinButton(updateButton);
        // Sets the draw-layer spinner's visibility for the loaded skin type and fills it with the
        // layer titles.
        setupSkinCategory();
        setupVoiceSpinner(v);
        setupVoiceList();

        setupHiddenButton(v);
        setupResetButton(v);
        setupSecondaryButton(v);
        setupSaveButton(v);
        setupLoadButton(v);
        setupRetryButton(v);
        setupPreviewButton(v);
        setupLinkButton(v);
        // Also sets up the two score fields, which belong to the group that this switch shows and
        // hides.
        setupEnabledSwitch(v);
        setupDownloadButton();
        setupEditorButtons();
        // This backup is not forced, so it runs only when backups are enabled and BackupManager
        // reports that one is needed.
        saveEntityFileAsync(false);

        updateDownloadNotice();

    }
    // Backs up the entity file in the background when backups are enabled or the backup is forced.
    private void saveEntityFileAsync(boolean important) {
        if(!premiumUnlocked && !important)
        {
            return;
        }
        // The context, file name, label and error state are read on the calling thread before
        // queueing. The entity id is still read from the field when the job runs.
        Context appContext = getContext().getApplicationContext();
        String sourceFileName = fileName;
        // A null entity gets a fixed label. The label is cleaned with sanitizeLabel on the worker
        // thread before it is used.
        String displayName = (entity != null) ? entity.entityName : "custom entity";
        // An error packet is detected here, on the calling thread, and such a packet makes the
        // queued job do nothing.
        boolean broken = FileStorage.isErrorPacket(entity);
        // The executor is static and single threaded, so backups from every instance run one at a
        // time in submission order.
        ioExecutor.execute(() -> {
            if(!broken) {
                try {
                    File folder = FileStorage.getInternalFile(appContext, sourceFileName);
                    if (BackupManager.isValidFile(folder)) {
                        String safeName = BackupManager.sanitizeLabel(displayName);
                        // A forced backup skips the needsBackup check, but error packets and files
                        // BackupManager rejects are never backed up.
                        boolean shouldBackup = BackupManager.needsBackup(appContext, entity.entityId, folder) || important;
                        if (shouldBackup) {
                            BackupManager.createBackup(appContext, entity.entityId, safeName, folder);
                        }
                    }
                } catch(Exception e) {
                    // Failures are reported to Crashlytics and otherwise ignored, so a failed
                    // backup never interrupts editing.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    private void updateDownloadNotice()
    {
        // The notice is shown only for the custom download entity's path, compared without regard
        // to case.
        if(fileName.equalsIgnoreCase(EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD)))
        {
            binding.customTextView.setVisibility(View.VISIBLE);
            messenger.onIntAdded(R.string.note_download_details);
        }
    }

    private void setupPreviewHandler()
    {
        // Asks the host for the entity's info screen, keyed by the file path. Unlike most hand-off
        // buttons, it saves nothing first.
        binding.customButton.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.onEntityInfoRequested(fileName);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement FileCopyListener; otherwise attaching fails with a
        // ClassCastException.
        try {
            fileCopyListener = (FileCopyListener) context;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnFileCopiedListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // downloadManager is only created in onViewCreated, so it can still be null here.
        if (downloadManager != null) {
            downloadManager.release();
        }
    }

    /**
     * Implemented by the host activity. After a pick, onResume reads getDownloadResult().fileName
     * to learn the name of the imported file.
     */
    public interface FileCopyListener {
        FileImportResult getDownloadResult();
    }

    public interface SoundPackProvider {
        StatusResult getResourceHolder();
    }

    /**
     * The switch drives entity.scoreBoard and the visibility of the score group together. The
     * starting state is copied from the entity, and each toggle updates both.
     */
    private void setupEnabledSwitch(View v) {
        Group arraysGroup = v.findViewById(R.id.arraysGroup);
        if(entity.scoreBoard)
        {
            arraysGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            arraysGroup.setVisibility(View.GONE);
        }
        enabledSwitch = (Switch) v.findViewById(R.id.enabledSwitch);
        enabledSwitch.setChecked(entity.scoreBoard);
        enabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            entity.scoreBoard = isChecked;
            if(isChecked)
            {
                arraysGroup.setVisibility(View.VISIBLE);
            }
            else
            {
                arraysGroup.setVisibility(View.GONE);
            }
        });
        setupMaxField(v);
        setupSpeedField(v);
    }

    private void setupSpeedField(View v) {
        // Edits scorePerAttack. The field starts with the stored value in decimal form, for
        // example "250.0" for 250.
        AppCompatEditText sField = v.findViewById(R.id.et_sField);
        sField.setText(String.valueOf(this.entity.scorePerAttack));
        sField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Returning true consumes Done and keeps the keyboard open on bad input, leaving
                // the stored score as it was. Returning false lets the default Done handling run.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    if(!isValidFloat(v.getText()))
                    {
                        return true;
                    }
                    float sizeFl = Float.parseFloat(v.getText().toString());
                    // Bounds are inclusive: 0 and 10000 are accepted and 10000.5 is rejected.
                    // Float parsing also accepts forms such as "1e3", which is stored as 1000.
                    if (!isInRange(sizeFl, minValue, maxValue)) return true;
                    entity.scorePerAttack = sizeFl;
                }
                return false;
            }

        });
    }
    private void setupMaxField(View v) {
        // Handles Done in the same way as setupSpeedField, but for scorePerUpdate: text that is
        // invalid or out of range keeps the keyboard open and leaves the old value in place.
        AppCompatEditText scoreField = (AppCompatEditText) v.findViewById(R.id.et_scoreField);
        scoreField.setText(String.valueOf(this.entity.scorePerUpdate));
        scoreField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    if(!isValidFloat(v.getText()))
                    {
                        return true;
                    }
                    float sizeFl = Float.parseFloat(v.getText().toString());
                    if (!isInRange(sizeFl, minValue, maxValue)) return true;
                    entity.scorePerUpdate = sizeFl;
                }
                return false;
            }
        });
    }
    /**
     * Besides testing the text, shows the invalid-number message when it fails.
     */
    private boolean isValidFloat(CharSequence cs) {
        try
        {
            // Whitespace around the number is accepted, but text such as "12a" throws and is
            // reported.
            Float.parseFloat(cs.toString());
            return true;
        }
        catch (Exception ignored)
        {
            messenger.onIntAdded(R.string.note_invalid_float);
            return false;
        }
    }

    /**
     * Both bounds are inclusive; on failure the accepted range is shown as text.
     */
    private boolean isInRange(float numToCheck, int start, int end)
    {
        if(numToCheck<start || numToCheck > end)
        {
            // The bounds are turned into strings, for example "0" and "10000", to fill the two
            // placeholders of the message.
            messenger.onStringAdded(getContext().getString(R.string.note_accepted_range_msg, start+"", end+""));
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container. The root returned here is the view that
        // onViewCreated receives, and binding gives the other methods direct access to its
        // children.
        binding = ContentFormBinding.inflate(inflater, container, false);

        return binding.getRootView();
    }

    private void setupLoadButton(View v) {
        ((Button)v.findViewById(R.id.loadButton)).setOnClickListener(view -> {
            // Saving first lets the handler work on the file as it stands in the form.
            saveEntity();
            if(actionHandler!=null) actionHandler.onBossFileOpenRequested(fileName);
        });
    }

    private void setupSaveButton(View v) {
        ((Button)v.findViewById(R.id.saveButton)).setOnClickListener(view -> {
            saveEntity();
            // After saving, the host receives the file path and the entity name that saveEntity
            // has just copied from the name field.
            if(actionHandler!=null) actionHandler.onNamed(fileName, entity.entityName);
        });
    }

    private void setupHelpButton(View v)
    {
        ((Button)v.findViewById(R.id.helpButton)).setOnClickListener(view -> {
            // The message is HTML. Its TextView only exists once the dialog has been shown, which
            // is why LinkMovementMethod is set after show(); it makes links in the text tappable.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.note_title_form))
                    .setMessage(Html.fromHtml(getContext().getString(R.string.note_message_form)))
                    .setIcon(R.mipmap.ic_info_dialog)
                    .setNegativeButton(getContext().getString(R.string.okay), (dialog, which) -> {

                    })
                    .show();
            ((TextView)alertDialog.findViewById(android.R.id.message))
                    .setMovementMethod(LinkMovementMethod.getInstance());
        });
    }
    private void setupStartButton(View v) {
        v.findViewById(R.id.startButton).setOnClickListener(v1 -> {
            // Starting is blocked while a URI query or unzip is still running.
            if (downloadManager.isQueryingUri()) {
                messenger.onIntAdded(R.string.uri_query_hint);
                return;
            }
            if (downloadManager.isDownloading()) {
                messenger.onIntAdded(R.string.unzipping_hint);
                return;
            }
            // Passes the value derived from the file path, and 1.0F, to onTimeScaled. The form is
            // not saved first.
            if (actionHandler != null) actionHandler.onTimeScaled(EntityConstants.getEntityValueFor(fileName), 1.0F);
        });
    }

    private void setupHiddenButton(View v) {
        Button hiddenButton = v.findViewById(R.id.hiddenButton);
        // INVISIBLE keeps the button's space in the layout and hides it from the user. Its click
        // passes true to downloadContent, where onResume passes false.
        hiddenButton.setVisibility(View.INVISIBLE);
        hiddenButton.setOnClickListener(v1 -> downloadManager.downloadContent(entity, true));
    }

    private void setupSecondaryButton(View v) {
        Button secondaryButton = v.findViewById(R.id.secondButton);
        secondaryButton.setVisibility(View.INVISIBLE);
        secondaryButton.setOnClickListener(v1 -> {
            // On return onResume reloads and fetches remote content, and for file-based entities
            // shows the file guidance dialog.
            saveReloadPending = true;
            if (actionHandler != null) actionHandler.onCustomEntitySettingsRequested(fileName);
        });
    }

    private void setupLinkButton(View v) {
        ((Button)v.findViewById(R.id.linkButton)).setOnClickListener(view -> {
            saveEntity();
            // Saves first, then hands the file path to onHandleCheck.
            if(actionHandler!=null) actionHandler.onHandleCheck(fileName);
        });
    }

    private void setupPreviewButton(View v) {
        ((Button)v.findViewById(R.id.previewButton)).setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) {
                // The preview battle reads its entity from these fields, as the background
                // editor's preview does.
                DraneVelState.text = fileName;
                DraneVelState.host = EntityConstants.getEnemyByPath(fileName);
                actionHandler.onEnemyPreviewRequested();
            }
        });
    }

    private void setupDownloadButton() {
        binding.button1.setOnClickListener(view -> {
            saveEntity();
            // Saved first, then marked for reload so onResume picks up what the download changed.
            reloadPending = true;
            if(actionHandler!=null) actionHandler.onFileListRequested(fileName);
        });
    }

    /**
     * The boss's own editors: its attack list, its custom attacks, dialog lines, backgrounds,
     * ACT/ITEM/MERCY options and projectile templates. Each writes the file itself, so the form is
     * saved first; on return the view is built again from the file.
     */
    private void setupEditorButtons() {
        binding.button2.setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) actionHandler.onExit(fileName);
        });
        binding.button3.setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) actionHandler.onDraneVelRequested(fileName);
        });
        binding.button4.setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) actionHandler.onCustomEntityRequested(fileName);
        });
        binding.button5.setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) actionHandler.onMuted(fileName);
        });
        binding.button6.setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) actionHandler.onMenuItemListRequested(fileName);
        });
        binding.button7.setOnClickListener(view -> {
            saveEntity();
            if(actionHandler!=null) actionHandler.onProjectileTemplateListRequested(fileName);
        });
    }

    private void setupRetryButton(View v) {
        ((Button)v.findViewById(R.id.retryButton)).setOnClickListener(view -> {
            saveEntity();
            // As with the download button, the file is saved and reloadPending is set. onResume
            // then reloads, and downloads again when FileListFragment reports a URL file.
            reloadPending = true;
            if(actionHandler!=null) actionHandler.onJoined(fileName);
        });
    }

    private void setupResetButton(View v) {
        ((Button)v.findViewById(R.id.resetButton)).setOnClickListener(view -> {
            saveEntity();
            // Reset here only saves and returns to the entity list. The entity itself is cleared
            // by the delete button's confirmation dialog.
            actionHandler.onCustomEntityListRequested();
        });
    }

    private void setupDeleteButton(View v) {
        ((Button)v.findViewById(R.id.deleteButton)).setOnClickListener(view -> {
            // A backup is forced before the confirmation dialog opens, so the data about to be
            // replaced can be restored whether or not the user confirms.
            saveEntityFileAsync(true);
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.confirm_restore_file_title))
                    .setMessage(getString(R.string.confirm_restore_file_message))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.yes),  new ResetConfirmListener(this))
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        });
    }
    /**
     * Static nested listener holding the fragment explicitly. On confirm it removes the list icons
     * for this entity and swaps in a fresh entity. That entity reaches the file on the next
     * saveEntity, for example in onPause.
     */
    private static class ResetConfirmListener implements DialogInterface.OnClickListener
    {
        final CustomEntityEditorFragment fragment;
        ResetConfirmListener(CustomEntityEditorFragment fragment) { this.fragment = fragment;}

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The icons are removed first, using the value derived from the fragment's file path,
            // and only then is the entity replaced.
            EntityConstants.deleteListIcons(fragment.getContext(),
                    EntityConstants.getEntityValueFor(fragment.fileName));
            fragment.entity = new CustomEntityData();
            fragment.populateViews();
        }
    }

    private void setupMusicUrlField(View v) {
        musicUrlText = (TextView) v.findViewById(R.id.musicUrlField);

        // Hidden unless the loaded entity uses a URL track. The music spinner's listener shows and
        // hides it after that.
        if(!(entity.music == MusicTrack.MUSIC_URL))
        {
            musicUrlText.setVisibility(View.GONE);
        }
        musicUrlText.setText(entity.musicUrl);
        musicUrlText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // An empty field clears the URL without validation. Any other text must be an
                // HTTPS URL and look like audio; rejected text leaves the stored URL unchanged.
                if(v1.getText().toString().equals(""))
                {
                    entity.musicUrl = musicUrlText.getText().toString();
                    return false;
                }
                if(!MediaUrlValidator.isHttpsUrl(v1.getText().toString()))
                {
                    messenger.onIntAdded(R.string.invalid_url_https_asked);
                    return true;
                }
                if(!MediaUrlValidator.isAudioUrl(v1.getText().toString()))
                {
                    messenger.onIntAdded(R.string.invalid_url_audio);
                    return true;
                }
                entity.musicUrl = musicUrlText.getText().toString();
            }
            return false;
        });
    }

    private void setupSkinUrlField(View v) {
        skinUrlText = (TextView) v.findViewById(R.id.skinUrlField);

        if(!(entity.skin == SkinType.SKIN_URL))
        {
            skinUrlText.setVisibility(View.GONE);
        }
        skinUrlText.setText(entity.skinUrl);
        skinUrlText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // An empty field clears the URL without checks. Any other text must be HTTPS and
                // look like an image, and an accepted skin URL is saved to the file at once.
                if(v1.getText().toString().equals(""))
                {
                    entity.skinUrl = skinUrlText.getText().toString();
                    return false;
                }
                if(!MediaUrlValidator.isHttpsUrl(v1.getText().toString()))
                {
                    messenger.onIntAdded(R.string.invalid_url_https_asked);
                    return true;
                }
                if(!MediaUrlValidator.isImageUrl(v1.getText().toString()))
                {
                    messenger.onIntAdded(R.string.invalid_url_image);
                    return true;
                }
                entity.skinUrl = skinUrlText.getText().toString();
                saveEntity();
            }
            return false;
        });
    }


    private void setupNameField(View v) {
        nameText = (TextView) v.findViewById(R.id.nameField);
        // The displayed name and the name stored on Done are both cut to baseLimit characters.
        // saveEntity copies the field's text without truncateName.
        nameText.setText(truncateName(this.entity.entityName));
        nameText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                entity.entityName = truncateName(nameText.getText().toString());
            }
            return false;
        });


    }

    private void setupPlayerNameField(View v) {
        playerNameText = (TextView) v.findViewById(R.id.playerNameField);
        String name = GamePrefs.CustomEntityPrefs.getCustomEntityMadeBy(getContext());
        // The placeholder author "Me" is replaced by the stored player name. Editing the author
        // also updates that stored name.
        if(entity.author != null && entity.author.equals("Me")) entity.author = name;
        playerNameText.setText(truncateName(this.entity.author));
        playerNameText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                entity.author = truncateName(playerNameText.getText().toString());
                // The accepted author also becomes the default player name for entities that are
                // opened later.
                GamePrefs.CustomEntityPrefs.setCustomEntityMadeBy(getContext(), entity.author);
            }
            return false;
        });


    }

    private void setupDescriptionField(View v) {
        descriptionText = (TextView) v.findViewById(R.id.descriptionField);
        // truncateName runs on load and on Done, so a description longer than baseLimit loses its
        // tail once Done is pressed.
        descriptionText.setText(truncateName(this.entity.description));
        descriptionText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                entity.description = truncateName(descriptionText.getText().toString());
            }
            return false;
        });
    }

    private void setupLevelField(View v) {
        levelText = (TextView) v.findViewById(R.id.levelField);
        levelText.setText(String.valueOf(this.entity.rating));
        levelText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // The parse runs before validation, but invalid text returns before level is used,
                // so the default of 1 is never stored.
                int level = parseIntOrDefault(v1.getText().toString());
                if(!isValidInt(levelText.getText())) return true;
                // The rating must be from 1 to 5 inclusive; 0 or 6 is rejected with a message.
                if(level<1 || level > 5)
                {
                    messenger.onIntAdded(R.string.out_of_range_rating);
                    return true;
                }
                entity.rating = level;
            }
            return false;
        });
    }

    private void setupCountField(View v) {
        countEdit = (AppCompatEditText) v.findViewById(R.id.countField);
        countEdit.setText(String.valueOf(this.entity.hp));
        countEdit.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                if(!isValidInt(v1.getText()))
                {
                    return true;
                }
                // Any value Integer.parseInt accepts is stored, including zero and negatives.
                entity.hp = parseIntOrDefault(v1.getText().toString());
            }
            return false;
        });



    }
    /**
     * Like isValidFloat, it reports failure with a message as a side effect. Text with a decimal
     * point, such as "3.5", fails.
     */
    private boolean isValidInt(CharSequence cs) {
        try
        {
            Integer.parseInt(cs.toString());
            return true;
        }
        catch (Exception ignored)
        {
            messenger.onIntAdded(R.string.note_invalid_int);
            return false;
        }
    }

    /**
     * Returns 1 for text that is not an int, such as "abc", or one that overflows, such as
     * "99999999999".
     */
    private int parseIntOrDefault(String in)
    {
        try
        {
            return Integer.parseInt(in);
        }
        catch (Exception ignored)
        {
            return 1;
        }
    }

    private void setupMusicSpinner(View v) {
        AppCompatTextView musicUrlTextView = v.findViewById(R.id.musicUrlTextView);
        musicTypeSpinner = (AppCompatSpinner)v.findViewById(R.id.musicTypeSpinner);
        // Spinner positions follow the order of optionLists.musicValues(). A selection maps back
        // from its display text through MusicTrack.fromString, so the two must agree on the names.
        String[] choicesArray = (String[]) optionLists.musicValues().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        musicTypeSpinner.setAdapter(adapter);
        musicTypeSpinner.setSelection(0);
        musicTypeSpinner.setSelection(optionLists.musicIndex(entity.music));
        // Spinners call this listener for the first selection once they are laid out as well, so
        // it also applies the visibility of the URL views, the pick button and the custom music
        // list for the loaded track.
        musicTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.music = MusicTrack.fromString(selectedItemText);
                if(entity.music == MusicTrack.MUSIC_URL)
                {
                    musicUrlText.setVisibility(View.VISIBLE);
                    musicUrlTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    musicUrlText.setVisibility(View.GONE);
                    musicUrlTextView.setVisibility(View.GONE);
                }
                if(entity.music == MusicTrack.MUSIC_FILE)
                {
                    musicPickButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the pick button's space in the layout, while the URL views
                    // use GONE and free theirs.
                    musicPickButton.setVisibility(View.INVISIBLE);
                }
                if(entity.music == MusicTrack.MUSIC_CUSTOM_FILE)
                {
                    // Warns when custom music is chosen but the entity resources hold no music
                    // entries.
                    if(getMusicList().isEmpty())
                    {
                        messenger.onIntAdded(R.string.no_music_found_tip);
                    }
                    binding.customSpinner3.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.customSpinner3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        musicPickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before handing off so onResume applies the picked file on
                // return.
                musicDownloadPending = true;
                // The music pick passes 1, while the background and skin pick buttons both pass 2.
                if(actionHandler!=null) actionHandler.onWidthChanged(BossDownloader.downloadDir, 1);
            }
        });


    }
    private void setupBackgroundSpinner(View v) {
        AppCompatTextView bUrlTextView = v.findViewById(R.id.bUrlTextView);
        backgroundSpinner = (AppCompatSpinner)v.findViewById(R.id.bSpinner);
        String[] choicesArray = (String[]) optionLists.backgroundValues().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        backgroundSpinner.setAdapter(adapter);
        // Mirrors the music spinner: background URL views switch with GONE, and the file pick
        // button with INVISIBLE.
        backgroundSpinner.setSelection(optionLists.backgroundIndex(entity.background));
        backgroundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.background = BackgroundType.fromString(selectedItemText);
                if(entity.background == BackgroundType.BACKGROUND_URL)
                {
                    backgroundUrlText.setVisibility(View.VISIBLE);
                    bUrlTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    backgroundUrlText.setVisibility(View.GONE);
                    bUrlTextView.setVisibility(View.GONE);
                }
                if(entity.background == BackgroundType.BACKGROUND_FILE)
                {
                    backgroundPickButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    backgroundPickButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        backgroundPickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before leaving, so onResume writes the picked file name into
                // backgroundUrl on return.
                backgroundDownloadPending = true;
                if(actionHandler!=null) actionHandler.onWidthChanged(BossDownloader.downloadDir, 2);

            }
        });


    }
    private void setupBackgroundUrlField(View v) {
        backgroundUrlText = (TextView) v.findViewById(R.id.backgroundUrlField);

        if(!(entity.background == BackgroundType.BACKGROUND_URL))
        {
            backgroundUrlText.setVisibility(View.GONE);
        }
        backgroundUrlText.setText(entity.backgroundUrl);
        backgroundUrlText.setOnEditorActionListener((v1, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // An empty field clears the URL without checks. Any other text must be HTTPS and
                // look like an image; the value is written to the file on the next save.
                if(v1.getText().toString().equals(""))
                {
                    entity.backgroundUrl = backgroundUrlText.getText().toString();
                    return false;
                }
                if(!MediaUrlValidator.isHttpsUrl(v1.getText().toString()))
                {
                    messenger.onIntAdded(R.string.invalid_url_https_asked);
                    return true;
                }
                if(!MediaUrlValidator.isImageUrl(v1.getText().toString()))
                {
                    messenger.onIntAdded(R.string.invalid_url_image);
                    return true;
                }
                entity.backgroundUrl = backgroundUrlText.getText().toString();
            }
            return false;
        });
    }

    private void setupDifficultySpinner(View v) {
        difficultySpinner = (AppCompatSpinner)v.findViewById(R.id.difficultySpinner);
        // The choices come from levelNamesWithoutImpossible, so IMPOSSIBLE cannot be picked here.
        // The second difficulty spinner uses the full list.
        String[] choicesArray = (String[]) optionLists.levelNamesWithoutImpossible().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        difficultySpinner.setAdapter(adapter);
        // A stored IMPOSSIBLE attack mode is lowered to HARD when the form opens.
        if(entity.attackMode == Category.IMPOSSIBLE)
        {
            entity.attackMode = Category.HARD;
        }
        difficultySpinner.setSelection(optionLists.levelIndex(entity.attackMode));
        difficultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.attackMode = Category.fromString(selectedItemText);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    private void setupSecondDifficultySpinner(View v) {
        secondDifficultySpinner = (AppCompatSpinner)v.findViewById(R.id.secondDifficultySpinner);
        // Uses the full level list, so hpAndHealsMode can still be IMPOSSIBLE, unlike attackMode.
        String[] choicesArray = (String[]) optionLists.levelNames().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        secondDifficultySpinner.setAdapter(adapter);
        secondDifficultySpinner.setSelection(optionLists.levelIndex(entity.hpAndHealsMode));
        secondDifficultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.hpAndHealsMode = Category.fromString(selectedItemText);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupAttributeSpinner(View v) {
        attributeSpinner = (AppCompatSpinner)v.findViewById(R.id.attributeSpinner);
        String[] choicesArray = (String[]) optionLists.colorSpaceNames().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        attributeSpinner.setAdapter(adapter);
        attributeSpinner.setSelection(1);
        // The selected name is mapped back through SoulRenderer.Alignment.fromString into
        // spriteMode.
        attributeSpinner.setSelection(optionLists.colorSpaceIndex(entity.spriteMode));
        attributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.spriteMode = SoulRenderer.Alignment.fromString(selectedItemText);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    private void setupModeSpinner(View v) {
        modeSpinner = (AppCompatSpinner)v.findViewById(R.id.modeSpinner);

        // The choices are the AttackEffect names from entityValues. Picking CUSTOM also reveals
        // the free-text field below.
        String[] choicesArray = (String[]) optionLists.entityValues().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter);
        modeSpinner.setSelection(optionLists.entityIndex(entity.enemyHitMode));
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.enemyHitMode = AttackEffect.fromString(selectedItemText);
                // Any choice clears the legacy flag so it cannot turn the effect back into SHAKE
                // on the next load.
                entity.shakeIfHit = false;

                if(entity.enemyHitMode == AttackEffect.CUSTOM)
                {
                    binding.customEditText.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.customEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Hidden first, then shown only when the entity already uses the custom effect.
        binding.customEditText.setVisibility(View.GONE);
        binding.customEditText.setEditTextValue(entity.enemyHitModeCustom);
        if(entity.enemyHitMode == AttackEffect.CUSTOM)
        {
            binding.customEditText.setVisibility(View.VISIBLE);
        }
        // Custom effect text is written to the entity on every change, not only on Done.
        binding.customEditText.setOnTextChangedListener(text -> entity.enemyHitModeCustom = text);

    }
    private AppCompatButton setupSkinSpinner(View v) {
        skinTypeSpinner = (AppCompatSpinner)v.findViewById(R.id.skinTypeSpinner);
        String[] choicesArray = (String[]) optionLists.skinValues().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skinTypeSpinner.setAdapter(adapter);
        skinTypeSpinner.setSelection(1);
        skinTypeSpinner.setSelection(optionLists.skinIndex(entity.skin));

        AppCompatTextView skinUrlTextView = v.findViewById(R.id.skinUrlTextView);
        AppCompatButton updateSkinButton = v.findViewById(R.id.updateSkinButton);

        skinTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.skin = SkinType.fromString(selectedItemText);
                boolean isVisible = false;
                if(entity.skin == SkinType.SKIN_URL)
                {
                    skinUrlText.setVisibility(View.VISIBLE);
                    skinUrlTextView.setVisibility(View.VISIBLE);
                    isVisible = true;
                }
                else
                {
                    skinUrlText.setVisibility(View.GONE);
                    skinUrlTextView.setVisibility(View.GONE);
                }
                if(entity.skin == SkinType.SKIN_FILE)
                {
                    skinPickButton.setVisibility(View.VISIBLE);
                    isVisible = true;
                }
                else
                {
                    // Unlike the music and background pick buttons, the skin pick button is hidden
                    // with GONE.
                    skinPickButton.setVisibility(View.GONE);
                }
                if(isVisible)
                {
                    updateSkinButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    updateSkinButton.setVisibility(View.VISIBLE);
                }

                // The draw-layer spinner follows the chosen skin on every selection, including the
                // first one when the spinner is laid out.
                updateSkinPanel(entity.skin);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        skinPickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skinDownloadPending = true;
                if(actionHandler!=null) actionHandler.onWidthChanged(BossDownloader.downloadDir, 2);
            }
        });
        return updateSkinButton;
    }

    private void setupUpdateSkinButton(AppCompatButton updateSkinButton) {
        updateSkinButton.setOnClickListener(view -> {
            // Skin updates are refused while a URI query or unzip is running. Otherwise the entity
            // is saved first so the handler reads the current file.
            if (downloadManager.isQueryingUri()) {
                messenger.onIntAdded(R.string.uri_query_hint);
                return;
            }
            if (downloadManager.isDownloading()) {
                messenger.onIntAdded(R.string.unzipping_hint);
                return;
            }
            saveEntity();
            actionHandler.onCustomAttackAdvancedRequested(fileName, entity.skinHandler.skinId);
        });
    }

    private void setupSkinCategory()
    {
        updateSkinPanel(entity.skin);
        // Lists the visible DrawLayer titles and starts at the index of the entity's current layer
        // id. A choice writes back the layer found by its title.
        CustomSpinnerCompat.populateSpinner(getContext(), binding.customSpinner1.getSpinner(),
                EnumHelper.getVisibleTitles(DrawLayer.class),
                EnumHelper.indexOfId(DrawLayer.class, entity.drawLayerSprite.getId()), value ->
                        entity.drawLayerSprite = (DrawLayer) EnumHelper.findByTitle(DrawLayer.class, value));
    }

    private void updateSkinPanel(SkinType skin)
    {
        // The draw layer spinner is hidden only for the custom skin type.
        if(skin == SkinType.SKIN_CUSTOM)
        {
            binding.customSpinner1.setVisibility(View.GONE);
        }
        else
        {
            binding.customSpinner1.setVisibility(View.VISIBLE);
        }
    }

    private void setupVoiceSpinner(View v) {
        voiceTypeSpinner = (AppCompatSpinner)v.findViewById(R.id.voiceTypeSpinner);
        String[] choicesArray = (String[]) optionLists.itemValues().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, choicesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        voiceTypeSpinner.setAdapter(adapter);
        voiceTypeSpinner.setSelection(1);
        voiceTypeSpinner.setSelection(optionLists.itemIndex(entity.voice));
        voiceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                entity.voice = VoiceType.fromString(selectedItemText);

                if(entity.voice == VoiceType.VOICE_CUSTOM)
                {
                    // The sound names are read again from entity.resources on each selection, so
                    // they match whichever entity is in the field at that moment.
                    List sounds = getVoiceList();
                    if(sounds.isEmpty())
                    {
                        binding.customTitle.setVisibility(View.VISIBLE);
                        binding.customSpinner2.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.customSpinner2.setVisibility(View.VISIBLE);
                        // When custom voice is chosen without a saved sound, the first available
                        // sound becomes the default. With no sounds at all, a title is shown in
                        // place of the spinner.
                        if((entity.customVoice == null || entity.customVoice.isEmpty()) && !sounds.isEmpty())
                        {
                            entity.customVoice = (String) getVoiceList().get(0);
                        }
                    }
                }
                else
                {
                    binding.customSpinner2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    private void setupMusicPicker()
    {
        // Sets the music list visibility for the loaded entity before any spinner selection; the
        // spinner listener handles later changes.
        if(entity.music == MusicTrack.MUSIC_CUSTOM_FILE)
        {
            if(getMusicList().isEmpty())
            {
                messenger.onIntAdded(R.string.no_music_found_tip);
            }
            binding.customSpinner3.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.customSpinner3.setVisibility(View.GONE);
        }
        // The starting index comes from the name already stored in customMusic, and a choice
        // overwrites that name.
        CustomSpinnerCompat.populateSpinner(getContext(), binding.customSpinner3.getSpinner(),
                getMusicList(), getMusicSelectionIndex(), value -> entity.customMusic = value);
    }

    private int getMusicSelectionIndex()
    {
        // Finds the stored name among the entity's MUSIC resources. populateViews also uses it to
        // move the list to the new entity's choice after a reload.
        return MediaLists.indexOfName(entity.customMusic, entity.resources, MediaType.MUSIC);
    }

    private ArrayList getMusicList()
    {
        // Built from entity.resources on every call, so it always reflects the entity currently in
        // the field.
        return MediaLists.namesByType(entity.resources, MediaType.MUSIC);
    }

    private void setupVoiceList()
    {
        // Sets the starting visibility of the custom voice list for the loaded entity. The voice
        // spinner's listener handles later changes and the case with no sounds.
        if(entity.voice == VoiceType.VOICE_CUSTOM)
        {
            binding.customSpinner2.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.customSpinner2.setVisibility(View.GONE);
        }
        CustomSpinnerCompat.populateSpinner(getContext(), binding.customSpinner2.getSpinner(),
                getVoiceList(), getVoiceSelectionIndex(), value -> entity.customVoice = value);
    }

    private int getVoiceSelectionIndex()
    {
        return MediaLists.indexOfName(entity.customVoice, entity.resources, MediaType.SOUND);
    }

    private ArrayList getVoiceList()
    {
        // Voices are taken from SOUND resources, while the music list uses MUSIC.
        return MediaLists.namesByType(entity.resources, MediaType.SOUND);
    }

    /**
     * Text fields are copied from the views because users may edit without pressing Done. The
     * name, description and rating also go to CustomEntityPrefs, keyed by the value derived from
     * fileName.
     */
    private void saveEntity()
    {
        entity.author = playerNameText.getText().toString();
        entity.entityName = nameText.getText().toString();
        String musicUrlInput = musicUrlText.getText().toString();
        // URL text is copied only when it is empty or passes the same checks as the Done handlers.
        // An invalid URL left in a field therefore never overwrites the stored one.
        if(musicUrlInput.equals("") || (MediaUrlValidator.isHttpsUrl(musicUrlInput) && MediaUrlValidator.isAudioUrl(musicUrlInput)))
        {
            entity.musicUrl = musicUrlInput;
        }
        String skinUrlInput = skinUrlText.getText().toString();
        if(skinUrlInput.equals("") || (MediaUrlValidator.isHttpsUrl(skinUrlInput) && MediaUrlValidator.isImageUrl(skinUrlInput)))
        {
            entity.skinUrl = skinUrlInput;
        }
        // The name, description and rating are written to the prefs before the file, keyed by the
        // value derived from the path.
        int value = EntityConstants.getEntityValueFor(fileName);
        CustomEntityPrefs.setCustomEntityName(getContext(), entity.entityName, value);
        CustomEntityPrefs.setCustomEntityDescription(getContext(), entity.description, value);
        CustomEntityPrefs.setCustomEntityRating(getContext(), entity.rating, value);

        // Scores are clamped on every save, so the file never holds values outside minValue to
        // maxValue.
        clampStats(entity);
            // The file is written on the calling thread, after clamping.
            FileStorage.saveBossData(getContext(), entity, fileName);
    }

    /**
     * Refreshes the views after the entity is replaced. Spinner selections trigger their
     * listeners, which write the same values back into the entity.
     */
    private void populateViews() {
        nameText.setText(this.entity.entityName);
        musicUrlText.setText(this.entity.musicUrl);
        // The custom music list's selection is worked out again for the new entity's customMusic.
        binding.customSpinner3.getSpinner().setSelection(getMusicSelectionIndex());
        skinUrlText.setText(this.entity.skinUrl);


        descriptionText.setText(this.entity.description);
        backgroundUrlText.setText(this.entity.backgroundUrl);
        descriptionText.setText(this.entity.description);
        playerNameText.setText(this.entity.author);
        // setChecked runs the switch listener when the state changes, which also updates the score
        // group's visibility.
        enabledSwitch.setChecked(this.entity.scoreBoard);

        countEdit.setText(String.valueOf(this.entity.hp));

        musicTypeSpinner.setSelection(optionLists.musicIndex(this.entity.music));
        backgroundSpinner.setSelection(optionLists.backgroundIndex(this.entity.background));
        modeSpinner.setSelection(optionLists.entityIndex(this.entity.enemyHitMode));

        difficultySpinner.setSelection(optionLists.levelIndex(this.entity.attackMode));
        secondDifficultySpinner.setSelection(optionLists.levelIndex(this.entity.hpAndHealsMode));

        attributeSpinner.setSelection(optionLists.colorSpaceIndex(this.entity.spriteMode));
        skinTypeSpinner.setSelection(optionLists.skinIndex(this.entity.skin));
        voiceTypeSpinner.setSelection(optionLists.itemIndex(this.entity.voice));


    }

    private void stopDownload()
    {
        // onPause calls this only while a URI query or unzip is running, and the work is stopped
        // by releasing the manager.
        downloadManager.release();
    }

    /**
     * Cuts text to EntityConstants.baseLimit characters; shorter text is returned as it is.
     */
    private String truncateName(String full)
    {
        // For example, with a limit of 5, "Sansy" is kept whole and "Papyrus" becomes "Papyr".
        if(full.length()>EntityConstants.baseLimit)
        {
            return full.substring(0, EntityConstants.baseLimit);
        }
        else
        {
            return full;
        }
    }

    private void setupDetailButton()
    {
        binding.button14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the same call as the start button, but without its checks for a running
                // query or unzip.
                if(actionHandler!=null) actionHandler.onTimeScaled(EntityConstants.getEntityValueFor(fileName), 1.0F);
            }
        });
    }
    /**
     * The path travels in the arguments bundle, which Android keeps when the fragment is created
     * again, so onViewCreated can always read it back.
     */
    public static CustomEntityEditorFragment newInstance(String filePath)
    {
        CustomEntityEditorFragment fragment = new CustomEntityEditorFragment();
        Bundle args = new Bundle();
        // onViewCreated reads the path back under the same key.
        args.putString(fileLocationKey, filePath);
        fragment.setArguments(args);
        return fragment;
    }

}
