/*
 * Imports a custom entity package from a local file, or downloads it from a URL first, and
 * delivers the result through ImportCallback. Both paths load the package through
 * EntityPackageUtils and turn legacy background, music and skin fields into resources. They then
 * fetch any remote content with the shared DownloadManager and, if a resource pack was fetched,
 * unzip it before finishing. A LoadingDialogFragment stays on screen throughout, and its
 * indicators track each stage. The downloader's callback is replaced between stages, and
 * setPendingDismiss and setSlotIndex only take effect if they are called before the import reaches
 * its finish.
 */
package app.backgrounds.editor;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.boss.CustomEntityData;
import app.entity.EntityConstants;
import app.listener.StartStopCallback;
import app.platform.AnalyticsLogger;
import app.util.DownloadManager;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;

import java.io.File;
import java.io.IOException;

/**
 * Handles importing custom entity packages from URLs or local files.
 * Downloads required resources, converts legacy items to custom items, and returns the loaded package.
 */
public class EntityImporter {

    /**
     * onImportLoaded fires at most once per importer, because the callback is cleared after it;
     * onImportFailed can fire from failure paths and from cancel until that happens.
     */
    public interface ImportCallback {
        void onImportLoaded(CustomEntityData packet);
        void onImportFailed();
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Not final because finishWithPackage sets it to null after delivering a packet, and from then
     * on later failure or cancel reports reach no one.
     */
    private ImportCallback callback;
    /**
     * Each importer makes its own downloader; cancelDownload releases it, and each download stage
     * installs its own StartStopCallback on it.
     */
    private final DownloadManager downloader;
    /**
     * Each import method creates a new dialog, and every later step writes to it, so one of them
     * has to run before any other step here.
     */
    private LoadingDialogFragment progressDialog;
    /**
     * Used only to log a resource pack download in handleLoadedPackage.
     */
    private AnalyticsLogger slotStore;
    /**
     * A one-shot flag: when true, finishWithPackage dismisses the dialog and resets it to false;
     * otherwise the dialog stays up and shows its secondary button.
     */
    private boolean pendingDismiss;
    /**
     * Zero by default; list icons are renamed only for values above zero, and only after a
     * successful unzip.
     */
    private int slotIndex;

    public EntityImporter(Context context, FragmentManager fragmentManager, ImportCallback callback, AnalyticsLogger slotStore) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        this.downloader = new DownloadManager(context);
        this.slotStore = slotStore;
    }

    public void setPendingDismiss(boolean pendingDismiss) { this.pendingDismiss = pendingDismiss; }
    public void setSlotIndex(int slotIndex) { this.slotIndex = slotIndex; }

    public void cancelDownload() { downloader.release(); }

    //Start importing from a local file path.
    public void importFromPath(String entityFileName) {
        // The dialog is shown first, and loadLocalPackage then runs directly on the calling
        // thread.
        progressDialog = new LoadingDialogFragment();
        setCancelListener();
        progressDialog.show(fragmentManager, "import_progress_dialog");
        loadLocalPackage(entityFileName);
    }

    //Start importing from a url.
    public void importFromUrl(String url, String finalPath) {
        progressDialog = new LoadingDialogFragment();
        setCancelListener();
        progressDialog.show(fragmentManager, "import_progress_dialog");
        progressDialog.startIndicatorF();

        // The download lands at this path, which is derived from the URL and is not finalPath; the
        // package is read from here and then saved to finalPath.
        String tempPath = BossDownloader.toSafePath(BossDownloader.toEntityPath(url));

        Log.d("EntityImport", "Downloading to temp: " + tempPath);
        Log.d("EntityImport", "Final slot location: " + finalPath);

        // This callback treats onStart as the failure report and onStop as completion.
        downloader.setCallback(new StartStopCallback() {
            @Override public void onStart() {
                Log.e("EntityImport", "Download failed for URL: " + url);
                progressDialog.stopIndicatorE();
                dismissAndFail();
            }

            @Override public void onStop() {
                Log.d("EntityImport", "Download complete, loading from: " + tempPath);
                progressDialog.stopIndicatorF();

                // When a read fails, loadPackage returns a new packet whose author is the error
                // marker, so a bad download stops the import here.
                CustomEntityData downloaded = EntityPackageUtils.loadPackage(context, tempPath);
                if (downloaded == null || FileStorage.isErrorPacket(downloaded)) {
                    Log.e("EntityImport", "Failed to load packet from temp location");
                    dismissAndFail();
                    return;
                }

                Log.d("EntityImport", "Saving to final location: " + finalPath);
                // Saving and then reloading makes loaded the copy read back from finalPath, so
                // every later step works on what is stored in the slot.
                FileStorage.saveBossData(context, downloaded, finalPath);
                CustomEntityData loaded = EntityPackageUtils.loadPackage(context, finalPath);

                if (EntityPackageUtils.hasCustomMedia(loaded)) {
                    progressDialog.showIndicatorGSolid();
                    // Conversion changes the packet in place, so it is saved and read back again
                    // to leave finalPath holding the converted form.
                    EntityPackageUtils.convertToCustom(loaded);
                    FileStorage.saveBossData(context, loaded, finalPath);
                    progressDialog.showIndicatorG();
                    loaded = EntityPackageUtils.loadPackage(context, finalPath);
                }

                // Remote content means legacy URL fields, a non-empty resourcePackUrl or any URL
                // resource; the import finishes only from the nested callback below.
                if (EntityPackageUtils.hasRemoteContent(loaded)) {
                    progressDialog.showIndicatorEDelayed();
                    // loaded is reassigned above, so the anonymous class cannot capture it;
                    // pending is the effectively final copy it uses.
                    CustomEntityData pending = loaded;
                    downloader.setCallback(new StartStopCallback() {
                        @Override public void onStart() {
                            if (isProgressShowing()) progressDialog.stopIndicatorE();
                            dismissAndFail();
                        }
                        @Override public void onStop() {
                            if (isProgressShowing()) progressDialog.showIndicatorE();
                            // The package moves on only once isDownloading reports false, so no
                            // content download is still running when it is handled.
                            if (!downloader.isDownloading()) { handleLoadedPackage(pending); }
                        }
                    });
                    downloader.downloadContent(loaded, true);
                } else if (EntityPackageUtils.hasFileItems(loaded)) {
                    // File-sourced resources need no download, so the download indicators are
                    // hidden before finishing.
                    progressDialog.hideIndicatorsEI();
                    progressDialog.hideIndicatorsHI();
                    finishWithPackage(loaded);
                } else {
                    finishWithPackage(loaded);
                }
            }
        });
        // Starts the package download; all the code in the callback above runs later, from the
        // downloader.
        downloader.download(url, tempPath);
    }

