package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks thirteen arguments.
 */
public interface ThirteenArgMarker extends FunctionBase {
}
