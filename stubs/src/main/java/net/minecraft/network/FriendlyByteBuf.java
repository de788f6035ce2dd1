// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a packet's bytes, written and then read back.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readAt;

    /** Seven bits a byte, low bits first; the top bit says that more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) written.write(value & 0x7F | 0x80);
        written.write(value);
        return this;
    }

    /** The UTF-8 length as a varint, then the bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf.length).written.writeBytes(utf);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes()[readAt++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public String m_130277_() {
        int length = m_130242_();
        readAt += length;
        return new String(bytes(), readAt - length, length, StandardCharsets.UTF_8);
    }

    private byte[] bytes() { return bytes != null ? bytes : (bytes = written.toByteArray()); }
}
