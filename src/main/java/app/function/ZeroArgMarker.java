package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks zero arguments.
 */
public interface ZeroArgMarker extends FunctionBase {
}
