package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks five arguments.
 */
public interface FiveArgMarker extends FunctionBase {
}
