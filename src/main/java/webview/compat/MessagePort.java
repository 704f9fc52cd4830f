/*
 * Abstract wrapper that exposes a platform WebMessagePort, plus an empty nested callback base.
 */
package webview.compat;

import android.webkit.WebMessagePort;

public abstract class MessagePort {

    public abstract static class PortCallback {
    }

    public abstract WebMessagePort getPort();
}
