package app.function;

import app.lang.FunctionBase;

/**
 * Declares nothing beyond FunctionBase; the type alone marks six arguments.
 */
public interface SixArgMarker extends FunctionBase {
}
