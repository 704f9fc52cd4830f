/*
 * Holds a control code and a URL in final public fields. Each of the three interface methods
 * forwards to a static method on x_2, passing this entry. toString prints both fields.
 */
package app.ait;

import a0.s_2;
import a0.w_2;
import a0.x_2;
import a0.y_2;

// Application information table entry: control code and application URL.
public final class AitEntry implements y_2.a_2 {
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public s_2 a() {
        return x_2.b(this);
    }

    @Override
    public void b(w_2.b_2 builder) {
        x_2.c(this, builder);
    }

    @Override
    public byte[] c() {
        return x_2.a(this);
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }
}
