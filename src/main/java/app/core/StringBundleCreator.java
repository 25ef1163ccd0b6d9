package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable creator behind StringBundle.CREATOR; it rebuilds bundles from a Parcel and
 * allocates typed arrays of them.
 */
final class StringBundleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new StringBundle(parcel);
	}
	@Override
	public final Object[] newArray(int size) {
		return new StringBundle[size];
	}
}
