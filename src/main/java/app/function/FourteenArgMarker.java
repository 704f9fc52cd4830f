package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks fourteen arguments.
 */
public interface FourteenArgMarker extends FunctionBase {
}
