/*
 * Closeable store of Download records that offers the DAO-style lookups and writes. It adds
 * counting, sorting by an o_2 order, a createDownload factory, an attack-entry accessor and a
 * settable Listener delegate. Unlike the DAO, its insert returns a DirectionConstants value.
 */
package download.api;

import core.AttackEntry;

import util.DirectionConstants;

import com.tonyodev.fetch2.o_2;

import java.io.Closeable;
import java.util.List;

public interface DownloadDatabase extends Closeable {

    List<Download> getDownloadsInGroup(int group);

    AttackEntry getAttackEntry();

    void delete(Download download);

    void deleteAll(List<Download> downloads);

    void updateFields(Download download);

    Download getByFile(String file);

    void updateAll(List<Download> downloads);

    void prepare();

    List<Download> getSortedBy(o_2 sortOrder);

    List<Download> getAll();

    Listener getDelegate();

    void setDelegate(Listener delegate);

    long getCount(boolean flag);

    void update(Download download);

    Download createDownload();

    DirectionConstants insert(Download download);

    List<Long> insertAll(List<Download> downloads);

    /**
     * Single-method callback that the delegate implements to receive each changed Download.
     */
    interface Listener {

        void onChanged(Download download);
    }

}
