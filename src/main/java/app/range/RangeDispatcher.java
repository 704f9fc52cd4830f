/*
 * Static helper that builds an OutgoingRange from a request id through ParameterType and sends it,
 * with the callback, through the given RangeSink.
 */
package app.range;

import app.function.OneArgFunction;

public abstract class RangeDispatcher {

    public static final void dispatch(RangeSink source, long requestId, OneArgFunction callback) {
        source.sendRequest(new ParameterType(requestId).build(), callback);
    }
}
