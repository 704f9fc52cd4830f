package app.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ListBuilder {
    // Copies the elements into an unmodifiable list, rejecting null elements.
    public static List copyToList(Object[] elements) {
        ArrayList list = new ArrayList(elements.length);
        for (Object element : elements) {
            // A null element throws NullPointerException before anything is returned, so no partly
            // built list escapes.
            Objects.requireNonNull(element);
            list.add(element);
        }
        return Collections.unmodifiableList(list);
    }
}
