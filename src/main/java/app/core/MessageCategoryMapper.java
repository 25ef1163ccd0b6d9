/*
 * Maps a message's kind to a sync chat category. Text, media and SMS become IM. Events become CALL
 * when they have a name and EVENT otherwise. Any other kind becomes UNKNOWN.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

public final class MessageCategoryMapper {
    @SuppressWarnings("fallthrough")
    public static SyncResponse.ChatType toCategory(MediaEntry message) {
        // A null kind makes the switch throw a NullPointerException.
        switch(message.getDownloadInfo()) {
            case TEXT:
            case MEDIA:
            case SMS:
                return SyncResponse.ChatType.IM;
            case EVENT:
                // events with a name are calls
                if (TextUtils.isEmpty(message.getName()))
                    return SyncResponse.ChatType.EVENT;
                else
                    return SyncResponse.ChatType.CALL;
            default:
        }
        return SyncResponse.ChatType.UNKNOWN;
    }

    public MessageCategoryMapper() {
    }
    public MessageCategoryMapper(OnTalk application) {
        // Only this constructor sets maxRetries to 10; the no-argument one leaves it at 0 and app
        // null.
        maxRetries = 10;
        app = application;
    }
    public int maxRetries;
    public OnTalk app;
}
