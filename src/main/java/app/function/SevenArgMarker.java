package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks seven arguments.
 */
public interface SevenArgMarker extends FunctionBase {
}
