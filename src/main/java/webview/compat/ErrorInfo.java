/*
 * Abstract error value that pairs an integer code with a message.
 */
package webview.compat;

public abstract class ErrorInfo {
    public abstract int getErrorCode();

    public abstract CharSequence getMessage();
}
