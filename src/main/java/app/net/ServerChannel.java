/*
 * Base type for a server-side channel: subclasses bind, accept connections, write bytes and close,
 * and accept wraps acceptChannel so a null connection becomes a protocol error. Two static helpers
 * read values framed with a leading marker byte from a ByteBuffer, where marker 0 means a value
 * follows and any other marker means none.
 */
package app.net;

import android.view.inputmethod.ExtractedText;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ServerChannel {

    /**
     * Callers can rely on a non-null connection; a subclass returning null raises
     * ProtocolException2 instead.
     */
    public final hd.Connection accept() throws hd.ProtocolException2 {
        hd.Connection connection = acceptChannel();
        if (null == connection)
            throw new hd.ProtocolException2("accept() may not return NULL");
        return connection;
    }

    public abstract void bind();
    public abstract hd.Connection acceptChannel() throws hd.ProtocolException2;
    public abstract void write(byte[] buffer, int offset, int length) throws IOException;
    /**
     * No-op by default; subclasses that buffer writes can override it.
     */
    public void flush() {}
    public abstract void close();

    /**
     * Framing is one marker byte, a four-byte length in the buffer's byte order, then that many
     * bytes; with marker 0 and length 3 followed by 'a','b','c' this returns "abc".
     */
    public static String readString(ByteBuffer byteBuffer) {
        int marker = byteBuffer.get();
        if (marker != 0) {
            // Only the marker byte is consumed here, so the buffer sits just after it.
            return null;
        } else{
            int length = byteBuffer.getInt();
            byte[] bytes = new byte[length];
            byteBuffer.get(bytes, 0, length);
            // Decoded with the platform default charset.
            return new String(bytes);
        }
    }

    // The parsed text is not returned; only the buffer position advances.
    public static void readExtractedText(ByteBuffer byteBuffer) {
        // Same marker rule as readString: a non-zero marker consumes one byte and nothing else.
        int marker = byteBuffer.get();
        if (marker != 0) {
            return;
        } else{
            ExtractedText text = new ExtractedText();
            // The text is read with readString's own framing, so it carries its own marker byte.
            CharSequence content = readString(byteBuffer);
            text.text = content;
            // Six four-byte ints follow the text in this fixed order; reading them in any other
            // order would misplace every later field.
            text.startOffset = byteBuffer.getInt();
            text.partialStartOffset = byteBuffer.getInt();
            text.partialEndOffset = byteBuffer.getInt();
            text.selectionStart = byteBuffer.getInt();
            text.selectionEnd = byteBuffer.getInt();
            text.flags = byteBuffer.getInt();
        }
    }

}
