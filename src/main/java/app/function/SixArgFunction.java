/*
 * Kotlin function type whose invoke takes six Objects and returns an Object.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface SixArgFunction extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
