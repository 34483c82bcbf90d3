/*
 * Saved view state that carries, besides the parent state, a SparseArray of Parcelables keyed by
 * int. It writes a count, then the key array, then the value array, and the Parcel constructor
 * reads them back in that same order, so both sides must change together.
 */
package coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class CoordinatorSavedState extends AbsSavedState
{

    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR = new SavedStateCreator();
    public SparseArray states;

    public final void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        int j;
        android.os.Parcelable aparcelable[];
        int ai[];
        // A null map is written as zero entries, so reading always yields a non-null, possibly
        // empty, array.
        if (states != null)
        {
            j = states.size();
        } else
        {
            j = 0;
        }
        parcel.writeInt(j);
        ai = new int[j];
        aparcelable = new android.os.Parcelable[j];
        for (int k = 0; k < j; k++)
        {
            ai[k] = states.keyAt(k);
            // Each stored value must be a Parcelable, or this cast throws ClassCastException.
            aparcelable[k] = (android.os.Parcelable)states.valueAt(k);
        }

        parcel.writeIntArray(ai);
        parcel.writeParcelableArray(aparcelable, i);
    }

    public CoordinatorSavedState(Parcelable parcelable)
    {
        super(parcelable);
    }

    public CoordinatorSavedState(Parcel parcel, ClassLoader classloader)
    {
        super(parcel, classloader);
        int j = parcel.readInt();
        int ai[] = new int[j];
        parcel.readIntArray(ai);
        android.os.Parcelable aparcelable[] = parcel.readParcelableArray(classloader);
        states = new SparseArray(j);
        for (int i = 0; i < j; i++)
        {
            // Keys were written in SparseArray index order, which is ascending, so append keeps
            // each insert at the end.
            states.append(ai[i], aparcelable[i]);
        }

    }

}
