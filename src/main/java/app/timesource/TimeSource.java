/*
 * Declares one method that returns a Kotlin TimeMark for the current moment.
 */
package app.timesource;

import kotlin.time.TimeMark;

public interface TimeSource {
	TimeMark markNow();
}
