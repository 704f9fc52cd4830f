package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks nine arguments.
 */
public interface NineArgMarker extends FunctionBase {
}
