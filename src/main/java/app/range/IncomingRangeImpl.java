/*
 * Holds a payload and three ThreeArgFunction values in final fields and returns them unchanged
 * from the Range getters. It does no checks and supplies no defaults, so a null argument comes
 * back as null.
 */
package app.range;

import app.function.ThreeArgFunction;

public final class IncomingRangeImpl implements IncomingRange {
    private final Object payload;
    private final ThreeArgFunction start;
    private final ThreeArgFunction alternate;
    private final ThreeArgFunction end;

    /**
     * Argument order is payload, start, alternate, end, which differs from the getter order in
     * Range, so swapping alternate and end still compiles.
     */
    public IncomingRangeImpl(Object payload, ThreeArgFunction start, ThreeArgFunction alternate, ThreeArgFunction end) {
        this.payload = payload;
        this.start = start;
        this.alternate = alternate;
        this.end = end;
    }

    @Override
    public ThreeArgFunction getStart() {
        return start;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public ThreeArgFunction getEnd() {
        return end;
    }

    @Override
    public ThreeArgFunction getAlternate() {
        return alternate;
    }
}
