/*
 * Edits one media resource draft, held in the static draft field, through a form with a name, a
 * category, a source type, a URL and a picked file. A valid save is reported through the static
 * resultSaved before the fragment goes back. onViewCreated makes sure draft exists, loads the
 * package named by the argument if one is given so that names can be checked against it, and then
 * binds each control to draft. A file pick takes two steps: the clear button sets pendingPick and
 * asks actionHandler to open the picker, and the next onResume reads the result from the host
 * activity. onAttach requires that activity to implement FileCopyListener.
 */
package app.backgrounds.editor;

import app.boss.MediaResource;
import app.boss.SpritePart;

import app.ui.binding.LinearFormBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.FileImportResult;
import com.evsatec.soundtest.components.MediaUrlValidator;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackgroundItem;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import app.util.ImageSizeChecker;
import app.enums.EnumHelper;
import game.option.FileType;
import game.option.MediaType;

/**
 * Fragment for filling state until actual file is picked.
 * Edits the name, category and file/url source of a media resource draft.
 * Takes an entity filename for context, which may be left empty.
 */
public class PendingFileState extends BaseEntityFragment {

    /**
     * Static, so it outlives this fragment instance: a draft set before the fragment opens is
     * edited in place, and otherwise onViewCreated creates an empty one.
     */
    public static MediaResource draft=null;
    /**
     * This class only ever sets it to true, in the save button after validation passes.
     */
    public static boolean resultSaved =false;

    private final int codeFirst=1;
    private final int codeSecond=2;

    /**
     * If the argument is missing or empty, entityFileName and currentPackage are left as they are.
     */
    protected static String ARG_FILE_LOCATION ="FileLocation";
    private String originalName;
    /**
     * Stays 0 until the category listener runs; after that it is 1 for MUSIC or SOUND and 2 for
     * any other category, and it is passed along when the picker is launched.
     */
    private int typeIndex;
    private CustomEntityEditorFragment.FileCopyListener fileCopyListener;
    /**
     * Set by the clear button and consumed by the next onResume, so that resumes without a pick do
     * nothing.
     */
    private boolean pendingPick;
    LinearFormBinding binding;

    public static PendingFileState newInstance(String fileLocation) {
        PendingFileState fragment = new PendingFileState();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        fragment.setArguments(args);
        return fragment;
    }

    public PendingFileState() {
        // Required empty public constructor
    }

