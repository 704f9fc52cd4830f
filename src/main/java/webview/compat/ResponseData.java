/*
 * Holds a message payload that is either text or bytes, plus optional ports. A kind tag set by the
 * constructor makes getText throw IllegalStateException when the object was built from bytes.
 */
package webview.compat;

import java.util.Objects;

public class ResponseData {

    /**
     * 0 means String data and 1 means byte data; kindName maps these for error text.
     */
    private final int kind;

    private final String text;
    private final byte[] bytes;
    private final MessagePort[] ports;

    public ResponseData(String data, MessagePort[] ports) {
        this.text = data;
        this.bytes = null;
        this.ports = ports;
        this.kind = 0;
    }

    public ResponseData(byte[] data, MessagePort[] ports) {
        // Only the byte constructor rejects null data; the text constructor accepts null.
        Objects.requireNonNull(data);
        this.bytes = data;
        this.text = null;
        this.ports = ports;
        this.kind = 1;
    }

    private void checkKind(int accessorKind) {
        // Calling getText on a byte-built object gives the message "ArrayBuffer expected, but got
        // String".
        if (accessorKind != kind) {
            throw new IllegalStateException(
                    "Wrong data accessor type detected. "
                            + kindName(kind)
                            + " expected, but got "
                            + kindName(accessorKind));
        }
    }

    private String kindName(int value) {
        switch (value) {
            case 0:
                return "String";
            case 1:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getText() {
        checkKind(0);
        return text;
    }

    public MessagePort[] getPorts() {
        return ports;
    }
}
