/*
 * Describes a range as a payload plus start, end and alternate three-argument functions.
 */
package app.range;

import app.function.ThreeArgFunction;

public interface Range {

    ThreeArgFunction getStart();

    Object getPayload();

    ThreeArgFunction getEnd();

    ThreeArgFunction getAlternate();
}
