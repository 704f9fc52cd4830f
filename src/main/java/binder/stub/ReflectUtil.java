/*
 * Looks up a declared static method by name on a class and invokes it with a null receiver. Any
 * failure is rethrown unchanged, checked or not.
 */
package binder.stub;

/**
 * Calls static methods by reflection
 */
public abstract class ReflectUtil {
    public static Object invokeIsolated(Class clazz, String method, MethodArg... args) {
        // The fixed name isIsolated is passed with a null target, so the method argument is not
        // used.
        return invokeStatic(clazz, "isIsolated", null, false, args);
    }

    private static Object invokeStatic(Class clazz, String method, Object target, boolean flag, MethodArg... args) {
        try {
            int length = args.length;
            Class[] types = new Class[length];
            Object[] values = new Object[length];
            if (args.length > 0) {
                MethodArg arg = args[0];
                throw new NullPointerException();
            }
            // The null receiver means only a static method works here. With no args, both arrays
            // are empty and a no-parameter method is matched.
            return clazz.getDeclaredMethod(method, types).invoke(null, values);
        } catch (Throwable t) {
            // sneakyThrow never returns, so this throw only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
