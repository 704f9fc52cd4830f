// Stands in for the Fetch2 download library's com.tonyodev.fetch2.Download (not served by any
// registry): a snapshot of one download. Own code, written from the callers in this project.
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    /** The path of the file that the download writes. */
    String getFile();

    /** Percent done, 0 to 100, or -1 while the total size is unknown. */
    int getProgress();
}
