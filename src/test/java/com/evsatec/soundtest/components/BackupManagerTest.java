/*
 * Fills the app's backups folder with zipped copies of a boss file. Each name carries the boss id,
 * a label, a stamp a given number of hours in the past and a declared size. The tests then check
 * what BackupManager decides: createBackup keeps ten per boss id and removes the oldest, and
 * needsBackup compares the newest backup with the live file. The second test checks that a changed
 * label neither splits the count nor changes which backup is newest.
 */
package com.evsatec.soundtest.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The rules that keep custom boss backups from piling up (J24). */
@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {
    private static final String ID = "0123456789abcdef0123456789abcdef";

    /**
     * Formats the time in the default zone as yyyyMMdd-HHmmss for the names built below.
     */
    private static String stamp(long ms) {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date(ms));
    }

    private static File olderBackup(Context context, File source, long ageMs, long size) throws Exception {
        return olderBackup(context, source, "boss", ageMs, size);
    }

    private static File olderBackup(Context context, File source, String label, long ageMs, long size) throws Exception {
        File dir = new File(context.getFilesDir(), "backups");
        dir.mkdirs();
        // The name is the id, two dashes, the label, a dash, the stamp, then -sz and the declared
        // size before .json.bak.zip. The declared size 1 differs from the real file length, so
        // none of these backups matches the live file.
        File zip = new File(dir, ID + "--" + label + "-" + stamp(System.currentTimeMillis() - ageMs) + "-sz" + size + ".json.bak.zip");
        FileStorage.zipFiles(new File[]{source}, zip);
        return zip;
    }

    @Test
    public void tenBackupsPerBossAreKeptAndANewOneIsNeededOnlyForAChangedSizeAfterFourHours() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getFilesDir(), "boss.json");
        Files.write(source.toPath(), "{\"b\":\"Lantern\"}".getBytes(StandardCharsets.UTF_8));

        // Ten backups, from 50 down to 41 hours old, fill the limit before the new one is made.
        File oldest = olderBackup(context, source, 50 * 3600_000L, 1);
        for (int i = 1; i < 10; i++) {
            olderBackup(context, source, (50 - i) * 3600_000L, 1);
        }
        // The last backup is 41 hours old and of another size.
        assertTrue(BackupManager.needsBackup(context, ID, source));

        // Making the eleventh leaves ten, so exactly one backup, the oldest, was removed.
        assertTrue(BackupManager.createBackup(context, ID, "boss", source));
        List<BackupEntry> backups = BackupManager.listBackups(context);
        assertEquals(10, backups.size());
        assertFalse(oldest.exists());
        // Only the new backup declares the live length while the others declare 1, so the first
        // entry listed is the one just created.
        assertEquals(source.length(), backups.get(0).declaredSize);
        // The newest has the live size and is fresh.
        assertFalse(BackupManager.needsBackup(context, ID, source));
        // The size changes, but the newest backup is under four hours old, so no new backup is
        // needed yet.
        Files.write(source.toPath(), "{\"b\":\"Lantern 2\"}".getBytes(StandardCharsets.UTF_8));
        assertFalse(BackupManager.needsBackup(context, ID, source));
    }

    @Test
    public void afterARenameTheOldestBackupGoesAndTheNewestIsCompared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getFilesDir(), "boss.json");
        Files.write(source.toPath(), "{\"b\":\"Alpha\"}".getBytes(StandardCharsets.UTF_8));
        // Nine Zed backups and one recent Alpha backup share the id, making ten; the limit counts
        // them together whatever their labels.
        File oldest = olderBackup(context, source, "Zed", 50 * 3600_000L, 1);
        for (int i = 1; i < 9; i++) {
            olderBackup(context, source, "Zed", (50 - i) * 3600_000L, 1);
        }
        // Renamed from Zed to Alpha an hour ago.
        File recent = olderBackup(context, source, "Alpha", 3600_000L, 1);

        assertTrue(BackupManager.createBackup(context, ID, "Alpha", source));
        assertFalse(oldest.exists());
        // The hour-old Alpha backup is newer than every Zed one, so it stays.
        assertTrue(recent.exists());
        // The backup just made is the newest and has the live size, so none is needed.
        assertFalse(BackupManager.needsBackup(context, ID, source));
    }
}
