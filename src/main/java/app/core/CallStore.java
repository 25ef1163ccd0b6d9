/*
 * Stores and reads call rows through the content resolver using TalkContract URIs. insertCall
 * writes one row. getCall and listCallIds query one call or a conversation's calls. deleteCall
 * removes a call together with its media and record rows. CallListLoader supplies a conversation's
 * calls, newest first, with conversation and participant columns alongside.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import rx.Scheduler;
import android.support.v4.app.FragmentActivity;

public final class CallStore implements Loader<CallRecord2> {

    final OnTalk app;

    public final Scheduler conversations;

    final MediaManager messages;

    final CallRecordStore context;

    public CallStore(OnTalk app, Scheduler conversations, MediaManager messages, CallRecordStore context) {
        this.app = app;
        this.conversations = conversations;
        this.messages = messages;
        this.context = context;
    }

    public final Uri insertCall(String conversationId, String callId, CallDirection direction,
                                long createdTs, long duration) {
        // The direction is stored as its numeric code, so reading call_type back needs the same
        // code mapping.
        ContentValues values = new ContentValues();
        values.put("call_id", callId);
        values.put("call_conversation_id", conversationId);
        values.put("call_created_ts", Long.valueOf(createdTs));
        values.put("call_type", Integer.valueOf(direction.code));
        values.put("call_duration", Long.valueOf(duration));
        return app.getContentResolver().insert(
            TalkContract.Calls.CALLS_URI, values);
    }

    /**
     * The query runs at once on the calling thread, and the returned observable only carries the
     * finished result.
     */
    final ScheduledObservable getCall
        (String callId) {

        // Query for the call
        CallRecord2 call = null;
        Cursor cursor = app.getContentResolver().query(
            TalkContract.Calls.buildCallUri(callId),
            null, null, null, null);
        // A null cursor or an empty result leaves call null, which is then wrapped as the
        // observable's value. Only the first row is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                call = ConnectionSpecSelector.callFromCursor(cursor);
            }
            cursor.close();
        }
        return ScheduledObservable.of(call);
    }

    /**
     * Returns null when the resolver gives no cursor, but an empty list when the conversation has
     * no calls. Callers must tell these two cases apart.
     */
    public final ArrayList listCallIds(String conversationId) {
        Cursor cursor = app.getContentResolver().query(
            TalkContract.Calls.buildCallConversationUri(conversationId),
            null,
            null,
            null,
            null
        );
        if (cursor != null) {
            ArrayList callIds = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider's
                    // cursor has no call_id column.
                    callIds.add(cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "call_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return callIds;
        }
        return null;
    }

    /**
     * Deletes call with specified ID.
     *
     * @param callId Call identifier
     */
    public final void deleteCall(String callId) {
        // Deletion happens in three steps. Media records tied to the call go first. Record rows
        // whose record_call_id matches go next, through the record store's own resolver. The call
        // row itself is deleted last.
        messages.deleteRecords(callId);
        CallRecordStore recordStore = context;
        String[] selectionArgs = {callId};
        recordStore.app.getContentResolver().delete(
            TalkContract.Records.RECORDS_URI, "record_call_id=?", selectionArgs);
        app.getContentResolver().delete(
            TalkContract.Calls.buildCallUri(callId), null, null);
    }

    /**
     * Passes a null selection, so every call in the conversation's URI is returned. The rows are
     * sorted by call_created_ts DESC, so the newest call comes first.
     */
    static final class CallListLoader extends CursorLoaderBase {
        CallListLoader(FragmentActivity activity, String callConversationId) {
            super(
                activity,
                TalkContract.Calls.buildCallConversationUri(callConversationId),
                CallColumns.COLUMNS, null, null,
                "call_created_ts DESC");
        }
    }

    public static final class CallCursor extends CursorWrapper {

        public CallCursor(Cursor cursor) {
            super(cursor);
        }
    }

    interface CallColumns {
        /**
         * The projection lists the call columns first, then the conversation columns and the vcard
         * participant columns. This lets one cursor row describe a call together with its
         * conversation and contact.
         */
        String[] COLUMNS = new String[]{
            "_id",
            "call_id",
            "call_conversation_id",
            "call_created_ts",
            "call_type",
            "call_duration",
            // Conversation
            "conversation_id",
            "conversation_creator_jid",
            "conversation_title",
            "conversation_type",
            "conversation_state",
            "conversation_notification_state",
            "conversation_pending_message",
            "conversation_last_message_id",
            "conversation_unread_count",
            "conversation_missed_call_count",
            "conversation_participants_count",
            "conversation_created_ts",
            "conversation_updated_ts",
            "conversation_group_self_destruct_message_interval",
            // Participant
            "vcard_jid",
            "vcard_name",
            "vcard_phone_number",
            "vcard_secure_sms_mode",
            "vcard_status",
            "vcard_color",
            "vcard_last_seen",
            "vcard_server_ts",
            "vcard_avatar_ts",
            "vcard_is_server",
            "vcard_is_self",
            "vcard_is_visible",
        };
    }
}
