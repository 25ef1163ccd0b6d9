/*
 * Message contract on top of TrackableItem: text body, media and thumbnail urls, sender metadata,
 * and sent and received timestamps.
 */
package app.core;

public interface Message2 extends TrackableItem {
    String getBody();

    void setBody(String body);

    String getMediaUrl();

    void setMediaUrl(String url);

    String getThumbnailUrl();

    void setThumbnailUrl(String url);

    ConversationInfoView getSender();

    void setSender(ConversationInfo sender);

    long getSentAt();

    void setSentAt(long sentAt);

    long getReceivedAt();

    void setReceivedAt(long receivedAt);

}
