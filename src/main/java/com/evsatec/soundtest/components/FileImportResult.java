/*
 * Outcome of a file import: whether saving worked, the stored file name, and the user-facing name.
 */
package com.evsatec.soundtest.components;

public class FileImportResult {
    public boolean success;
    public String fileName;
    public String displayName;

    public FileImportResult(boolean success, String fileName, String displayName) {
        this.success = success;
        this.fileName = fileName;
        this.displayName = displayName;
    }
}
