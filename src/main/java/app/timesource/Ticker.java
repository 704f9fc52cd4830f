/*
 * Declares a single source of long tick readings.
 */
package app.timesource;

public interface Ticker {
	long readTicks();
}
