/*
 * Kotlin function type whose invoke takes two Objects and returns an Object.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface TwoArgFunction extends FunctionBase {
    Object invoke(Object arg1, Object arg2);
}
