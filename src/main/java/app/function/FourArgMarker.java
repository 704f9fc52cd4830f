package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks four arguments.
 */
public interface FourArgMarker extends FunctionBase {
}
