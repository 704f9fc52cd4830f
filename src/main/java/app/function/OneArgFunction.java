package app.function;

import app.lang.FunctionBase;

/**
 * Takes one untyped argument and returns an untyped result to cast.
 */
public interface OneArgFunction extends FunctionBase {
    Object invoke(Object arg1);
}
