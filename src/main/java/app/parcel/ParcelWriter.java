/*
 * Lays out a Parcel as a run of fields, each headed by two ints: the byte size, then the id.
 * setOutputField writes a header with a zero size and patches the previous field's size when the
 * next field opens. readField walks the headers from nextRead, jumping by those sizes.
 * createSubParcel makes a nested reader over the field just found, sharing the parcel and the
 * three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.MutableRegistry;

import util.MathUtils;

public final class ParcelWriter extends ParcelReaderBase {

    public final Parcel parcel;

    public final String prefix;

    public final int offset;

    public final int end;
    public int nextRead;
    public final SparseIntArray positionLookup = new SparseIntArray();
    /**
     * A value of -1 means no field is open yet, so the first setOutputField has no earlier size to
     * back-fill.
     */
    public int writeFieldId = -1;
    public int readFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new MutableRegistry(), new MutableRegistry(), new MutableRegistry());
    }

    @Override
    public final ParcelWriter createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int position = this.nextRead;
        // A header at 100 with size 40 leaves nextRead at 140 and the data position at 108, so the
        // child reader spans 108 to 140. If no field has been read yet, nextRead still equals
        // offset and the parent's end is kept.
        return new ParcelWriter(parcel, dataPosition, position == this.offset ? this.end : position, MathUtils.join(new StringBuilder(), this.prefix, "  "), this.readCache, this.writeCache, this.parcelizerCache);
    }

    /** Skips forward through the (size, id) field headers until the requested id is reached. */
    @Override
    public final boolean readField(int i) {
        while (this.nextRead < this.end) {
            if (this.readFieldId == i) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9", and fields must be
            // requested in that string order.
            if (String.valueOf(this.readFieldId).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            int position = this.nextRead;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(position);
            int readInt = parcel.readInt();
            this.readFieldId = parcel.readInt();
            this.nextRead += readInt;
        }
        // This final check catches a match in the last header read before the scan reached end.
        return this.readFieldId == i;
    }

    /** Back-fills the size of the previous field, then writes the header of the new one. */
    @Override
    public final void setOutputField(int i) {
        int previousField = this.writeFieldId;
        SparseIntArray sparseIntArray = this.positionLookup;
        Parcel parcel = this.parcel;
        if (previousField >= 0) {
            int start = sparseIntArray.get(previousField);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(start);
            // The stored size counts from the header's start, so it includes the 8 header bytes
            // and nextRead += size lands exactly on the following header.
            parcel.writeInt(dataPosition - start);
            parcel.setDataPosition(dataPosition);
        }
        this.writeFieldId = i;
        sparseIntArray.put(i, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(i);
    }

    public ParcelWriter(Parcel parcel, int offset, int end, String prefix, MutableRegistry readCache, MutableRegistry writeCache, MutableRegistry parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.offset = offset;
        this.end = end;
        this.nextRead = offset;
        this.prefix = prefix;
    }
}
