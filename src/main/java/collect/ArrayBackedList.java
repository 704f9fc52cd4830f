/*
 * Immutable list over the first length slots of a backing array, exposing that array and its
 * bounds to the shared ImmutableList code.
 */
package collect;

import java.util.Objects;

final class ArrayBackedList extends ImmutableList {
    static final ImmutableList EMPTY = new ArrayBackedList(new Object[0], 0);
    final transient Object[] elements;
    private final transient int length;

    ArrayBackedList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    final Object[] getArray() {
        return this.elements;
    }

    @Override
    final int getStart() {
        return 0;
    }

    @Override
    final int getEnd() {
        return this.length;
    }

    /**
     * Copies the used prefix into dst and returns the next free slot, e.g. offset 3 and length 4
     * give 7.
     */
    @Override
    final int copyInto(Object[] dst, int offset) {
        Object[] elements = this.elements;
        int i = this.length;
        System.arraycopy(elements, 0, dst, offset, i);
        return offset + i;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array's size, and a null slot makes
        // requireNonNull throw.
        Checks.checkIndex(index, this.length, "index");
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