    //Loads the packet and converts any legacy local or url items to custom.
    private void loadLocalPackage(String fileLocation) {
        progressDialog.startIndicatorF();
        CustomEntityData loaded = EntityPackageUtils.loadPackage(context, fileLocation);
        progressDialog.stopIndicatorF();

        // Here the conversion changes only the in-memory packet that is passed on; nothing in this
        // method saves it.
        if (EntityPackageUtils.hasCustomMedia(loaded)) {
            progressDialog.showIndicatorGSolid();
            EntityPackageUtils.convertToCustom(loaded);
            progressDialog.showIndicatorG();
        }

        if (EntityPackageUtils.hasRemoteContent(loaded)) {
            progressDialog.showIndicatorEDelayed();
            downloader.setCallback(new StartStopCallback() {
                @Override public void onStart() {
                    if (isProgressShowing()) progressDialog.stopIndicatorE();
                    dismissAndFail();
                }
                @Override public void onStop() {
                    if (isProgressShowing()) progressDialog.showIndicatorE();
                    // loaded is never reassigned in this method, so the callback captures it
                    // directly.
                    if (!downloader.isDownloading()) { handleLoadedPackage(loaded); }
                }
            });
            downloader.downloadContent(loaded, true);
        } else if (EntityPackageUtils.hasFileItems(loaded)) {
            progressDialog.hideIndicatorsEI();
            progressDialog.hideIndicatorsHI();
            finishWithPackage(loaded);
        } else {
            finishWithPackage(loaded);
        }
    }

    //Opens the entity zip file if it exists and extracts media.
    private void handleLoadedPackage(CustomEntityData packet) {
        // An empty resourcePackUrl means there is no pack. Otherwise the pack should be at the
        // internal file derived from its URL, and if that file is missing the import finishes
        // without unzipping.
        if (!packet.resourcePackUrl.isEmpty()) {
            String resourcePackFile = BossDownloader.toEntityPath(packet.resourcePackUrl);
            File downloadedFile = FileStorage.getInternalFile(context, resourcePackFile);
            if (downloadedFile.exists()) {
                slotStore.logBossResourcesDownloaded(packet.entityName, downloadedFile.getName());
                progressDialog.showIndicatorH();
                unzipEntity(downloadedFile, packet);
            } else {
                finishWithPackage(packet);
            }
        } else {
            finishWithPackage(packet);
        }
    }

    //Extracts the downloaded media zip and renames the list icons.
    private void unzipEntity(File downloadedFile, CustomEntityData packet) {
        // The extraction target is the app's files directory, plus "/entity", plus the download
        // directory name.
        File outputDir = new File(context.getFilesDir() + "/entity" + BossDownloader.downloadDir);
        boolean unzipped = false;
        try {
            FileStorage.unzip(downloadedFile, outputDir);
            unzipped = true;
            if (isProgressShowing()) progressDialog.showIndicatorHSolid();
        } catch(IOException ex) {
            Log.e("EntityImport", "Error unzipping file", ex);
        }
        finishWithPackage(packet);
        // The receiver deletes the slot's old list icons, so the pack's icon is renamed in after it.
        if (unzipped && slotIndex > 0) { EntityConstants.renameListIcons(context, slotIndex); }
    }

    //Dismisses the progress dialog if requested and returns the loaded packet through the callback.
    private void finishWithPackage(CustomEntityData packet) {
        // Delivery happens at most once, since the callback is cleared right after onImportLoaded.
        progressDialog.stopIndicatorD();
        if (pendingDismiss) {
            pendingDismiss = false;
            if (isProgressShowing()) progressDialog.dismissAllowingStateLoss();
        }
        if (callback != null) {
            callback.onImportLoaded(packet);
            callback = null;
        }
        // This runs whether or not the dialog was dismissed above.
        progressDialog.showSecondaryButton();
    }

    //Handles cancel action on the progress dialog.
    private void setCancelListener() {
        // Cancel releases the downloader, reports failure if the callback is still set, and then
        // dismisses; it does not clear the callback.
        progressDialog.setActionListener(() -> {
            cancelDownload();
            if (callback != null) callback.onImportFailed();
            if (isProgressShowing()) progressDialog.dismissAllowingStateLoss();
        });
    }

    private void dismissAndFail() {
        // A failure leaves the dialog up and switches it to its primary button; the callback stays
        // set.
        if (isProgressShowing()) progressDialog.showPrimaryButton();
        if (callback != null) callback.onImportFailed();
    }

    private boolean isProgressShowing() {
        // isAdded together with not isRemoving means the dialog is attached and not being removed,
        // so dialog calls are skipped once it has been dismissed.
        return progressDialog != null && progressDialog.isAdded() && !progressDialog.isRemoving();
    }
}
