/*
 * Indexed view that passes the list's size and offset to IndexedView and reads each element
 * through list.get.
 */
package collect;

final class SubListView extends IndexedView {
    private final ImmutableList list;

    SubListView(ImmutableList list, int offset) {
        super(list.size(), offset);
        this.list = list;
    }

    @Override
    protected final Object getElement(int index) {
        return this.list.get(index);
    }
}
