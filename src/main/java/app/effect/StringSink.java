/*
 * Callback that receives a single string.
 */
package app.effect;

public interface StringSink {
    void accept(String str);
}
