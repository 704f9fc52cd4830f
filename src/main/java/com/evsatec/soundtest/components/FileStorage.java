/*
 * Reads and writes the app's data under the internal files directory: boss packages
 * (CustomEntityData), attack files (CustomDraneVel), imported raw files and the download folder,
 * plus zip export and extraction. JSON conversion goes through CustomBossJsonHelper. Imports read
 * the picked document into a string, tell boss packages from attacks by marker substrings, check
 * version and validity, then save; saves stamp version, signature and app version and write
 * through AtomicFile so a failed write keeps the old file. Load failures return objects marked
 * with defaultErrorName instead of throwing, and saveBossData will not write such a marked packet.
 */
package com.evsatec.soundtest.components;

import app.boss.CustomEntity;
import app.boss.CustomEntityData;
import app.boss.SkinData;
import app.editor.AttackPosition;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.util.AtomicFile;
import android.util.Log;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class FileStorage {

    /**
     * Set as author or name on placeholders from failed loads; isErrorPacket tests for it.
     */
    public static String defaultErrorName = "ErrorWhileLoadingPackage";

    private static final Gson gson = new GsonBuilder().registerTypeAdapter(AttackPosition.class, new EditorPositionDeserializer()).create();

    public static String attackToJson(CustomDraneVel customDraneVel) {
        return CustomBossJsonHelper.attackToJson(customDraneVel);
    }

    public static SkinData parseBossData(String json) {
        return CustomBossJsonHelper.parseSkin(json);
    }

    public static String bossDataToJson(SkinData skinData) {
        return CustomBossJsonHelper.skinToJson(skinData);
    }

    // Returns 1 on success, 2 if the file is from a newer version, 4 if it is a boss package, 0 otherwise
    public static int importAttackFile(Context context, Uri uri, ContentResolver contentResolver, String selectedFileName) {
        String data;
        try {
            InputStream reader = contentResolver.openInputStream(uri);
            data = readStreamAsString(reader);
            // Either marker means a boss package, so it is rejected with 4 before attack parsing;
            // importBossFile runs the same test the other way.
            if (data.contains("bossAttacksFirst") || data.contains("ddddder")) {
                return 4;
            }
            CustomDraneVel customDraneVel = CustomBossJsonHelper.parseDraneVel(data);
            // saveDraneVel writes CustomEntity.maxRetries as version, so anything above it
            // came from a newer build; an invalid file falls through to 0.
            if (customDraneVel.version > CustomEntity.maxRetries) {
                return 2;
            } else if (customDraneVel.isValid()) {
                // saveDraneVel restamps the version, so the imported version only matters for the
                // check above.
                saveDraneVel(context, customDraneVel, selectedFileName);
                return 1;
            }
        } catch (FileNotFoundException e) {
            Log.e("Import", "FileNotFoundException", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    // Returns 1 on success, 2 if the file is from a newer version, 3 if it is not a boss package, 0 otherwise
    public static int importBossFile(Context context, Uri uri, ContentResolver contentResolver, String selectedFileName) {
        String data;
        try {
            InputStream reader = contentResolver.openInputStream(uri);
            data = readStreamAsString(reader);
            // Text with neither marker is reported as 3.
            if (data.contains("bossAttacksFirst") || data.contains("ddddder")) {
                CustomEntityData customEntityData = CustomBossJsonHelper.parseEntityData(data);
                // maxAttacks is the version saveBossData stamps; a package with an allowed version
                // that fails isValid ends at 0.
                if (customEntityData.version > CustomEntity.maxAttacks) {
                    return 2;
                } else if (customEntityData.isValid()) {
                    saveBossData(context, customEntityData, selectedFileName);
                    return 1;
                }
            } else {
                return 3;
            }
        } catch (FileNotFoundException e) {
            Log.e("Import", "FileNotFoundException", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    public static FileImportResult importFileFromUri(Context context, Uri uri, ContentResolver contentResolver, String entityFolder) {
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            int len;
            // The whole document is held in memory before saving.
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            byte[] byteData = byteBuffer.toByteArray();
            String originalFileName = getDisplayName(context, uri);
            String fileURI = uri.getPath().replace("/", "-");
            // e.g. path /document/42 with display name song.mp3 gives file--document-42song.mp3,
            // saved under files/entity as entityFolder plus that name.
            String fileName = "file-" + fileURI + originalFileName.replace("/", "-");
            boolean success = saveBytesToEntity(context, entityFolder + fileName, byteData);
            inputStream.close();

            return new FileImportResult(success, fileName, originalFileName);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return new FileImportResult(false, "", "");
        }
    }

    /**
     * mkdir makes only the last level and its result is ignored, so callers create entity before
     * any folder inside it.
     */
    private static File ensureEntityDir(Context context, String selectedFileName) {
        File dir = new File(context.getFilesDir(), selectedFileName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static void clearDownloadCache(Context context) {
        // Same folder that BossDownloader.getLocalPath writes into.
        File cacheDir = new File(context.getFilesDir() + "/entity/" + BossDownloader.downloadDir);
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            if (children != null) {
                for (String child : children) {
                    // Only direct files go; a non-empty subfolder fails to delete and failures are
                    // ignored.
                    new File(cacheDir, child).delete();
                }
            }
        }
    }

    public static File getInternalFile(Context context, String selectedFileName) {
        return new File(context.getFilesDir(), selectedFileName);
    }

    private static String getDisplayName(Context context, Uri uri) {
        String result = null;
        // Content URIs use the provider's DISPLAY_NAME; otherwise the last path segment is used,
        // e.g. a path ending /a/b.json gives b.json.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider has no display name column,
                    // which ends the import in its catch.
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    private static String readStreamAsString(InputStream inputStream) {
        long start = System.currentTimeMillis();
        // Pre-sized to 10 << 20 = 10,485,760 bytes so large packages do not force repeated buffer
        // growth; any read error is recorded and gives null.
        try (ByteArrayOutputStream result = new ByteArrayOutputStream(10 << 20)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            String s = result.toString(StandardCharsets.UTF_8.name());
            Log.d("FileRead", "inputStreamToString took " + (System.currentTimeMillis() - start) + " ms");
            return s;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }

    public static boolean isErrorPacket(CustomEntityData customEntityData) {
        // A null packet counts as not an error; a non-null one needs a non-null author.
        return customEntityData != null && customEntityData.author.equals(defaultErrorName);
    }

    public static CustomDraneVel parseDraneVel(String json) {
        return CustomBossJsonHelper.parseDraneVel(json);
    }

    public static CustomDraneVel loadDraneVel(Context context, String selectedFileName) {
        try {
            String data = readFileText(context, selectedFileName);
            // A missing or unreadable file gives a fresh attack without the error name, whereas
            // invalid or unparsable content is marked with defaultErrorName.
            if (data == null) {
                return new CustomDraneVel();
            }
            CustomDraneVel customDraneVel = CustomBossJsonHelper.parseDraneVel(data);
            if (!customDraneVel.isValid()) {
                customDraneVel.name = defaultErrorName;
            }
            return customDraneVel;
        } catch (Exception ex) {
            CustomDraneVel fallback = new CustomDraneVel();
            fallback.name = defaultErrorName;
            return fallback;
        }
    }

    public static CustomEntityData readBossData(Context context, String selectedFileName) {
        long start = SystemClock.elapsedRealtime(); // timestamp at start

        File file = getInternalFile(context, selectedFileName);

        // A missing file is not an error: an empty packet is saved so the file exists next time,
        // and returned.
        if (!file.exists()) {
            Log.d("FileRead", "readBossDataFromFileFast: file not found, creating and saving empty packet");

            CustomEntityData empty = new CustomEntityData();
            saveBossData(context, empty, selectedFileName);

            return empty;
        }

        long t0 = SystemClock.elapsedRealtime();
        Log.d("FileRead", "Step0 build Gson: " + (t0 - start) + " ms");
        try (Reader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8),
                64 * 1024
        )) {
            long t1 = SystemClock.elapsedRealtime();
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
            CustomEntityData customEntityData = CustomBossJsonHelper.parseEntityData(builder.toString());

            long t2 = SystemClock.elapsedRealtime();
            Log.d("FileRead", "Step1 open+wrap Reader: " + (t1 - t0) + " ms");
            Log.d("FileRead", "Step2 gson.fromJson(Reader): " + (t2 - t1) + " ms");
            Log.d("FileRead", "TOTAL readBossDataFromFileFast: " + (t2 - start) + " ms");


            // With this branch and the catch below, the method never returns null.
            if (customEntityData == null) {
                CustomEntityData fallback = new CustomEntityData();
                fallback.author = defaultErrorName;
                fallback.description = "Parsed object was null";
                return fallback;
            }

            return customEntityData;
        } catch (Exception ex) {
            // The file name is attached as a Crashlytics key, and the exception message goes into
            // the placeholder's description.
            FirebaseCrashlytics.getInstance().setCustomKey("fileName", selectedFileName);
            FirebaseCrashlytics.getInstance().recordException(ex);
            CustomEntityData fallback = new CustomEntityData();
            fallback.author = defaultErrorName;
            fallback.description = ex.getMessage();
            return fallback;
        }
    }

    /**
     * Path is relative to the files directory; returns null when the file is missing or
     * unreadable.
     */
    public static String readFileText(Context context, String selectedFileName) {
        long start = System.currentTimeMillis();
        try {
            File file = getInternalFile(context, selectedFileName);
            FileInputStream input = new FileInputStream(file);

            String s = readStreamAsString(input);

            Log.d("FileRead", "readFileFromInternal took " + (System.currentTimeMillis() - start) + " ms");
            return s;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }

    public static String readRawResource(Context context, int resId) {
        // Used by ConfigCache to read the bundled config.
        return readStreamAsString(context.getResources().openRawResource(resId));
    }

    public static boolean saveDraneVel(Context context, CustomDraneVel customDraneVel, String selectedFileName) {
        // maxRetries is the highest version importAttackFile accepts; the signature is recomputed
        // before isValid runs, and isValid's result is not checked, so the save goes ahead either
        // way.
        customDraneVel.version = CustomEntity.maxRetries;
        customDraneVel.calculateSignature();
        customDraneVel.isValid();
        customDraneVel.appVersion = context.getString(R.string.app_version);
        String json = CustomBossJsonHelper.attackToJson(customDraneVel);
        return writeAtomically(context, selectedFileName, json);
    }

    public static boolean saveBytesToEntity(Context context, String selectedFileName, byte[] buffer) {
        // entity is created before its download subfolder because ensureEntityDir makes one level
        // at a time; any other folders in selectedFileName must already exist.
        File dir = ensureEntityDir(context, "entity");
        ensureEntityDir(context, "entity/" + BossDownloader.downloadDir);
        try {
            File file = new File(dir, selectedFileName);
            // Plain overwrite, not atomic like writeAtomically.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.close();
            return true;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("FileHandlerHelper", "Error saving file: " + ex.getMessage());
            return false;
        }
    }

    public static boolean saveBossData(Context context, CustomEntityData customEntityData, String selectedFileName) {
        // Error placeholders return false without writing, so a failed load cannot replace the
        // file on disk.
        if (!isErrorPacket(customEntityData)) {
            customEntityData.version = CustomEntity.maxAttacks;
            customEntityData.updateSignature();
            customEntityData.isValid();
            customEntityData.appVersion = context.getString(R.string.app_version);
            String json = CustomBossJsonHelper.toJson(customEntityData);
            return writeAtomically(context, selectedFileName, json);
        }
        return false;
    }

    public static boolean writeAtomically(Context context, String selectedFileName, String data) {
        long start = System.currentTimeMillis();
        // The target sits directly under the files directory, so folders in selectedFileName must
        // exist; entity is ensured since saved files usually live there.
        ensureEntityDir(context, "entity");

        File target = new File(context.getFilesDir(), selectedFileName);
        AtomicFile atomicFile = new AtomicFile(target);
        FileOutputStream fos = null;
        boolean success = true;

        try {
            // AtomicFile writes to a side file and only swaps it in at finishWrite, keeping the
            // old file if anything fails.
            fos = atomicFile.startWrite();

            BufferedOutputStream bos = new BufferedOutputStream(fos, 256 * 1024);
            bos.write(data.getBytes(StandardCharsets.UTF_8));
            bos.flush();

            // Forces the bytes to storage before the swap commits them.
            fos.getFD().sync();

            atomicFile.finishWrite(fos);
            // Cleared so the catch blocks never call failWrite on a stream already committed.
            fos = null;

            Log.d("FileRead", "Write took " + (System.currentTimeMillis() - start) + " ms");
        } catch (IOException ex) {
            success = false;
            if (fos != null) {
                atomicFile.failWrite(fos);
            }
            FirebaseCrashlytics.getInstance().recordException(ex);
        } catch (Throwable e) {
            success = false;
            if (fos != null) {
                atomicFile.failWrite(fos);
            }
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return success;
    }

    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }
        Log.w("ZipDebug", "Unzipping " + zipFile.getAbsolutePath() + " to " + targetDirectory.getAbsolutePath());

        // The trailing separator stops a sibling such as target2 from passing the prefix test
        // against target.
        String targetPath = targetDirectory.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, zipEntry.getName());
                // Skip entries that would escape the target directory
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    Log.w("ZipDebug", "Skipping entry outside target directory: " + zipEntry.getName());
                    zis.closeEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // A file entry needs its parent folders to exist already, e.g. from an earlier
                    // directory entry.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
                zis.closeEntry();
            }
        }
    }

    public static void zipFiles(File[] files, File zipFile) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            for (File file : files) {
                // Folders and missing paths are skipped.
                if (!file.isFile()) continue;

                try (FileInputStream fis = new FileInputStream(file)) {
                    // Entries take only the base name, so two files with the same name in
                    // different folders make ZipOutputStream throw a duplicate entry ZipException.
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zos.putNextEntry(zipEntry);

                    byte[] buffer = new byte[4096];
                    int len;
                    int total = 0;
                    while ((len = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                        total += len;
                    }
                    Log.w("ZipDebug", "Total bytes written for " + file.getAbsolutePath() + ": " + total);
                    zos.closeEntry();
                }
            }
        }
        // Logged after the try block so both streams are closed and the zip's central directory is
        // written, making this the final size.
        Log.w("ZipDebug", "Final zip file size: " + zipFile.length());
        Log.w("ZipDebug", "Final zip file " + zipFile.getAbsolutePath());
    }
}
