/*
 * Kotlin function type whose invoke takes no arguments and returns an Object.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface ZeroArgFunction extends FunctionBase {
    Object invoke();
}
