/*
 * Extends Kotlin's FunctionBase without adding any members of its own.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface TwelveArgMarker extends FunctionBase {
}
