package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks eleven arguments.
 */
public interface ElevenArgMarker extends FunctionBase {
}
