package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks eight arguments.
 */
public interface EightArgMarker extends FunctionBase {
}
