package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks sixteen arguments.
 */
public interface SixteenArgMarker extends FunctionBase {
}
