/*
 * Receives GrowingBone data through emit, reports through matches whether it fits a key and a
 * type, finishes with complete, and exposes its ExecutionContext.
 */
package app.range;

import context.ExecutionContext;

import handles.GrowingBone;

public interface Subscriber {
    void emit(GrowingBone data);

    boolean matches(Object key, Object type);

    void complete(Object status);

    ExecutionContext getContext();
}
