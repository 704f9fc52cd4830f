/*
 * Wraps three values in an unmodifiable, null-rejecting list through ListBuilder.
 */
package app.audio;

import java.util.List;

public abstract class Lists {
    public static List listOf(Object first, Object second, Object third) {
        return ListBuilder.copyToList(new Object[]{first, second, third});
    }
}
