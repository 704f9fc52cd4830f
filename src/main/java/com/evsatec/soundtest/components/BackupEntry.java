/*
 * Describes one backup archive for display: its file, its timestamp, the size encoded in its name
 * and the size measured on disk, plus text forms of these. The constructor reads the file length
 * once, so later changes to the file are not reflected. The id stays null until assignId runs, and
 * each call draws a new random UUID.
 */
package com.evsatec.soundtest.components;

import app.dranevel.Identifiable;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class BackupEntry implements Identifiable {

    private UUID uuid;

    public final File file;
    public final long timestamp;

    // Size saved in filename
    public final long declaredSize;

    // Real size
    public final long fileSize;

    // Used at ui
    public final String label;
    public final String timeText;
    public final String declaredSizeText;
    public final String fileSizeText;
    public final String displayName;


    public BackupEntry(File file, long timestamp, long declaredSize, String label, String timeText) {

        this.file = file;
        this.timestamp = timestamp;

        this.declaredSize = declaredSize;
        this.fileSize = file.length();

        this.label = (label != null) ? label : "";
        this.timeText = (timeText != null) ? timeText : "";

        this.declaredSizeText = formatBytes(declaredSize);
        this.fileSizeText = formatBytes(fileSize);
        this.displayName = this.label;
    }


    /**
     * Below 2 MB the size rounds up to whole KB, so 1 byte gives 1 KB and 1025 bytes gives 2 KB.
     * From 2 MB up it prints megabytes to one decimal, so 3,145,728 bytes gives 3.0 MB. Zero or
     * negative gives 0 KB.
     */
    private static String formatBytes(long bytes) {
        if (bytes <= 0) {
            return "0 KB";
        }
        final long mb = 2 * 1024 * 1024L; // 2 MB
        if (bytes < mb) {
            // Round up to whole KB
            long kb = (bytes + 1023) / 1024;
            return kb + " KB";
        }

        // MB normal
        double mbValue = bytes / (1024.0 * 1024.0);
        return String.format(Locale.US, "%.1f MB", mbValue);
    }

    public void assignId() {
        uuid = UUID.randomUUID();
    }

    @Override
    public UUID id() {
        return uuid;
    }

    @Override
    public String name() {
        // Uses the size declared in the filename, not the one measured on disk.
        return label + " " + timeText + " " + "(" + declaredSizeText + ")";
    }

}
