/*
 * Parcelable creator for CoordinatorSavedState. Both createFromParcel forms call its Parcel
 * constructor, the plain one with a null class loader, and newArray gives typed arrays.
 */
package coordinator;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedStateCreator
    implements Parcelable.ClassLoaderCreator
{

    public final Object[] newArray(int i)
    {
        return new CoordinatorSavedState[i];
    }

    public final Object createFromParcel(Parcel parcel, ClassLoader classloader)
    {
        return new CoordinatorSavedState(parcel, classloader);
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new CoordinatorSavedState(parcel, null);
    }

    public SavedStateCreator()
    {
    }
}