    private void bindBackButton() {
        binding.button.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    //prefill and bind filename field
    private void bindFilePath() {
        binding.firstEditText.setMaxLength(2000);
        binding.firstEditText.setMultiLineLayout();
        // The path field is display-only; its text comes from draft.localPath and from the pick
        // result in onResume.
        binding.firstEditText.disableInput();
        binding.firstEditText.setEditTextValue(draft.localPath);
    }

    //clear button/file opener
    private void bindClearButton() {
        binding.titledButton.getButton().setOnClickListener(v -> {
            // The path is cleared before the picker opens, so if the pick fails or is rejected the
            // draft is left with no file.
            draft.localPath = "";
            // onResume handles a pick result only while this flag is set.
            pendingPick =true;
            if (actionHandler != null){
                actionHandler.onWidthChanged(BossDownloader.downloadDir, typeIndex); //this launches the file picker
            }
        });
    }

    //url/file spinner
    private void bindTypeSpinner() {
        // The spinner starts on the draft's current source. A change only swaps which fields are
        // visible and leaves both localPath and url in the draft, and the save button checks only
        // the one that matches the source.
        CustomSpinnerCompat.populateSpinner(getContext(), binding.firstSpinner.getSpinner(), EnumHelper.getVisibleTitles(FileType.class), EnumHelper.indexOfId(FileType.class, draft.resourceSource.getId()), selectedValue -> {
            draft.resourceSource = (FileType) EnumHelper.findByTitle(FileType.class, selectedValue);
            if (draft.resourceSource == FileType.FILE) {
                //show file selector
                binding.titledButton.setVisibility(View.VISIBLE);
                binding.firstEditText.setVisibility(View.VISIBLE);
                binding.thirdEditText.setVisibility(View.GONE); //hide URL
            } else {
                //show url box
                binding.titledButton.setVisibility(View.GONE);
                binding.firstEditText.setVisibility(View.GONE); //hide file
                binding.thirdEditText.setVisibility(View.VISIBLE); // show URL
            }
        });
    }

    //name edittext, warns when the current name is already used in the package
    private void bindNameInput() {
        // The field starts from draft.title, and the listener below keeps draft.title in step with
        // it.
        binding.secondEditText.setEditTextValue(draft.title);
        binding.secondEditText.setOnTextChangedListener(value -> {
            // If the typed text matches a name in the package, a dialog decides.
            // OK stores the new text, and cancel writes the stored title back into the field.
            if (!value.isEmpty()) if (isNameTaken(value)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.err_name_in_use))
                        .setMessage(getContext().getString(R.string.err_pick_other))
                        .setPositiveButton(getContext().getString(R.string.action_ok_all_caps), (dialog, which) -> { if(draft==null)return; draft.title = value; })
                        .setNegativeButton(getContext().getString(R.string.action_cancel_all_caps), (dialog, which) -> {
                            try { binding.secondEditText.setEditTextValue(draft.title); }
                            catch (Exception ignore) {}
                        })
                        .show();
                // Returning here keeps the title unchanged until OK is pressed.
                return;
            }
            draft.title = value;
        });
    }

    /**
     * Uses exact, case-sensitive equals against the package's custom voice, custom music, each
     * background item's customBackgroundName and each sprite part's spriteSheetName; it returns
     * true on the first match.
     */
    private boolean isNameTaken(String out) {
        if (currentPackage.customVoice != null && currentPackage.customVoice.equals(out)) return true;
        if (currentPackage.customMusic != null && currentPackage.customMusic.equals(out)) return true;
        for (CustomEntityBackgroundItem item : currentPackage.backgroundHandler.items) {
            if (item.customBackgroundName != null && item.customBackgroundName.equals(out)) return true;
        }
        for (SpritePart part : currentPackage.skinHandler.skinParts) {
            if (part.spriteSheetName != null && part.spriteSheetName.equals(out)) return true;
        }
        return false;
    }

    //category spinner, clears the file/url fields when switching to an incompatible category
    private void bindCategorySpinner() {
        CustomSpinnerCompat.populateSpinner(getContext(), binding.secondSpinner.getSpinner(), EnumHelper.getVisibleTitles(MediaType.class), EnumHelper.indexOfId(MediaType.class, draft.mediaType.getId()), selectedValue -> {
            MediaType newType = (MediaType) EnumHelper.findByTitle(MediaType.class, selectedValue);
            // The check runs against the old draft.mediaType, so it has to come before the
            // assignment below.
            if (needsFieldReset(newType)) {
                draft.localPath = "";
                binding.firstEditText.setEditTextValue("");
                draft.url = "";
                binding.thirdEditText.setEditTextValue("");
            }
            draft.mediaType = newType;
            if (draft.mediaType == MediaType.MUSIC || draft.mediaType == MediaType.SOUND)
                typeIndex = 1;
            else typeIndex = 2;
        });
    }

    //music/sound and sprite/background can share files, any other change needs the file and url cleared
    private boolean needsFieldReset(MediaType newType) {
        // Only the pairs listed here keep the fields. For example, SOUND to MUSIC keeps them,
        // while MUSIC to SOUND falls through to true and clears them.
        if (newType == draft.mediaType) return false;
        if (newType == MediaType.MUSIC && draft.mediaType == MediaType.SOUND) return false;
        if (newType == MediaType.SPRITE && draft.mediaType == MediaType.BACKGROUND) return false;
        if (newType == MediaType.BACKGROUND && draft.mediaType == MediaType.SPRITE) return false;
        return true;
    }

    //url edittext, validated against the selected category
    private void bindUrlInput() {
        binding.thirdEditText.setMaxLength(2000);
        binding.thirdEditText.setMultiLineLayout();
        binding.thirdEditText.setEditTextValue(draft.url);
        binding.thirdEditText.setOnTextChangedListener(textOut -> draft.url = textOut);
        // An error code of 0 means the URL suits the category; any other code is passed to the
        // messenger and the input is rejected.
        binding.thirdEditText.setOnTextValidateListener(input -> {
            int errorCode = MediaUrlValidator.getUrlError(input, draft.mediaType);
            if (errorCode != 0) {
                messenger.onIntRemoved(errorCode);
                return false;
            }
            return true;
        });
    }

    //validates the draft, marks it saved and goes back
    private void bindSaveButton() {
        binding.secondButton.setOnClickListener(v -> {
            // The checks run in order, title first and then the path or URL for the current
            // source, and only the first failing message is shown.
            if (draft.title.isEmpty()) {
                messenger.onStringAdded("Name cannot be empty");
                return;
            }
            if (draft.resourceSource == FileType.FILE && draft.localPath.isEmpty()) {
                messenger.onStringAdded("File path cannot be empty");
                return;
            }
            if (draft.resourceSource == FileType.URL && draft.url.isEmpty()) {
                messenger.onStringAdded("URL cannot be empty");
                return;
            }
            // The flag is set before the back press so that whoever handles the return already
            // sees it.
            resultSaved = true;
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void initExtras() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here and used by every bind method that onViewCreated calls afterwards.
        binding = LinearFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        //only handle a result when a file pick was started
        if (!pendingPick) return;
        pendingPick =false;
        //read out the picked file
        FileImportResult file_ = fileCopyListener.getDownloadResult();
        if (file_ == null || !file_.success) return;
        // Only image categories are checked. The copied file is found at the internal path derived
        // from its name, and a file that checkFile flags is deleted before the draft sees it.
        if (draft.mediaType == MediaType.SPRITE || draft.mediaType == MediaType.BACKGROUND) {
            File saveFile = FileStorage.getInternalFile(getContext(), BossDownloader.toEntityPath(file_.fileName));
            //skip file import if incorrect type or dimensions
            if (ImageSizeChecker.checkFile(getContext(), saveFile, true)) {
                saveFile.delete();
                return;
            }
        }
        draft.localPath = file_.fileName;
        binding.firstEditText.setEditTextValue(draft.localPath);
        // The picked file's display name fills the title only when the name field is empty, so a
        // name the user typed is kept.
        if (binding.secondEditText.getEditTextValue().isEmpty()) {
            binding.secondEditText.setEditTextValue(file_.displayName);
            draft.title = file_.displayName;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // Every bind method below reads draft, so it must be non-null by the time they run.
        if (draft == null) draft = new MediaResource();
        if (getArguments() != null) {
            if (!getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
                entityFileName = getArguments().getString(ARG_FILE_LOCATION);
                currentPackage = loadPackageOrReset();
            }
        }
        originalName = draft.title;

        bindBackButton();
        bindSaveButton();
        bindNameInput();

        bindCategorySpinner();
        bindTypeSpinner();
        bindUrlInput();
        bindClearButton();
        bindFilePath();

        initExtras();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FileCopyListener, because onResume reads pick results through
        // it; any other host fails here.
        try { fileCopyListener = (CustomEntityEditorFragment.FileCopyListener) context; }
        catch (ClassCastException e) { throw new ClassCastException(context.toString() + " must implement OnFileCopiedListener"); }
    }
}
