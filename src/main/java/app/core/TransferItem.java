package app.core;

/**
 * Speed and progress can be set through this interface but not read back through it. State is a
 * TransferState and status a MediaTypes.MediaType; they are separate values.
 */
public interface TransferItem extends TrackableItem {

    public void setLocalPath(String localPath);

    public void setThumbnailUrl(String thumbnailUrl);

    public void setMimeType(String mimeType);

    public void setDescription(String description);

    public void setRemoteUrl(String remoteUrl);

    public void setChecksum(String checksum);

    public void setSpeed(int speed);

    public void setProgress(int progress);

    public void setStatus(MediaTypes.MediaType status);

    public void setState(TransferState state);

    public String getLocalPath();

    public String getThumbnailUrl();

    public String getMimeType();

    public String getDescription();

    public String getRemoteUrl();

    public String getChecksum();

    public MediaTypes.MediaType getStatus();

    public TransferState getState();

    /**
     * The id of the message the media belongs to: the description.
     */
    default String getMessageId() {
        return getDescription();
    }

    /**
     * The key the media is stored under on the server, which also names its local file.
     */
    default String getHash() {
        return getRemoteUrl();
    }
}
