/*
 * Contract for reading and writing untyped maps under string keys.
 */
package com.evsatec.soundtest.components;

import java.util.Map;

public interface DataStore {
    Map read(String key);
    void write(String key, Map data);
    void kill();
}
