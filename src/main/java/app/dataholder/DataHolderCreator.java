/*
 * Rebuilds a DataHolder from a parcel written as a sized object of tagged fields. The loop reads
 * field headers until the end position taken from the object header, keeps fields 1 to 4 and 1000,
 * and skips every other id. It then fills the holder's name-to-index bundle and its per-window row
 * offsets.
 */
package app.dataholder;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import app.parcel.ParcelReader;

/**
 * Parcelable.Creator para {@link DataHolder}. Desserializa os campos:
 * colunas (string[]), janelas de cursor (CursorWindow[]), status code, metadata Bundle e versão.
 */
public final class DataHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int n = ParcelReader.readObjectHeader(parcel);
    String[] arr2 = null;
    Bundle bundle = null;
    CursorWindow[] arr = null;
    int n2 = 0;
    int n3 = 0;
    while (parcel.dataPosition() < n) {
      int header = parcel.readInt();
      // The low 16 bits of each field header carry the field id.
      char fieldId = (char) (header & 0xFFFF);
      if (fieldId == 1) {
        int len = ParcelReader.readSize(parcel, header);
        int pos = parcel.dataPosition();
        if (len == 0) {
          arr2 = null;
        } else {
          arr2 = parcel.createStringArray();
          // Jumps to the declared end of the field, whatever the array read actually consumed.
          parcel.setDataPosition(pos + len);
        }
      } else if (fieldId == 2) {
        arr = (CursorWindow[]) ParcelReader.readTypedArray(parcel, header, CursorWindow.CREATOR);
      } else if (fieldId == 3) {
        n2 = ParcelReader.readInt(parcel, header);
      } else if (fieldId == 4) {
        bundle = ParcelReader.readBundle(parcel, header);
      } else if (fieldId != 1000) {
        ParcelReader.skipField(parcel, header);
      } else {
        n3 = ParcelReader.readInt(parcel, header);
      }
    }
    ParcelReader.checkEnd(parcel, n);
    DataHolder holder = new DataHolder(n3, arr2, arr, n2, bundle);
    holder.c = new Bundle();
    // Each entry of b maps to its index; for a duplicate name, the last index wins.
    for (int i = 0; i < holder.b.length; i++)
      holder.c.putInt(holder.b[i], i);
    holder.g = new int[holder.d.length];
    int acc = 0;
    for (int i = 0; i < holder.d.length; i++) {
      holder.g[i] = acc;
      int startRow = holder.d[i].getStartPosition();
      // acc becomes the previous window's start plus its row count, e.g. windows starting at 0
      // with 50 rows and at 50 with 30 rows give g = {0, 50}.
      acc += holder.d[i].getNumRows() - (acc - startRow);
    }
    return holder;
  }

  @Override
  public final Object[] newArray(int size) {
    return new DataHolder[size];
  }
}
