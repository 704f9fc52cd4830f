/*
 * Base for raw collections whose size comes from the subclass's count(); size() is final and only
 * returns count().
 */
package collect2;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractCountedCollection extends AbstractCollection implements Collection {

    protected AbstractCountedCollection() {
    }


    abstract public int count();


    @Override
    final public int size() {
        return count();
    }


}
