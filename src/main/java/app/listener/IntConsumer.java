/*
 * Single-method callback that receives an int value.
 */
package app.listener;

public interface IntConsumer {
    void accept(int i);
}
