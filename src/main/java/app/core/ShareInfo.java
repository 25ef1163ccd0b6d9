/*
 * Declares a trackable share record: its ShareType, a URL, a path, an int progress, a second title
 * and a TransferState, each with a getter and a setter.
 */
package app.core;

public interface ShareInfo extends TrackableItem
{
    ShareType getShareType();
    
    void setShareType(final ShareType p0);
    
    String getUrl();
    
    void setUrl(final String p0);
    
    String getPath();
    
    void setPath(final String p0);
    
    int getProgress();
    
    void setProgress(final int p0);
    
    String getTitle2();
    
    void setTitle2(final String p0);
    
    TransferState getTransferState();
    
    void setTransferState(final TransferState p0);
}
