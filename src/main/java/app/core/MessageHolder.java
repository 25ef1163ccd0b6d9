/*
 * Declares a trackable item exposing a MessageItem plus a settable Audience thread, string key and
 * string label.
 */
package app.core;

public interface MessageHolder extends TrackableItem
{
    MessageItem getMessage();
    
    void setThread(final Audience p0);
    
    void setKey(final String p0);
    
    String getKey();
    
    Audience getThread();
    
    void setLabel(final String p0);
    
    String getLabel();
}
