/*
 * Keeps name-to-implementation tables for one-, two- and three-argument functions plus named
 * constants, all keyed by lowercased name, and fills them with Math-based built-ins on
 * construction. Lookups lowercase the name again, so case never matters. ExpressionEvaluator asks
 * isConstant, isTernary and isBinary in that order and treats any other known name as a
 * one-argument function.
 */
package app.expr;

import java.util.HashMap;
import java.util.Map;

public class FunctionRegistry
{
    /**
     * There is one table per arity; a name may appear in more than one table, and the evaluator's
     * check order then decides which entry is used.
     */
    private final Map<String, UnaryFunction> unaryFunctions = new HashMap<>();
    private final Map<String, BinaryFunction> binaryFunctions = new HashMap<>();
    private final Map<String, TernaryFunction> ternaryFunctions = new HashMap<>();
    private final Map<String, Float> constants = new HashMap<>();

    public FunctionRegistry()
    {
        registerBuiltins();
    }

    public static FunctionRegistry create()
    {
        return new FunctionRegistry();
    }

    private void registerBuiltins()
    {
        registerUnary("sin", Math::sin);
        registerUnary("cos", Math::cos);
        registerUnary("tan", Math::tan);
        registerUnary("asin", Math::asin);
        registerUnary("acos", Math::acos);
        registerUnary("atan", Math::atan);
        registerUnary("exp", Math::exp);
        registerUnary("log", Math::log);
        registerUnary("log10", Math::log10);
        registerUnary("sqrt", Math::sqrt);
        registerUnary("cbrt", Math::cbrt);
        registerUnary("abs", Math::abs);
        registerUnary("ceil", Math::ceil);
        registerUnary("floor", Math::floor);
        // Math.round(double) returns a long, which is widened back to double.
        registerUnary("round", x -> Math.round(x));
        registerUnary("sinh", Math::sinh);
        registerUnary("cosh", Math::cosh);
        registerUnary("tanh", Math::tanh);
        registerUnary("signum", Math::signum);
        registerUnary("deg", Math::toDegrees);
        registerUnary("rad", Math::toRadians);
        // random(x) gives a value in [0, x); randomint truncates that value toward zero; rand
        // ignores its argument.
        registerUnary("random", x -> Math.random() * x);
        registerUnary("randomint", x -> (int)(Math.random() * x));
        registerUnary("rand", a -> Math.random());
        // The stored value is drawn once and only makes randombool a known constant name;
        // getConstant draws a fresh value on every call instead.
        putConstant("randombool", Math.random() < 0.5 ? 1 : 0);
        // Example: randomrange(2, 6) returns 2 + r*4 for r in [0, 1).
        registerBinary("randomrange", (min, max) -> min + Math.random() * (max - min));
        registerBinary("pow", Math::pow);
        registerBinary("min", Math::min);
        registerBinary("max", Math::max);
        registerBinary("atan2", Math::atan2);
        registerTernary("lerp", (start, end, t) -> start + (end - start) * t);
        // Example: clamp(5, 0, 3) takes min(3, 5) = 3 and then max(0, 3) = 3; when min exceeds max
        // the result is min.
        registerTernary("clamp", (value, min, max) -> Math.max(min, Math.min(max, value)));
        // Stored as float, so pi() returns the float-rounded value of Math.PI.
        putConstant("PI", (float)Math.PI);
        putConstant("E", (float)Math.E);
    }

    private void putConstant(String name, float val)
    {
        constants.put(name.toLowerCase(), val);
    }

    public double applyUnary(String name, double value)
    {
        UnaryFunction func = unaryFunctions.get(name.toLowerCase());
        if (func == null)
        {
            throw new IllegalArgumentException("Unknown function: " + name);
        }
        return func.apply(value);
    }

    public double applyTernary(String name, double x, double y, double z)
    {
        TernaryFunction func = ternaryFunctions.get(name.toLowerCase());
        if (func == null)
        {
            throw new IllegalArgumentException("Unknown three-argument function: " + name);
        }
        return func.apply(x, y, z);
    }

    public double applyBinary(String name, double x, double y)
    {
        BinaryFunction func = binaryFunctions.get(name.toLowerCase());
        if (func == null)
        {
            throw new IllegalArgumentException("Unknown two-argument function: " + name);
        }
        return func.apply(x, y);
    }

    /**
     * Throws IllegalArgumentException for null or unknown names.
     */
    public Float getConstant(String name)
    {
        if (name != null && "randombool".equals(name.toLowerCase()))
            return Math.random() < 0.5 ? 1f : 0f;
        if (name != null && isConstant(name.toLowerCase()))
            return constants.get(name.toLowerCase());
        else
            throw new IllegalArgumentException("Unknown function: " + name);
    }

    public boolean hasFunction(String name)
    {
        String key = name.toLowerCase();
        return unaryFunctions.containsKey(key) || binaryFunctions.containsKey(key) ||
               ternaryFunctions.containsKey(key) || constants.containsKey(key);
    }

    public boolean isConstant(String name)
    {
        return constants.containsKey(name.toLowerCase());
    }

    public boolean isTernary(String name)
    {
        return ternaryFunctions.containsKey(name.toLowerCase());
    }

    public boolean isBinary(String name)
    {
        return binaryFunctions.containsKey(name.toLowerCase());
    }

    /**
     * Registering an existing name in the same table replaces the earlier function.
     */
    public void registerUnary(String name, UnaryFunction func)
    {
        unaryFunctions.put(name.toLowerCase(), func);
    }

    public void registerTernary(String name, TernaryFunction fn)
    {
        ternaryFunctions.put(name.toLowerCase(), fn);
    }

    public void registerBinary(String name, BinaryFunction fn)
    {
        binaryFunctions.put(name.toLowerCase(), fn);
    }

    @FunctionalInterface
    public interface UnaryFunction
    {
        double apply(double value);
    }

    @FunctionalInterface
    public interface BinaryFunction
    {
        double apply(double x, double y);
    }

    @FunctionalInterface
    public interface TernaryFunction
    {
        double apply(double x, double y, double z);
    }
}
