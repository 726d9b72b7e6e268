/*
 * Stands in for ExoPlayer's ParsableByteArray: bytes with a read position.
 */
package k1;

public class m_2 {
    private final byte[] data;
    private int position;

    public m_2(byte[] data) {
        this.data = data;
    }

    // setPosition
    public void F(int position) {
        this.position = position;
    }

    // bytesLeft
    public int a() {
        return data.length - position;
    }

    // readInt, big-endian
    public int g() {
        return (t() << 24) | (t() << 16) | (t() << 8) | t();
    }

    // readUnsignedByte
    public int t() {
        return data[position++] & 0xFF;
    }

    // readBytes
    public void e(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
