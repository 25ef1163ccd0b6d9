/*
 * Base TrackableItem holding an id, uuid, timestamp and mutable title, parcelled in the order id,
 * timestamp, uuid, title; subclasses such as Transfer append their own fields after these.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class TrackedItem implements TrackableItem {

    private final long id;
    final String uuid;
    final long timestamp;
    public String title;

    public TrackedItem(Parcel in) {
        id = in.readLong();
        timestamp = in.readLong();
        uuid = in.readString();
        title = in.readString();
    }

    public TrackedItem(long id, String uuid, long timestamp, String title) {
        this.id = id;
        this.timestamp = timestamp;
        // A null or empty uuid gets a random one, so items built here always carry a uuid; the
        // Parcel constructor takes the uuid as written, without this fallback.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
        }
        this.uuid = uuid;
        this.title = title;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final String getUuid() {
        return uuid;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(timestamp);
        dest.writeString(uuid);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<TrackedItem> CREATOR
            = new TrackedItemCreator();
}
