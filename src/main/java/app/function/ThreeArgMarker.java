package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks three arguments.
 */
public interface ThreeArgMarker extends FunctionBase {
}
