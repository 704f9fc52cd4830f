/*
 * Window of length elements that starts offset positions into a parent list, sharing the parent's
 * array and resolving reads through the parent.
 */
package collect;

import java.util.Objects;

final class ImmutableSubList extends ImmutableList {
    final ImmutableList parent;
    final transient int offset;
    final transient int length;

    ImmutableSubList(ImmutableList parent, int offset, int length) {
        Objects.requireNonNull(parent);
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    final Object[] getArray() {
        return this.parent.getArray();
    }

    @Override
    final int getStart() {
        return this.parent.getStart() + this.offset;
    }

    @Override
    final int getEnd() {
        // With parent start 2, offset 3 and length 4, the window covers array slots 5 up to 9.
        return this.parent.getStart() + this.offset + this.length;
    }

    /**
     * Slices the parent directly instead of nesting views: offset 5 with range 1 to 3 becomes
     * parent.subList(6, 8).
     */
    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Checks.checkRange(fromIndex, toIndex, this.length);
        int i = this.offset;
        return this.parent.subList(fromIndex + i, toIndex + i);
    }

    @Override
    public final Object get(int index) {
        Checks.checkIndex(index, this.length, "index");
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
