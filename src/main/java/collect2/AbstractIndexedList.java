/*
 * Raw list base where the final size() returns count() and the final remove(int) delegates to
 * removeAt(int), so subclasses implement count and removeAt instead.
 */
package collect2;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList implements List {
    protected AbstractIndexedList() {

    }

    public abstract int count();

    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    public abstract Object removeAt(int i);


    public final int size() {
        return count();
    }

}
