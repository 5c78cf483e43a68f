/*
 * Reads bytes from a file stream into a reusable 8192-byte buffer and splits them into lines that
 * end in a newline byte, dropping one carriage return just before it. A line that spans several
 * reads is gathered in a growing byte stream. readLine and close lock on the stream, and close
 * marks the reader closed by setting the buffer to null.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    public int end;
    public final InputStream in;
    public int pos;

    public LineReader(FileInputStream fileInputStream, Charset charset) {
        // A null charset is rejected with a NullPointerException before any field is set.
        if (charset == null) {
            throw null;
        }
        // Any charset other than the one equal to IoUtils.CHARSET is refused.
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = fileInputStream;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public final String readLine() throws IOException {
        // Locking on the stream makes readLine and close exclusive, so close cannot null the
        // buffer in the middle of a read.
        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            int start = this.pos;
            // The buffer is refilled only when every byte up to end has been consumed; end of
            // stream throws EOFException instead of returning null, so callers must catch it to
            // stop.
            if (start >= this.end) {
                InputStream inputStream = this.in;
                byte[] buffer = this.buf;
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }
            // Fast path: the line ends inside the bytes already buffered.
            for (int index = this.pos; index != this.end; index++) {
                byte[] buffer = this.buf;
                if (buffer[index] == 10) {
                    int lineStart = this.pos;
                    int lineEnd = index;
                    // A carriage return is stripped only when it directly precedes the newline in
                    // this buffer: for "ab\r\n" the line is "ab", and for a bare "\n" the check is
                    // skipped.
                    if (index != lineStart) {
                        int previous = index - 1;
                        if (buffer[previous] == 13) {
                            lineEnd = previous;
                        }
                    }
                    String line = new String(buffer, lineStart, lineEnd - lineStart, this.charset.name());
                    this.pos = index + 1;
                    return line;
                }
            }
            // Collects a line that spans several reads; a trailing carriage return is dropped.
            ByteArrayOutputStream output = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                @Override
                public final String toString() {
                    int length = this.count;
                    if (length > 0 && this.buf[length - 1] == 13) {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] buffer = this.buf;
                int current = this.pos;
                output.write(buffer, current, this.end - current);
                // Setting end to -1 before the read means that if read throws, a later call sees
                // pos >= end and refills instead of appending the same bytes again.
                this.end = -1;
                InputStream inputStream = this.in;
                byte[] readBuffer = this.buf;
                int read = inputStream.read(readBuffer, 0, readBuffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
                // Bytes before the newline in the new chunk are appended; a carriage return left
                // at the end of the earlier chunk is removed by the overridden toString.
                for (int index = 0; index != this.end; index++) {
                    byte[] chunk = this.buf;
                    if (chunk[index] == 10) {
                        int lineStart = this.pos;
                        if (index != lineStart) {
                            output.write(chunk, lineStart, index - lineStart);
                        }
                        this.pos = index + 1;
                        return output.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }
}
