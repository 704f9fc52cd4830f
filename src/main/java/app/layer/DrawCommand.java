/*
 * Pairs a draw Runnable with the integer layer it is sorted by; run executes the Runnable, and
 * describe reports the Runnable's toString, not the label.
 */
package app.layer;

public class DrawCommand {
    private Runnable action;
    private String label;
    private int layer;

    public DrawCommand(int layer, Runnable action) {
        this.layer = layer;
        this.action = action;
    }

    public void run() {
        action.run();
    }

    public String describe() {
        return this.action.toString();
    }

    public int getLayer() {
        return layer;
    }

    public DrawCommand(int layer, Runnable action, String label) {
        this.action = action;
        this.layer = layer;
        this.label = label;
    }

}
