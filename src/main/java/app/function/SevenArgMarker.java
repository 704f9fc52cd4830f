/*
 * Extends Kotlin's FunctionBase and declares no further members of its own.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface SevenArgMarker extends FunctionBase {
}
