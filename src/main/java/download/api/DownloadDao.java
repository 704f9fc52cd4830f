/*
 * Persistence operations for Download records: single and batch insert, update and delete, plus
 * lookups by status, file, priority and group id. insert returns a long, and insertAll returns a
 * list of Long values.
 */
package download.api;

import com.tonyodev.fetch2.r_2;

import java.util.List;

public interface DownloadDao {

    long insert(Download download);

    List<Long> insertAll(List<Download> downloads);

    void update(Download download);

    void updateAll(List<Download> downloads);

    List<Download> getAll();

    void delete(Download download);

    void deleteAll(List<Download> downloads);

    List<Download> getByStatus(r_2 status);

    Download getByFile(String file);

    List<Download> getByPriority(r_2 priority);

    List<Download> getDownloadsInGroup(int group_id);

}
