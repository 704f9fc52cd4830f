/*
 * Extends Kotlin's FunctionBase without declaring any further members at all.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface ElevenArgMarker extends FunctionBase {
}
