/*
 * Wraps a message body that is either a String or a byte array, tagged by an int code fixed at
 * construction. The accessor checks that tag, so reading the wrong form throws instead of
 * returning the null field.
 */
package app.webview;

import java.util.Objects;

public class TypedPayload {
    private final String stringData;
    private final byte[] bufferData;
    private final PayloadHandler[] handlers;
    /**
     * Type tag: 0 for the String form, 1 for the byte array form. checkType compares requested
     * codes against it.
     */
    private final int dataType;

    public TypedPayload(String data, PayloadHandler[] handlers) {
        this.stringData = data;
        this.bufferData = null;
        this.handlers = handlers;
        this.dataType = 0; // String
    }

    public TypedPayload(byte[] data, PayloadHandler[] handlers) {
        // Only the byte-array form rejects null; the String constructor stores whatever it is
        // given, null included.
        Objects.requireNonNull(data);
        this.bufferData = data;
        this.stringData = null;
        this.handlers = handlers;
        this.dataType = 1; // ArrayBuffer
    }

    private void checkType(int type) {
        if (type != this.dataType) {
            // Example: calling getString on a payload built from a byte array gives "ArrayBuffer
            // expected, but got String".
            throw new IllegalStateException("Wrong data accessor type detected. " + this.typeName(this.dataType) + " expected, but got " + this.typeName(type));
        }
    }

    private String typeName(int type) {
        switch (type) {
            case 0:
                return "String";
            case 1:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getString() {
        this.checkType(0);
        return this.stringData;
    }
}
