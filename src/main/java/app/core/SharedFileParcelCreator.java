package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds file-box items from parcels.
 */
final class SharedFileParcelCreator implements Parcelable.Creator<SharedFile> {
    @Override
    public final SharedFile createFromParcel(Parcel source) {
        return new SharedFile(source);
    }

    @Override
    public final SharedFile[] newArray(int size) {
        return new SharedFile[size];
    }
}
