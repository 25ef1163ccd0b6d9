/*
 * Declares a trackable shared media item: content and thumbnail Uris, media type, MIME type,
 * display name, tags and size, each with a getter and a setter, plus a read-only media state and a
 * write-only duration.
 */
package app.core;

import android.net.Uri;

import java.util.List;

public interface ShareItemInfo extends TrackableItem
{
    Uri getUri();
    
    void setUri(final Uri p0);
    
    MediaTypes.MediaType getMediaType();
    
    void setMediaType(final MediaTypes.MediaType p0);
    
    Uri getThumbnailUri();
    
    void setThumbnailUri(final Uri p0);
    
    String getMimeType();
    
    void setMimeType(final String p0);
    
    MediaStatusCode getMediaState();
    
    String getDisplayName();
    
    void setDisplayName(final String p0);
    
    List<Tag> getTags();
    
    void setTags(final List<Tag> p0);
    
    long getSize();
    
    void setSize(final long p0);
    
    void setDuration(final long p0);
}
