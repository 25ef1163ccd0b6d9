/*
 * TrackedItem for a media transfer, adding remote and local locations, a media type status,
 * checksum, progress, speed, thumbnail, MIME type, description and a TransferState. It parcels the
 * TrackedItem fields first through super, then its own in a fixed order that the Parcel
 * constructor mirrors, with both enums stored as int codes. New objects start with status UNKNOWN
 * and no title.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class Transfer extends TrackedItem implements TransferItem {

    public static final Parcelable.Creator<Transfer> CREATOR =
            new TransferCreator();

    private String remoteUrl;
    private String localPath;
    private MediaTypes.MediaType status;
    private String checksum;
    /**
     * progress and speed have setters but no getters; they only travel through the parcel.
     */
    private int progress;
    private int speed;
    private String thumbnailUrl;
    private String mimeType;
    private String description;
    private TransferState state;

    /**
     * Reads in the order writeToParcel writes: super's four fields, then remoteUrl, localPath,
     * status code, checksum, progress, speed, thumbnailUrl, mimeType, description and state code;
     * a state code TransferState.fromCode does not know throws IllegalArgumentException.
     */
    public Transfer(Parcel in) {
        super(in);
        remoteUrl = in.readString();
        localPath = in.readString();
        status = MediaTypes.MediaType.fromCode(in.readInt());
        checksum = in.readString();
        progress = in.readInt();
        speed = in.readInt();
        thumbnailUrl = in.readString();
        mimeType = in.readString();
        description = in.readString();
        state = TransferState.fromCode(in.readInt());
    }

    public Transfer(long id, String uuid, long timestamp, TransferState state) {
        super(id, uuid, timestamp, null);
        this.state = state;
        status = MediaTypes.MediaType.UNKNOWN;
    }

    /**
     * The state defaults to DOWNLOAD_PENDING.
     */
    public Transfer(long id, String uuid, long timestamp) {
        this(id, uuid, timestamp, TransferState.DOWNLOAD_PENDING);
    }

    @Override
    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final String getMimeType() {
        return mimeType;
    }

    @Override
    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public final String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public final void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    public final String getLocalPath() {
        return localPath;
    }

    @Override
    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public final MediaTypes.MediaType getStatus() {
        return status;
    }

    @Override
    public final void setStatus(MediaTypes.MediaType status) {
        this.status = status;
    }

    @Override
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public final TransferState getState() {
        return state;
    }

    @Override
    public final void setState(TransferState state) {
        this.state = state;
    }

    @Override
    public final String getChecksum() {
        return checksum;
    }

    @Override
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(remoteUrl);
        dest.writeString(localPath);
        // status and state are dereferenced for their codes, so both must be non-null before a
        // transfer is parcelled; the four-argument constructor stores whatever state it is given.
        dest.writeInt(status.code);
        dest.writeString(checksum);
        dest.writeInt(progress);
        dest.writeInt(speed);
        dest.writeString(thumbnailUrl);
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeInt(state.code);
    }

    /**
     * Two transfers are equal when description, thumbnailUrl and mimeType all match, two nulls
     * counting as a match; otherwise it falls back to TrackedItem's equals, which is object
     * identity because TrackedItem does not override it. Example: two new transfers with none of
     * the three set are equal whatever their ids.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof Transfer)) {
            return false;
        }
        if (TextUtils.equals(description, ((Transfer) o).description)
                && TextUtils.equals(thumbnailUrl, ((Transfer) o).thumbnailUrl)
                && TextUtils.equals(mimeType, ((Transfer) o).mimeType)) {
            return true;
        } else {
            return super.equals(o);
        }
    }
}
