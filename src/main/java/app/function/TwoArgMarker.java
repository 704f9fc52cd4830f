package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks two arguments.
 */
public interface TwoArgMarker extends FunctionBase {
}
