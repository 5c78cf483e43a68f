package app.buffer;

import view.ViewFinder;

import java.nio.ByteBuffer;

public class TableReader {
    public ByteBuffer buffer;
    public int position;
    public int tableStart;
    public int vtableLength;

    public TableReader() {
        // Make sure the shared instance exists before any table is read.
        if (ViewFinder._instance == null) {
            ViewFinder._instance = new ViewFinder();
        }
    }

    // Returns the vtable entry at the given byte offset, or 0 when it lies past the vtable.
    public final int getFieldOffset(int i) {
        if (i < this.vtableLength) {
            return this.buffer.getShort(this.tableStart + i);
        }
        return 0;
    }

    public final void reset(int buf_position, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.position = buf_position;
            // The int at the table position is a signed distance back to the vtable: position 100
            // holding 12 gives tableStart 88.
            this.tableStart = buf_position - byteBuffer.getInt(buf_position);
            this.vtableLength = this.buffer.getShort(this.tableStart);
            return;
        }
        // With no buffer, vtableLength 0 makes getFieldOffset return 0 for any non-negative
        // offset.
        this.position = 0;
        this.tableStart = 0;
        this.vtableLength = 0;
    }
}
