/*
 * Stores the callback that BaseAdLoader.load hands in, for the listener subclasses to read.
 */
package app.ads2;

public abstract class AdCallbackHolder {
    protected L7.b_2 callback ;

    public void setCallback(L7.b_2 callback) {
        this.callback = callback;
    }
}
