/*
 * Single-method test that accepts or rejects a given string.
 */
package app.listener;

public interface StringPredicate {
    boolean test(String s);
}
