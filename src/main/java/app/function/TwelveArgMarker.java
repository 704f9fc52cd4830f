package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks twelve arguments.
 */
public interface TwelveArgMarker extends FunctionBase {
}
