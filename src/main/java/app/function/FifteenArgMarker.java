package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks fifteen arguments.
 */
public interface FifteenArgMarker extends FunctionBase {
}
