package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks ten arguments.
 */
public interface TenArgMarker extends FunctionBase {
}
