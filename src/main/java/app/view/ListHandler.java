/*
 * Keeps a list of items; dispatchFirst takes the index that Lists.indexOf returns for that list
 * and passes the item at it to F_2.a.
 */
package app.view;

import collect2.Lists;

import androidx.appcompat.app.F_2;

import java.util.ArrayList;

final class ListHandler {

    private final ArrayList items = new ArrayList<>();

    public ListHandler() {
    }

    public final void dispatchFirst() {
        int index = Lists.indexOf(this.items);
        if (-1 < index) {
            F_2.a(this.items.get(index));
            throw null;
        }
    }
}
