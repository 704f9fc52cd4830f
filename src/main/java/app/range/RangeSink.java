/*
 * A two-way channel: requests go out with a one-argument callback, and responses go out with a
 * two-argument callback.
 */
package app.range;

import app.function.OneArgFunction;
import app.function.TwoArgFunction;

public interface RangeSink {

    void sendResponse(IncomingRange response, TwoArgFunction callback);

    void sendRequest(OutgoingRange request, OneArgFunction callback);
}
