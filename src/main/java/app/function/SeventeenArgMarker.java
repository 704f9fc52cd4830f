package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks seventeen arguments.
 */
public interface SeventeenArgMarker extends FunctionBase {
}
