/*
 * Value key whose equality and hash depend only on code and name, which are compared through
 * ObjectEquality.
 */
package collect;

import app.signin.ipc.ObjectEquality;

public final class ClientKey implements com.google.android.gms.common.api.a_2.d_2 {
    public final int code;
    public final String name;

    /**
     * The data argument is not stored, so two keys that differ only in data are equal.
     */
    ClientKey(int code, String name, byte[] data) {
        this.code = code;
        this.name = name;
    }

    /**
     * The builder is started with a null argument.
     */
    public static ClientKeyBuilder newBuilder() {
        return new ClientKeyBuilder(null);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClientKey)) {
            return false;
        }
        ClientKey that = (ClientKey) other;
        return this.code == that.code && ObjectEquality.equal(this.name, that.name);
    }

    @Override
    public final int hashCode() {
        return ObjectEquality.hash(this.code, this.name);
    }
}
