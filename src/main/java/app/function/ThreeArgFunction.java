/*
 * Kotlin function type whose invoke takes three Objects and returns an Object.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface ThreeArgFunction extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
