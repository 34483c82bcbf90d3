/*
 * Rebuilds a ConnectionOptions object from a parcel written as a sequence of tagged fields. It
 * first reads the object header to find where the object ends, then reads one field header at a
 * time until it reaches that end. A boolean is read for id 1 and longs for ids 2 and 3. Any other
 * id is skipped, so newer writers with extra fields still parse. Fields that never appear keep
 * their defaults of false or 0.
 */
package app.gms.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean field1 = false;
        int end = ParcelReader.validateObjectHeader(parcel);
        long field3 = 0;
        long field2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id; the full header is still passed on
            // so the reader can work out the field's size.
            int fieldId = readInt & 65535;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        field3 = ParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    field2 = ParcelReader.readLong(parcel, readInt);
                }
            } else {
                field1 = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the end offset found from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        // Field 3 goes before field 2 here, so the constructor's second argument comes from id 3
        // and its third from id 2.
        return new ConnectionOptions(field1, field3, field2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionOptions[size];
    }
}
