package com.evsatec.soundtest.components;

/**
 * On failure, success is false and both names are empty strings.
 */
public class FileImportResult {
    public boolean success;
    public String fileName;
    public String displayName;

    public FileImportResult(boolean s, String f, String d) {
        success = s;
        fileName = f;
        displayName = d;
    }
}
