/*
 * Two-way mapping between three Priority constants and the integers 0 to 2, built once in a static
 * block from the HashMap side.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

    private static SparseArray valueToPriority;
    private static HashMap priorityToValue;

    static {
        valueToPriority = new SparseArray();
        priorityToValue = new HashMap();

        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // The reverse table is filled from the forward one, so the two agree; HashMap iteration
        // order is not fixed, which SparseArray.append tolerates.
        for (Priority key : (Set<Priority>) priorityToValue.keySet()) {
            valueToPriority.append(((Integer) priorityToValue.get(key)).intValue(), key);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) priorityToValue.get(priority);
        if (value != null) {
            return value.intValue();
        }
        // A Priority without an entry, including null, throws.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int priorityValue) {
        Priority priority = (Priority) valueToPriority.get(priorityValue);
        if (priority != null) {
            return priority;
        }
        // For example, fromValue(2) gives HIGHEST, while 3 or -1 throws.
        throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
    }
}
