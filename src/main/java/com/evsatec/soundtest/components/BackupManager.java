package com.evsatec.soundtest.components;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BackupManager {

    /**
     * Cap across all ids, applied only by cleanupOldBackups; the per-id cap below applies in
     * createBackup.
     */
    private static final int RETENTION_COUNT = 100;
    // 40 days
    // 40 × 24 × 60 × 60 × 1000 = 3,456,000,000 ms
    private static final long MAX_AGE_MS = 40L * 24 * 60 * 60 * 1000;

    private static final int BACKUP_MAX_COUNT = 10;
    /**
     * About one createBackup call in ten also runs cleanupOldBackups.
     */
    private static final double CLEANUP_PROBABILITY = 0.1f;

    // Regex for sanitized backup names:
    // id--label-yyyyMMdd-HHmmss-szBYTES.json.bak.zip
    // id is [0-9a-fA-F-]{32,36} (UUID without braces)
    // label is [A-Za-z0-9-_]+ at least 1 character
    private static final Pattern backupNamePattern = Pattern.compile(
            "^([0-9a-fA-F-]{32,36})--"            // id and separator
                    + "([A-Za-z0-9-_]+)-"                 // label characters
                    + "(\\d{8})-"                         // yyyyMMdd
                    + "(\\d{6})-"                         // HHmmss
                    + "sz(\\d+)"                          // szBYTES
                    + "\\.json\\.bak\\.zip$" // extension
    );

    static int compareFilesByTime(File a, File b) {
        return compareByTime(a, b);
    }


    /**
     * Null when the name does not match backupNamePattern.
     */
    static Long timestampFromName(String name) {
        return parseTimestamp(name);
    }

    // Create a backup under filesDir/backups
    public static boolean createBackup(
            Context ctx,
            String entityId,
            String label,
            File sourceJsonFile
    ) {
        // A missing, directory or empty source gives false before anything is written.
        if (!isValidFile(sourceJsonFile)) {
            return false;
        }

        // getBackupDir already tried mkdirs; this rechecks so a failed create ends here.
        File dir = getBackupDir(ctx);
        // If we can't create a folder, give up
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }

        // Removes every .tmp file in the backups folder before the new zip is written.
        deleteTempFiles(dir); // clean up orphaned partials

        String sanitizedId = sanitizeId(entityId);
        String stamp = currentTimestamp();
        String cleanLabel = sanitizeLabel(label);
        // Source length at backup time goes into the name after "sz"; needsBackup compares it with
        // the live file later.
        long declaredSize = sourceJsonFile.length();

        String pattern = ".json.bak.zip";
        // A 2048-byte source labelled "My Boss!" gives
        // <id>--My_Boss_-<yyyyMMdd-HHmmss>-sz2048.json.bak.zip.
        File zipFile = new File(dir, sanitizedId + "--" + cleanLabel + "-" + stamp + "-sz" + declaredSize + pattern);
        // temp output zip
        File tmpOut = new File(dir, zipFile.getName() + ".tmp");
        // Failures while pruning are only recorded; the backup is still attempted.
        try {

            // Count existing backups
            List<File> backups = listBackupsFor(dir, sanitizedId);

            // Sort oldest first (for correct retention logic)
            Collections.sort(backups, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return compareByTime(a, b);
                }
            });

            // Delete oldest until (count + 1) <= BACKUP_MAX_COUNT
            while (backups.size() >= BACKUP_MAX_COUNT) {
                // Keeps at most BACKUP_MAX_COUNT - 1 (9) so the new one makes 10. A file that
                // fails to delete is still dropped from the list, so the loop always ends.
                File oldest = backups.remove(0);
                if (!oldest.delete()) {
                    FirebaseCrashlytics.getInstance().log("Failed to delete old backup: " + oldest.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // create the zip on a temp file then rename to final
        try {

            // remove stale temp from previous failures
            if (tmpOut.exists()) {
                // The zip is written under a .tmp name so a partial zip never carries the
                // .json.bak.zip name that listings pick up.
                tmpOut.delete();
            }

            // create zip into tmpOut
            FileStorage.zipFiles(new File[]{sourceJsonFile}, tmpOut);

            // Quick sanity check: tmpOut must be non-empty
            if (tmpOut.length() <= 0) {
                // A zero-length zip counts as failure and is removed.
                tmpOut.delete();
                return false;
            }

            // Rename tmpOut to final zipFile.
            if (zipFile.exists()) {
                // If a file with same name exists, attempt to remove it first (unlikely because name includes timestamp)
                if (!zipFile.delete()) {
                    // Could not delete existing; log and continue
                    FirebaseCrashlytics.getInstance().log("Could not delete existing final zip: " + zipFile.getAbsolutePath());
                }
            }

            // On rename failure, finally removes the temp and false is returned.
            if (!tmpOut.renameTo(zipFile)) {
                FirebaseCrashlytics.getInstance().log("renameTo failed for: " + tmpOut.getAbsolutePath());
                return false;
            }

            // random cleanup
            if (Math.random() < CLEANUP_PROBABILITY) {
                // Runs only after a successful rename.
                cleanupOldBackups(ctx);
            }

            return true;

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        } finally {
            // ensure temp removed
            if (tmpOut.exists()) tmpOut.delete();
        }
    }

    /**
     * Null from listFiles (unreadable folder) deletes nothing.
     */
    private static void deleteTempFiles(File dir) {
        File[] tmpFiles = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".tmp");
            }
        });
        if (tmpFiles != null) {
            for (File f : tmpFiles) f.delete();
        }
    }

    private static int compareByTime(File a, File b) {
        Long ta = parseTimestamp(a.getName());
        Long tb = parseTimestamp(b.getName());
        // Use lastModified for nulls
        long va = (ta != null) ? ta : a.lastModified();
        long vb = (tb != null) ? tb : b.lastModified();
        // Parsed name times and lastModified values are both epoch ms, so mixed files still
        // compare.
        return (va < vb) ? -1 : ((va == vb) ? 0 : 1);
    }

    // Simple file copy helper
    private static void copyFile(File src, File dst) throws IOException {
        try (java.io.FileInputStream in = new java.io.FileInputStream(src);
             java.io.FileOutputStream out = new java.io.FileOutputStream(dst)) {

            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

    // Extract label using safe regex parsing
    private static String extractLabel(String name) {
        Matcher matcher = backupNamePattern.matcher(name);
        if (matcher.matches()) {
            // Group 2 is the label
            return matcher.group(2);
        }

        // Non-matching names are returned whole as the label.
        return name;
    }

    // Parse timestamp safely using regex + SimpleDateFormat
    // Return timestamp (like 20250101-134312) as ms or null
    private static Long parseTimestamp(String fileName) {
        // Any parse failure returns null, so callers fall back to lastModified or skip the file.
        try {
            Matcher matcher = backupNamePattern.matcher(fileName);
            if (!matcher.matches()) {
                // not matching our format
                return null;
            }

            String datePart = matcher.group(3);
            String timePart = matcher.group(4);
            String merged = datePart + "-" + timePart;

            // A new formatter per call; SimpleDateFormat is not thread-safe. Locale.US keeps digit
            // parsing fixed, and the device time zone is used, the same as in currentTimestamp.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);

            Date date = fmt.parse(merged);
            return (date != null) ? date.getTime() : null;

        } catch (Exception e) {
            // It's fine to return null. Never crash here!
            return null;
        }
    }

    // Declared The original size of the backup, from when the backup was made
    // Inside the filename
    private static Long parseSizeFromName(String fileName) {
        try {
            Matcher matcher = backupNamePattern.matcher(fileName);
            if (!matcher.matches()) {
                return null;
            }

            // Group 5 is the numeric byte length
            String digits = matcher.group(5);
            // Could throw NumberFormatException for crazy inputs!
            return Long.parseLong(digits);

        } catch (Exception e) {
            return null;
        }
    }

    private static String formatTimestamp(long tsMs) {
        // Default locale is for display only; this text is never parsed back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(tsMs));
    }

    // Location for all backups
    private static File getBackupDir(Context ctx) {
        // A failed mkdirs is not checked here; createBackup rechecks existence.
        File dir = new File(ctx.getFilesDir(), "backups");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Block Android from indexing this directory in media scans
        try {
            File noMedia = new File(dir, ".nomedia");
            // createNewFile leaves an existing .nomedia as it is.
            noMedia.createNewFile();
        } catch (Exception e) {
            // Fail gracefully. Do NOT log since this is irrelevant to the user or development
        }

        return dir;
    }

    // Checks that the file is a non-empty regular file
    public static boolean isValidFile(File zipFile) {
        // must exist
        return zipFile != null
                // must be a real file not a folder
                && zipFile.isFile()
                // shouldn't be possible but cheap to check
                && zipFile.exists()
                // Length is a good check if a file is corrupted
                && zipFile.length() > 0;
    }

    // Return All backups in dir (latest first)
    public static List<BackupEntry> listBackups(Context ctx) {
        File dir = getBackupDir(ctx);

        // Return all files with backup name
        File[] zips = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".json.bak.zip");
            }
        });

        if (zips == null || zips.length == 0) {
            return new ArrayList<>();
        }

        // Return latest first
        List<File> list = new ArrayList<>(Arrays.asList(zips));
        // Newest first via Long.compare(vb, va); names that do not parse sort by lastModified but
        // are then dropped below.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                Long ta = timestampFromName(a.getName());
                Long tb = timestampFromName(b.getName());

                long va = (ta != null) ? ta : a.lastModified();
                long vb = (tb != null) ? tb : b.lastModified();

                return Long.compare(vb, va);
            }
        });

        // Get Entry from latest files
        List<BackupEntry> out = new ArrayList<>();
        for (File zip : list) {
            Long ts = parseTimestamp(zip.getName());
            Long declaredSize = parseSizeFromName(zip.getName());
            // Only names with a parseable timestamp and size are listed.
            if (ts == null || declaredSize == null) continue;
            String label = extractLabel(zip.getName());
            String tsText = formatTimestamp(ts);
            out.add(new BackupEntry(zip, ts, declaredSize, label, tsText));
        }

        return out;
    }

    private static List<File> listBackupsFor(File dir, String sanitizedId) {
        File[] arr = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The "--" after the id stops one id matching another that merely begins with it,
                // e.g. "ab" and "abc".
                return name.startsWith(sanitizedId + "--") && name.endsWith(".json.bak.zip");
            }
        });

        if (arr == null || arr.length == 0) {
            return new ArrayList<>();
        }

        return new ArrayList<>(Arrays.asList(arr));
    }

    // Current time as yyyyMMdd-HHmmss, as used in backup names
    private static String currentTimestamp() {
        // Must stay in step with parseTimestamp and the pattern's 8-digit and 6-digit groups.
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
    }

    // Return latest backup for the id
    private static File latestBackupFor(File dir, String sanitizedId) {
        List<File> list = listBackupsFor(dir, sanitizedId);
        if (list.isEmpty()) {
            return null;
        }

        // Sort
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return compareByTime(a, b);
            }
        });
        return list.get(list.size() - 1);
    }

    private static String sanitizeId(String entityId) {
        // Every other character becomes "_", which the pattern's id group does not accept; such
        // names and "unknown-id" never match backupNamePattern.
        return (entityId == null) ? "unknown-id" : entityId.replaceAll("[^0-9a-fA-F-]", "_");
    }

    public static String sanitizeLabel(String label) {
        // Null or empty becomes "boss"; each disallowed character becomes "_", e.g. "My Boss!"
        // gives "My_Boss_".
        return (label == null || label.isEmpty()) ? "boss" : label.replaceAll("[^A-Za-z0-9-_]", "_");
    }

    // Checks if the current size differs from the last backup and that backup is at least 4 hours old
    public static boolean needsBackup(Context ctx, String entityId, File newFile) {
        if (!BackupManager.isValidFile(newFile)) {
            return false;
        }
        String sanitizedId = sanitizeId(entityId);
        File dir = getBackupDir(ctx);
        File last = latestBackupFor(dir, sanitizedId);
        long newSize = newFile.length();

        // No earlier backup for this id means a backup is needed.
        if (last == null) return true;

        // True only when the last backup's name parses, its sz value differs from the live length,
        // and it is at least 4 hours old.
        Long backupSizeDeclared = BackupManager.parseSizeFromName(last.getName());
        Long backupSizeTimestamp = BackupManager.parseTimestamp(last.getName());
        // If two of the exact sizes on the same boss, don't bother re-backing up
        return backupSizeDeclared != null
                && backupSizeTimestamp != null
                && newSize != backupSizeDeclared
                && isOlderThanHours(backupSizeTimestamp, 4); // 4 hours
    }

    private static boolean isOlderThanHours(Long timestamp, long hours) {
        if (timestamp == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        // For 4 hours: 4 × 3,600,000 = 14,400,000 ms. A timestamp in the future gives a negative
        // age and false.
        long oneHourMs = hours * 60 * 60 * 1000L;
        long age = now - timestamp;
        return age >= oneHourMs;
    }

    // Delete all backups
    public static void deleteAll(List<BackupEntry> backups) {
        if (backups == null || backups.isEmpty()) {
            return;
        }

        for (BackupEntry backup : backups) {
            deleteBackup(backup);
        }
    }

    // Delete
    public static void deleteBackup(BackupEntry entry) {
        if (entry == null) {
            return;
        }
        File file = entry.file;
        // Missing files and directories are skipped without logging.
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        if (!file.delete()) {
            FirebaseCrashlytics.getInstance().log("Failed to delete backup: " + file.getAbsolutePath());
        }
    }

    // Restore a backup into the internal file for the slot key
    public static boolean restoreBackup(
            Context ctx,
            File zipFile,
            String slotKey
    ) {
        // A null or empty slot key fails before any file is touched.
        if (slotKey == null || slotKey.isEmpty()) {
            return false;
        }

        File dir = FileStorage.getInternalFile(ctx, slotKey);
        return restoreFromZip(ctx, zipFile, dir);
    }

    // Cleaning up old backups
    public static void cleanupOldBackups(Context ctx) {
        File dir = getBackupDir(ctx);
        if (!dir.exists()) {
            return;
        }

        try {
            //  get all backups
            File[] arr = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".json.bak.zip") && !name.endsWith(".tmp");
                }
            });

            if (arr == null || arr.length == 0) {
                return;
            }

            // Pass one deletes backups older than 40 days. Pass two keeps only the newest 100
            // across all ids, oldest first by compareFilesByTime.
            List<File> files = new ArrayList<>(Arrays.asList(arr));

            // Delete backups that are too old
            long cutoffTime = System.currentTimeMillis() - MAX_AGE_MS;
            // Name timestamp wins; lastModified is used only when the name does not parse.
            Iterator<File> it = files.iterator();
            while (it.hasNext()) {
                File f = it.next();
                Long ts = parseTimestamp(f.getName());
                long t = (ts != null) ? ts : f.lastModified();
                if (t < cutoffTime) {
                    // A file that fails to delete stays in the list and still counts toward the
                    // trim below.
                    if (f.delete()) {
                        it.remove();
                    } else {
                        FirebaseCrashlytics.getInstance().log("Cleanup: failed to delete old backup: " + f.getAbsolutePath());
                    }
                }
            }


            // Trim max count if still too many
            if (files.size() > RETENTION_COUNT) {
                // sort oldest first
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return BackupManager.compareFilesByTime(a, b);
                    }
                });
                // delete from front of list (oldest) until size == RETENTION_COUNT
                while (files.size() > RETENTION_COUNT) {
                    File toDelete = files.remove(0);
                    if (!toDelete.delete()) {
                        FirebaseCrashlytics.getInstance().log("Cleanup: failed to delete backup during count trim: " + toDelete.getAbsolutePath());
                    }
                }
            }

        } catch (Exception e) {
            // Swallow everything - cleanup must never break callers
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    // Restore ONE ZIP -> destination file (returns true on success)
    // NOTE: This replaces the destination file.
    public static boolean restoreFromZip(Context ctx, File zipFile, File destFile) {
        if (zipFile == null || !zipFile.isFile() || destFile == null) {
            return false;
        }

        File parent = destFile.getParentFile();
        if (parent == null) return false;
        if (!parent.exists() && !parent.mkdirs()) return false;

        // 1) Extract to a temp file
        File tmpExtract = new File(parent, destFile.getName() + ".restore.tmp");
        // Extracts beside the destination, so the final rename stays within one directory.
        try {
            // Only the first entry of the zip is restored
            try (java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipFile));
                 java.io.FileOutputStream fos = new java.io.FileOutputStream(tmpExtract)) {
                // An empty zip or a directory as first entry returns false; destFile stays
                // untouched and finally removes the temp.
                java.util.zip.ZipEntry ze = zis.getNextEntry();
                if (ze == null || ze.isDirectory()) {
                    return false;
                }

                byte[] buffer = new byte[8192];
                int len;
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            }

            // 2) Sanity-check extracted content is non-empty
            if (tmpExtract.length() <= 0) {
                // An empty extract leaves destFile untouched.
                return false;
            }

            // 3) Create small preRestore backup of current live file (if exists)
            if (destFile.exists()) {
                try {
                    String stamp = currentTimestamp(); // reuse helper
                    // The ".bak" suffix is not ".json.bak.zip", and the file sits beside destFile,
                    // so backup listing and cleanup never see it.
                    File preBackup = new File(parent, destFile.getName() + ".preRestore-" + stamp + ".bak");
                    copyFile(destFile, preBackup);
                } catch (Exception ignored) {
                    // best-effort only; proceed even if preRestore backup fails
                }
            }

            // 4) Replace the live file: delete then rename
            if (destFile.exists() && !destFile.delete()) {
                // attempt rename anyway, but record issue
                FirebaseCrashlytics.getInstance().log("restoreToSlot: could not delete live file before rename");
            }

            // The delete above lets renameTo target a free name.
            boolean renamed = tmpExtract.renameTo(destFile);
            if (!renamed) {
                FirebaseCrashlytics.getInstance().log("restoreToSlot: renameTo failed");
                return false;
            }
            // Success
            return true;

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        } finally {
            // cleanup temp if still present
            if (tmpExtract.exists()) tmpExtract.delete();
        }
    }

}
