/*
 * Parcelable item with a numeric id, a uuid, a timestamp and an editable title.
 */
package app.core;

import android.os.Parcelable;

public interface TrackableItem extends Parcelable {
    long getId();
    String getUuid();
    long getTimestamp();
    String getTitle();
    void setTitle(String title);
}
