package app.core;

import android.database.Cursor;

/**
 * Reads media rows of the message provider into transfers.
 */
final class MediaCursors {
    private MediaCursors() {
    }

    /**
     * The row under the cursor. The description is the message id, the remote URL the media key,
     * the thumbnail URL the conversation id, the checksum the caption, and the local path the MIME
     * type, as the transfer's readers take them.
     */
    static Transfer mediaFromCursor(Cursor cursor) {
        int stateIndex = cursor.getColumnIndex("media_state");
        TransferState state = stateIndex >= 0 && !cursor.isNull(stateIndex)
                ? TransferState.fromCode(cursor.getInt(stateIndex)) : TransferState.DOWNLOAD_PENDING;
        Transfer transfer = new Transfer(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                string(cursor, "media_id"), cursor.getLong(cursor.getColumnIndexOrThrow("media_created_ts")), state);
        String mimeType = string(cursor, "media_mime_type");
        transfer.setDescription(string(cursor, "media_message_id"));
        transfer.setThumbnailUrl(string(cursor, "media_conversation_id"));
        transfer.setRemoteUrl(string(cursor, "media_key"));
        transfer.setMimeType(mimeType);
        transfer.setLocalPath(mimeType);
        transfer.setChecksum(string(cursor, "media_caption"));
        transfer.setStatus(MediaTypes.getMediaType(mimeType));
        transfer.title = string(cursor, "media_sender_id");
        return transfer;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }
}
