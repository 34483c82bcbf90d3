/*
 * Reads short values from a ByteBuffer at offsets relative to tablePos; the constructor also
 * creates the shared TableBuffer in TableRegistry if none exists yet.
 */
package table;

import java.nio.ByteBuffer;

public class TableReader {

    public ByteBuffer buffer;
    public int rootOffset;
    public int tablePos;
    public int vtableLength;

    public TableReader() {


        if (TableRegistry.sharedTable == null) {

            TableRegistry.sharedTable = new TableBuffer();
        }
    }

    public final int getShortField(int offset) {

        // Offsets at or past vtableLength read as 0. With vtableLength 6, offset 6 gives 0, while
        // offset 4 reads the short at tablePos + 4.
        if (offset < vtableLength) {

            return buffer.getShort(tablePos + offset);

        }
        return 0;
    }

}
