/*
 * Kotlin function type whose invoke takes one Object and returns an Object.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;

public interface OneArgFunction extends FunctionBase {
    Object invoke(Object arg1);
}
