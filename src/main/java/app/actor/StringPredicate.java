/*
 * A single-method string check that can be used as a lambda target.
 */
package app.actor;

public interface StringPredicate {
    boolean test(String s);
}
