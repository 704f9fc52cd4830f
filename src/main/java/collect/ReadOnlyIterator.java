/*
 * Iterator base whose remove always throws UnsupportedOperationException, so subclasses supply
 * only traversal.
 */
package collect;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    protected ReadOnlyIterator() {
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
