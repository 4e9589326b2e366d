/*
 * Reads one emoji's metadata record from a flatbuffer-style table in a SourceHolder, where index
 * selects an entry in the root's vector of record offsets. getTable positions a per-thread Cursor
 * on that record. The other methods read its fields through vtable offsets: the length and the
 * elements of an int vector, plus an int id that toString prints. Because the Cursor is shared per
 * thread, each reader calls getTable again before reading, and a Cursor a caller holds is moved by
 * the next getTable call on that thread.
 */
package app.runnable;

import java.nio.ByteBuffer;

import app.work.SourceHolder;
import flatbuffer.Cursor;
import flatbuffer.RootTable;

public final class EmojiMetadata {

    /**
     * One Cursor per thread, shared by every EmojiMetadata on that thread, so lookups allocate no
     * Cursor after the first one.
     */
    public static final ThreadLocal<Cursor> threadCache = new ThreadLocal<>();

    public final SourceHolder source;
    public final int index;

    public final int getCodepoint(int offset) {
        Cursor start = getTable();
        int offsetStart = start.offset(16);
        if (offsetStart != 0) {
            ByteBuffer buffer = (ByteBuffer) start.buffer;
            int vectorPos = offsetStart + start.pos;
            // The int at the field is a relative offset to the vector; element address is that
            // target + 4 + offset*4. Example: a field at 100 holding 20 puts the length at 120 and
            // element 2 at 120 + 4 + 8 = 132.
            return buffer.getInt((offset * 4) + buffer.getInt(vectorPos) + vectorPos + 4);
        }
        return 0;
    }

    public final int getCodepointCount() {
        Cursor start = getTable();
        int offsetStart = start.offset(16);
        if (offsetStart != 0) {
            int vectorPos = offsetStart + start.pos;
            // Follows the relative offset to the vector, whose first int is its element count.
            int lengthPos = ((ByteBuffer) start.buffer).getInt(vectorPos) + vectorPos;
            return ((ByteBuffer) start.buffer).getInt(lengthPos);
        }
        return 0;
    }

    public volatile int initState = 0;

    public EmojiMetadata(final SourceHolder source, final int index) {
        this.source = source;
        this.index = index;
    }

    public final Cursor getTable() {
        Cursor info = threadCache.get();
        if (info == null) {
            info = new Cursor();
            threadCache.set(info);
        }

        RootTable mapRoot = (RootTable) this.source.table;

        int mapOffset = mapRoot.offset(6);
        // When the root has no field at offset 6, the cursor is not repositioned.
        if (mapOffset != 0) {
            int mapStart = mapOffset + mapRoot.pos;
            // Skips the vector's length word to reach element 0. Example: mapStart 40 holding 8
            // puts element 0 at 52, so index 3 reads its offset at 64.
            int mapVectorStart = ((ByteBuffer) mapRoot.buffer).getInt(mapStart) + mapStart + 4;
            int metaOffset = mapVectorStart + index * 4;
            // Each element is an offset relative to its own position: an int of 100 at 64 puts the
            // record at 164.
            int metaRef = metaOffset + ((ByteBuffer) mapRoot.buffer).getInt(metaOffset);
            ByteBuffer metaBB = (ByteBuffer) mapRoot.buffer;
            info.buffer = metaBB;
            if (metaBB != null) {
                info.pos = metaRef;
                // The record's first int is subtracted from its position to find its vtable, whose
                // first short is the vtable length the offset lookups check against.
                info.vtablePos = metaRef - metaBB.getInt(metaRef);
                info.vtableLen = ((ByteBuffer) info.buffer).getShort(info.vtablePos);
            } else {
                info.pos = 0;
                info.vtablePos = 0;
                info.vtableLen = 0;
            }
        }

        return info;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append(super.toString());
        b.append(", id:");
        Cursor start = getTable();
        int offsetStart = start.offset(4);
        if (offsetStart != 0) {
            // The id field at vtable offset 4 is printed in hex, or 0 when the field is absent.
            b.append(Integer.toHexString(((ByteBuffer) start.buffer).getInt(offsetStart + start.pos)));
        } else {
            b.append(Integer.toHexString(0));
        }
        b.append(", codepoints:");
        int codepointCount = getCodepointCount();
        // Each element is fetched with getCodepoint, which repositions the shared cursor on every
        // call.
        for (int i = 0; i < codepointCount; i++) {
            b.append(Integer.toHexString(getCodepoint(i))).append(" ");
        }
        return b.toString();
    }
}
