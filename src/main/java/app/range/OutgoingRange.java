/*
 * Marks a Range as outgoing, the kind RangeSink.sendRequest accepts; it adds no members.
 */
package app.range;

public interface OutgoingRange extends Range {
}
