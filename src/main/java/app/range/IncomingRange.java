/*
 * Marks a Range as incoming, the kind RangeSink.sendResponse accepts; it adds no members.
 */
package app.range;

public interface IncomingRange extends Range {
}
