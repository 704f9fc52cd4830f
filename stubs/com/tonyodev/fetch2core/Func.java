// Stands in for the Fetch2 download library's callback type com.tonyodev.fetch2core.Func
// (not served by any registry); own code, written from the callers in this project.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
