/*
 * Stands in for data transport's uptime clock (the kind picks the clock; the store does not read
 * it here).
 */
package app.bridge.codec;

public class CodecSource {
    public final int kind;

    public CodecSource(int kind) {
        this.kind = kind;
    }
}
