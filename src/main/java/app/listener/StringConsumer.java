/*
 * Single-method callback that receives one string value.
 */
package app.listener;

public interface StringConsumer {
    void accept(String level);
}
