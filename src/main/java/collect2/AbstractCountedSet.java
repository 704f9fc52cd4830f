/*
 * Set version of the counted base: subclasses supply count(), and the final size() returns it.
 */
package collect2;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractCountedSet extends AbstractSet implements Set {

    protected AbstractCountedSet() {

    }

    abstract public int count();

    @Override
    final public int size() {
        return count();
    }
}
