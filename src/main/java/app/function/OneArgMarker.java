package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks one argument.
 */
public interface OneArgMarker extends FunctionBase {
}
