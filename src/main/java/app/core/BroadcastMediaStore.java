/*
 * Stores and reads per-message broadcast media details through the app's content resolver, using a
 * row URI built from the message id. saveMedia writes the key, type, thumbnail bytes and size as
 * an update-or-insert, and loadThumbnail reads back only the thumbnail blob for the same id.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.renviro.ontalk.application.OnTalk;

public final class BroadcastMediaStore {
    public final OnTalk app;

    public BroadcastMediaStore(OnTalk app) {
        this.app = app;
    }

    public final void saveMedia(String messageId, String mediaKey, String type, byte[] bytes, long size) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("broadcast_media_key", mediaKey);
        contentValues.put("broadcast_media_type", type);
        contentValues.put("broadcast_media_thumbnail", bytes);
        contentValues.put("broadcast_media_size", Long.valueOf(size));
        // Updating first keeps one row per message id, and the returned count tells whether that
        // row already existed.
        int updated = app.getContentResolver().update(TalkContract.AdminBroadcastMessages.buildAdminBroadcastUri(messageId), contentValues, null, null);
        // No row matched, so the id column is added for the insert, which goes to the base URI
        // rather than the per-message one.
        if (updated <= 0) {
            contentValues.put("broadcast_message_id", messageId);
            app.getContentResolver().insert(TalkContract.AdminBroadcastMessages.ADMIN_BROADCAST_URI, contentValues);
        }
    }

    public final byte[] loadThumbnail(String messageId) {
        Cursor cursor = app.getContentResolver().query(TalkContract.AdminBroadcastMessages.buildAdminBroadcastUri(messageId), new String[]{"broadcast_media_thumbnail"}, null, null, null);
        byte[] bArr = null;
        // Returns null both when the query yields no cursor and, below, when no row exists for the
        // id.
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the
            // thumbnail column.
            bArr = cursor.getBlob(cursor.getColumnIndexOrThrow("broadcast_media_thumbnail"));
        }
        cursor.close();
        return bArr;
    }
}
