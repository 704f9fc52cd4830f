/*
 * Extends Kotlin's FunctionBase and adds no methods or fields of its own.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface ThreeArgMarker extends FunctionBase {
}
