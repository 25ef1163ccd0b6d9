/*
 * Exposes the app's SQLCipher-encrypted message store through the ContentProvider API by turning
 * each content URI into a table or join plus a filter. RouteMatcher maps a URI to an ApiRoute.
 * query builds its SelectBuilder inline with joined read views, while update and delete share
 * getQueryBuilder, which names single tables. Each data method (query, insert, update, delete,
 * applyBatch) holds one lock and first calls ensureDatabase, which injects the AccountManager on
 * first use and opens the database from its username, host and key. A delete on
 * TalkContract.BASE_URI closes the database again, and writes send change notifications to either
 * a route-specific URI or the request URI.
 */
package app.core;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds at most one open database at a time. dbName, dbKey and dbHelper are set together by
 * openDatabase and cleared together by closeDatabase, and both are only reached from code that
 * holds lock.
 */
public class MessageProvider extends ContentProvider {

    /**
     * Resolves incoming URIs to ApiRoute values. The matched route also supplies the table,
     * itemType and code used below.
     */
    private final RouteMatcher uriResolver = new RouteMatcher();
    /**
     * Stays null until ensureDatabase asks the host's configuration to inject it, so injection
     * happens on first data access rather than in onCreate. It supplies the username, host,
     * database key and hardware key hex.
     */
    @Inject
    AccountManager keyProvider;
    /**
     * Monitor for every data method. Java monitors are reentrant, so applyBatch can hold it while
     * its operations call back into insert, update, delete or query on the same thread.
     */
    private final Object lock = new Object();
    /**
     * Account name the open database was created for. openDatabase compares the new name with it
     * to decide whether the previous database must be closed.
     */
    private String dbName;
    /**
     * This provider's own copy of the database key. closeDatabase overwrites its characters before
     * dropping the reference.
     */
    private char[] dbKey;
    /**
     * Opens the encrypted database with dbKey on each access. A null value means no database is
     * open, which makes ensureDatabase reopen it.
     */
    private DatabaseHelper dbHelper;
    /**
     * The application context cast in onCreate. ensureDatabase uses its configuration to inject
     * keyProvider.
     */
    private AppComponentHost callback;

    /**
     * Requires the hosting Context to implement AppComponentHost and throws otherwise, so a
     * misconfigured host fails at startup instead of on the first query. SQLiteDatabase.loadLibs
     * loads the SQLCipher native libraries, which must be done before any database is opened, so
     * it runs here rather than in openDatabase.
     */
    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Context should not be null");
        } else if (context instanceof AppComponentHost) {
            callback = (AppComponentHost) context;
            SQLiteDatabase.loadLibs(context);
            return true;
        }
        throw new IllegalStateException("Context does not implement ApplicationCallback interface");
    }

    /**
     * Reports the MIME type stored on the matched route. It touches no database, so it works
     * before any account is available.
     */
    @Override
    public String getType(@NonNull final Uri uri) {
        final ApiRoute apiRoute = uriResolver.matchRoute(uri);
        return apiRoute.itemType;
    }

    /**
     * Files are not served. Every openFile call throws.
     */
    @Override
    public ParcelFileDescriptor openFile(@NonNull final Uri uri, @NonNull final String mode) {
        throw new UnsupportedOperationException("openFile is not supported for " + uri);
    }

    /**
     * Builds a SELECT for the matched route and runs it on the readable database. It returns null,
     * not an empty cursor, while ensureDatabase reports that the database cannot be opened, so
     * callers must handle a null cursor. The URI's distinct and limit query parameters are
     * honoured, and the cursor is registered on the request URI so that later notifyChange calls
     * reach its observers.
     */
    @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String sortOrder) {
        synchronized (lock) {
            // ensureDatabase returns true when there is no injected AccountManager, no username or
            // no key yet. Nothing is read in that state.
            if (ensureDatabase()) {
                return null;
            }
            final SQLiteDatabase db = dbHelper.getReadableDatabase(dbKey);

            // The route's code is looked up again below. If routeForCode returns null, that code
            // has no route and the URI is rejected.
            final ApiRoute apiRoute = uriResolver.matchRoute(uri);
            final int id = apiRoute.code;

            // Each route case fills in the table and may add an id column, a groupBy and a route
            // filter. The caller's selection is added only after the switch.
            SelectBuilder builder = new SelectBuilder();

            final ApiRoute matchedRoute = uriResolver.routeForCode(id);
            if (matchedRoute == null) {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

            // Collection routes read whole tables or joins. The *_ID and per-conversation routes
            // add an equality filter on a key that the matching TalkContract helper extracts from
            // the URI path, and each key is bound as a ? argument.
            switch (matchedRoute) {
                case VCARDS: {
                    builder.table = "v6_vcards";
                    break;
                }
                case NOTES: {
                    builder.table = "v6_notes";
                    break;
                }
                case CONFIGS: {
                    builder.table = "v6_configs";
                    break;
                }
                case MEDIAS: {
                    builder.table = "v6_medias";
                    break;
                }
                case CALLS: {
                    // Attaches the conversation row and the contact vcard to each call. LEFT OUTER
                    // keeps calls that have no matching conversation or vcard, and withIdColumn
                    // ties _id to v6_calls.
                    builder.table = "v6_calls LEFT OUTER JOIN v6_conversations ON v6_calls.call_conversation_id=v6_conversations.conversation_id LEFT OUTER JOIN v6_vcards ON v6_calls.call_conversation_id=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_calls");
                    break;
                }
                case RECORDS: {
                    // The INNER JOIN drops records whose record_call_id has no matching call row.
                    builder.table = "v6_records INNER JOIN v6_calls ON v6_records.record_call_id=v6_calls.call_id ";
                    builder = builder.withIdColumn("_id", "v6_records");
                    break;
                }
                case CONVERSATIONS: {
                    // Each conversation is joined with its creator's vcard and with the media and
                    // message rows whose ids equal conversation_last_message_id. The LEFT OUTER
                    // joins keep conversations that lack any of these.
                    builder.table = "v6_conversations LEFT OUTER JOIN v6_vcards ON v6_conversations.conversation_creator_jid=v6_vcards.vcard_jid LEFT OUTER JOIN v6_medias ON v6_conversations.conversation_last_message_id=v6_medias.media_message_id LEFT OUTER JOIN v6_messages ON v6_conversations.conversation_last_message_id=v6_messages.message_id ";
                    builder = builder.withIdColumn("_id", "v6_conversations");
                    break;
                }
                case PARTICIPANTS: {
                    builder.table = "v6_participants LEFT OUTER JOIN v6_vcards ON v6_participants.participant_vcard_jid=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_vcards");
                    break;
                }
                case MESSAGES: {
                    builder.table = "v6_messages LEFT OUTER JOIN v6_medias ON v6_messages.message_id=v6_medias.media_message_id ";
                    break;
                }
                case DELIVERIES: {
                    builder.table = "v6_deliveries";
                    break;
                }
                case UNACKNOWLEDGED: {
                    builder.table = "v6_unacknowledged LEFT OUTER JOIN v6_messages ON v6_unacknowledged.unacknowledged_message_id=v6_messages.message_id ";
                    builder = builder.withIdColumn("_id", "v6_unacknowledged");
                    break;
                }
                case MENTION: {
                    builder.table = "v6_message_mentions";
                    builder = builder.withIdColumn("_id", "v6_message_mentions");
                    break;
                }
                case MESSAGE_DELETE_QUEUE: {
                    builder.table = "v6_message_delete_queue";
                    builder = builder.withIdColumn("_id", "v6_message_delete_queue");
                    break;
                }
                case ADMIN_BROADCAST_MESSAGE: {
                    builder.table = "v6_admin_broadcast_message";
                    builder = builder.withIdColumn("_id", "v6_admin_broadcast_message");
                    break;
                }
                case VCARDS_ID: {
                    // getVcardId extracts the key from the URI path. It is bound as a ? argument
                    // rather than concatenated into the SQL.
                    final String vcardJid = TalkContract.Vcards.getVcardId(uri);
                    builder.table = "v6_vcards";
                    builder = builder.where("vcard_jid=?", vcardJid);
                    break;
                }
                case NOTES_ID: {
                    final String noteJid = TalkContract.Notes.getNoteId(uri);
                    builder.table = "v6_notes";
                    builder = builder.where("note_jid=?", noteJid);
                    break;
                }
                case CONFIGS_ID: {
                    final String configId = TalkContract.Configs.getConfigId(uri);
                    builder.table = "v6_configs";
                    builder = builder.where("config_id=?", configId);
                    break;
                }
                case CONVERSATIONS_ID: {
                    final String id1 = TalkContract.Conversations.getConversationId(uri);
                    builder.table = "v6_conversations";
                    builder = builder.where("conversation_id=?", id1);
                    break;
                }
                case PARTICIPANTS_ID: {
                    final String id1 = TalkContract.Participants.getParticipantIdFromUri(uri);
                    builder.table = "v6_participants LEFT OUTER JOIN v6_vcards ON v6_participants.participant_vcard_jid=v6_vcards.vcard_jid ";
                    // Uses the same join as PARTICIPANTS, narrowed to one participant_vcard_jid.
                    builder = builder.withIdColumn("_id", "v6_vcards").where("participant_vcard_jid=?", id1);
                    break;
                }
                case MESSAGES_ID: {
                    final String messageId = TalkContract.Messages.getMessageId(uri);
                    builder.table = "v6_messages LEFT OUTER JOIN v6_medias ON v6_messages.message_id=v6_medias.media_message_id ";
                    builder = builder.where("message_id=?", messageId);
                    break;
                }
                case MEDIAS_ID: {
                    final String mediaId = TalkContract.Medias.getMediaId(uri);
                    builder.table = "v6_medias";
                    builder = builder.where("media_message_id=?", mediaId);
                    break;
                }
                case CALLS_ID: {
                    final String callId = TalkContract.Calls.getCallId(uri);
                    builder.table = "v6_calls LEFT OUTER JOIN v6_conversations ON v6_calls.call_conversation_id=v6_conversations.conversation_id LEFT OUTER JOIN v6_vcards ON v6_calls.call_conversation_id=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_calls").where("call_id=?", callId);
                    break;
                }
                case RECORDS_ID: {
                    final String recordId = TalkContract.Records.getRecordId(uri);
                    builder.table = "v6_records INNER JOIN v6_calls ON v6_records.record_call_id=v6_calls.call_id ";
                    builder = builder.withIdColumn("_id", "v6_records").where("record_id=?", recordId);
                    break;
                }
                case DELIVERIES_ID: {
                    final String deliveryId = TalkContract.Deliveries.getDeliveryId(uri);
                    builder.table = "v6_deliveries";
                    builder = builder.where("_id=?", deliveryId);
                    break;
                }
                case UNACKNOWLEDGED_ID: {
                    final String unackId = TalkContract.Unacknowledged.getUnacknowledgedId(uri);
                    builder.table = "v6_unacknowledged";
                    builder = builder.where("_id=?", unackId);
                    break;
                }
                case ADMIN_BROADCAST_MESSAGE_ID: {
                    final String adminBroadcastId = TalkContract.AdminBroadcastMessages.getAdminBroadcastId(uri);
                    builder.table = "v6_admin_broadcast_message";
                    builder = builder.where("broadcast_message_id=?", adminBroadcastId);
                    break;
                }
                // Here the join key is conversation_id = vcard_jid, which pairs a conversation
                // with the vcard whose jid equals the conversation id.
                case VCARDS_CONVERSATION: {
                    builder.table = "v6_conversations LEFT OUTER JOIN v6_vcards ON v6_conversations.conversation_id=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_vcards");
                    break;
                }
                case VCARDS_CONVERSATION_NON_PARTICIPANTS: {
                    // Path segment 3 is the conversation id. A URI with fewer than four path
                    // segments makes get(3) throw IndexOutOfBoundsException.
                    final String idConversation3 = uri.getPathSegments().get(3);
                    builder.table = "v6_conversations LEFT OUTER JOIN v6_vcards ON v6_conversations.conversation_id=v6_vcards.vcard_jid LEFT OUTER JOIN v6_participants ON v6_conversations.conversation_id=v6_participants.participant_vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_vcards");
                    // groupBy collapses the rows that the participants join multiplies, leaving
                    // one per vcard_jid.
                    builder.groupBy = "vcard_jid";
                    // The IS NULL branch keeps rows that have no participant row at all. SQL's !=
                    // yields NULL rather than true when participant_conversation_id is NULL.
                    builder = builder.where("participant_conversation_id !=? OR participant_conversation_id IS NULL", idConversation3);
                    break;
                }
                case VCARDS_CONVERSATION_PARTICIPANTS: {
                    final String idConversation3 = uri.getPathSegments().get(3);
                    builder.table = "v6_conversations LEFT OUTER JOIN v6_vcards ON v6_conversations.conversation_id=v6_vcards.vcard_jid LEFT OUTER JOIN v6_participants ON v6_conversations.conversation_id=v6_participants.participant_vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_vcards");
                    builder.groupBy = "vcard_jid";
                    // Unlike the non-participant case, rows without a participant are dropped
                    // here, because the equality yields NULL for them.
                    builder = builder.where("participant_conversation_id=?", idConversation3);
                    break;
                }
                case CALLS_CONVERSATIONS_ID: {
                    // Calls filtered to one conversation, using the same joins and _id table as
                    // CALLS.
                    final String callConversationId = TalkContract.Calls.getCallConversationId(uri);
                    builder.table = "v6_calls LEFT OUTER JOIN v6_conversations ON v6_calls.call_conversation_id=v6_conversations.conversation_id LEFT OUTER JOIN v6_vcards ON v6_calls.call_conversation_id=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_calls").where("call_conversation_id=?", callConversationId);
                    break;
                }
                case MEDIAS_CONVERSATION_ID: {
                    final String conversationId = TalkContract.Medias.getMediaConversationId(uri);
                    builder.table = "v6_medias";
                    builder = builder.where("media_conversation_id=?", conversationId);
                    break;
                }
                case CONVERSATIONS_ID_PARTICIPANTS: {
                    // Participants of one conversation with their vcards. The id comes from the
                    // same helper that CONVERSATIONS_ID uses.
                    final String convoId = TalkContract.Conversations.getConversationId(uri);
                    builder.table = "v6_participants LEFT OUTER JOIN v6_vcards ON v6_participants.participant_vcard_jid=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_participants").where("participant_conversation_id=?", convoId);
                    break;
                }
                case CONVERSATIONS_ID_NON_PARTICIPANTS: {
                    final String id1 = TalkContract.Conversations.getConversationId(uri);
                    builder.table = "v6_participants LEFT OUTER JOIN v6_vcards ON v6_participants.participant_vcard_jid=v6_vcards.vcard_jid ";
                    // Participant rows that belong to other conversations or have a NULL
                    // conversation id.
                    builder = builder.withIdColumn("_id", "v6_participants").where("participant_conversation_id !=? OR participant_conversation_id IS NULL", id1);
                    break;
                }
                // A read-only view that joins each message with its media, sender vcard and
                // conversation. No route filter is added, so the caller's selection alone decides
                // which messages appear.
                case MESSAGES_STARS: {
                    builder.table = "v6_messages LEFT OUTER JOIN v6_medias ON v6_messages.message_id=v6_medias.media_message_id LEFT OUTER JOIN v6_vcards ON v6_messages.message_sender_id=v6_vcards.vcard_jid LEFT OUTER JOIN v6_conversations ON v6_messages.message_conversation_id=v6_conversations.conversation_id";
                    break;
                }
                case MESSAGES_CONVERSATIONS_ID: {
                    final String conversationId = TalkContract.Messages.getMessagesConversationId(uri);
                    builder.table = "v6_messages LEFT OUTER JOIN v6_medias ON v6_messages.message_id=v6_medias.media_message_id ";
                    // Messages of one conversation, each with its media row if one exists.
                    builder = builder.withIdColumn("_id", "v6_messages").where("message_conversation_id=?", conversationId);
                    break;
                }
                case DELIVERIES_MESSAGE_ID: {
                    final String messageId = TalkContract.Deliveries.getDeliveriesMessageId(uri);
                    // Pairs each delivery of the message with the recipient's vcard.
                    builder.table = "v6_deliveries LEFT OUTER JOIN v6_vcards ON v6_deliveries.delivery_recipient_id=v6_vcards.vcard_jid ";
                    builder = builder.withIdColumn("_id", "v6_deliveries").where("delivery_message_id=?", messageId);
                    break;
                }
                case MENTION_MESSAGE_ID: {
                    final String messageId = TalkContract.MessageMentions.getMentionMessageId(uri);
                    builder.table = "v6_message_mentions";
                    builder = builder.where("mention_message_id=?", messageId);
                    break;
                }
                case MENTION_CONVERSATION_ID: {
                    final String conversationId = TalkContract.MessageMentions.getMentionConversationId(uri);
                    builder.table = "v6_message_mentions";
                    builder = builder.where("mention_conversation_id=?", conversationId);
                    break;
                }
                // Routes with no case above, such as PARTICIPANTS_CONVERSATION_ID and
                // CONVERSATIONS_ID_GOLDFISH, throw here. They are reachable only through update
                // and delete.
                default: {
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
                }
            }

            String distinctQuery = uri.getQueryParameter("distinct");
            // Boolean.valueOf is true only for the text "true" in any letter case. For example,
            // ?distinct=TRUE gives SELECT DISTINCT, while ?distinct=1 or a missing parameter gives
            // a plain SELECT.
            boolean isDistinct = TextUtils.isEmpty(distinctQuery) ? false : Boolean.valueOf(distinctQuery);
            final String limit = uri.getQueryParameter("limit");
            // An empty or missing ?limit= becomes null, so no LIMIT clause is added. Otherwise the
            // text is passed as is, and ?limit=20 returns at most 20 rows.
            String limitNull = TextUtils.isEmpty(limit) ? null : limit;

            // The caller's selection and arguments are added after the route's own filter, so the
            // route's bound key comes ahead of the caller's arguments.
            builder = builder.where(selection, selectionArgs);
            // Guards against a route case that leaves table unset.
            if (builder.table == null) {
                throw new IllegalStateException("Table not specified");
            }
            if (projection != null) {
                builder.setProjection(projection);
            }
            // HAVING is always null. groupBy is set only by the two VCARDS_CONVERSATION
            // participant routes above.
            final Cursor cursor = db.query(
                    isDistinct,
                    builder.table,
                    projection,
                    builder.selection.toString(),
                    builder.selectionArgs.toArray(new String[builder.selectionArgs.size()]),
                    builder.groupBy,
                    null,
                    sortOrder,
                    limitNull
            );
            // Registering the request URI lets observers of this cursor re-query when insert,
            // update or delete later call notifyChange on a matching URI.
            final Context context = getContext();
            if (context != null) {
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
            return cursor;
        }
    }

    /**
     * Inserts values into the route's table and returns a content URI for the new row, built from
     * a key column in values. insertOrThrow throws SQLException instead of returning -1, so
     * recordId stays -1 only when the route has no table. Returns null when the database cannot be
     * opened.
     */
    @Override
    public Uri insert(@NonNull final Uri uri, @NonNull final ContentValues values) {
        synchronized (lock) {
            if (ensureDatabase()) {
                return null;
            }
            final SQLiteDatabase db = dbHelper.getWritableDatabase(dbKey);

            final ApiRoute apiRoute = uriResolver.matchRoute(uri);
            final String table = apiRoute.table;
            long recordId = -1;

            // Routes without a table skip both the write and the notification, but still reach the
            // switch below, which may build a URI from values anyway.
            if (table != null) {
                recordId = db.insertOrThrow(table, null, values);
                // Messages, medias, vcards and mentions notify a dedicated create URI built from
                // the new row's key, so observers can tell which row was added. Every other route
                // notifies the request URI.
                if (apiRoute == ApiRoute.MESSAGES) {
                    final Uri insertionNotification = TalkContract.Messages.buildCreateMessageUri(values.getAsString("message_id"));
                    final Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(insertionNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MEDIAS) {
                    final Uri insertionNotification = TalkContract.Medias.buildCreateMediaUri(values.getAsString("media_message_id"));
                    final Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(insertionNotification, null);
                    }
                } else if (apiRoute == ApiRoute.VCARDS) {
                    final Uri insertionNotification = TalkContract.Vcards.buildCreateVcardUri(values.getAsString("vcard_jid"));
                    final Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(insertionNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MENTION) {
                    final Uri uri3 = TalkContract.MessageMentions.buildCreateMentionUri(values.getAsString("mention_message_id"));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(uri3, null);
                    }
                } else {
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(uri, null);
                    }
                }
            }

            // Most routes build the returned URI from the natural key in values. When that key is
            // absent, getAsString returns null and null is passed to the builder.
            switch (apiRoute) {
                case VCARDS: {
                    return TalkContract.Vcards.buildVcardUri(values.getAsString("vcard_jid"));
                }
                case NOTES: {
                    return TalkContract.Notes.buildNoteUri(values.getAsString("note_jid"));
                }
                case CONFIGS: {
                    return TalkContract.Configs.buildConfigUri(values.getAsString("config_id"));
                }
                case MEDIAS: {
                    return TalkContract.Medias.buildMediaUri(values.getAsString("media_message_id"));
                }
                case CALLS: {
                    return TalkContract.Calls.buildCallUri(values.getAsString("call_id"));
                }
                case RECORDS: {
                    return TalkContract.Records.buildRecordUri(values.getAsString("record_id"));
                }
                case CONVERSATIONS: {
                    return TalkContract.Conversations.buildConversationUri(values.getAsString("conversation_id"));
                }
                case PARTICIPANTS: {
                    return TalkContract.Participants.buildParticipantUri(values.getAsString("participant_vcard_jid"));
                }
                case MESSAGES: {
                    // Only for messages does a skipped insert return null instead of a URI.
                    if (recordId == -1) return null;
                    return TalkContract.Messages.buildMessageUri(values.getAsString("message_id"));

                }
                case DELIVERIES: {
                    // Deliveries and unacknowledged rows are addressed by the row id that
                    // insertOrThrow returned. Their *_ID routes filter on _id.
                    return TalkContract.Deliveries.buildDeliveryUri(recordId);
                }
                case UNACKNOWLEDGED: {
                    return TalkContract.Unacknowledged.buildUnacknowledgedUri(recordId);
                }
                case MENTION: {
                    return TalkContract.MessageMentions.buildMessageMentionsUri(values.getAsString("mention_message_id"));
                }
                case MESSAGE_DELETE_QUEUE: {
                    return TalkContract.MessageDeleteQueue.buildDeleteQueueUri(values.getAsString("delete_message_id"));
                }
                case ADMIN_BROADCAST_MESSAGE: {
                    return TalkContract.AdminBroadcastMessages.buildAdminBroadcastUri(values.getAsString("broadcast_message_id"));
                }
                // A route that has a table but no case here has already inserted and notified
                // before this throws, so its row remains.
                default: {
                    throw new UnsupportedOperationException("Unknown insert uri: " + uri);
                }
            }
        }
    }

    /**
     * Updates the rows chosen by getQueryBuilder's route filter plus the caller's selection, and
     * returns the changed row count, or 0 when the database cannot be opened. Notifications are
     * sent only when at least one row changed.
     */
    @Override
    public int update(
            @NonNull final Uri uri,
            @Nullable final ContentValues values,
            @Nullable final String selection,
            @Nullable final String[] selectionArgs) {
        synchronized (lock) {
            if (ensureDatabase()) {
                return 0;
            }
            final SQLiteDatabase db = dbHelper.getWritableDatabase(dbKey);
            // getQueryBuilder names single tables, never joins, because SQLite UPDATE and DELETE
            // each act on one table.
            SelectBuilder builder = getQueryBuilder(uri);
            builder = builder.where(selection, selectionArgs);

            if (builder.table == null) {
                throw new IllegalStateException("Table not specified");
            }
            final int updateCount = db.update(builder.table, values, builder.selection.toString(), builder.selectionArgs.toArray(new String[builder.selectionArgs.size()]));

            if (updateCount > 0) {
                final ApiRoute apiRoute = uriResolver.matchRoute(uri);

                // Collection routes read the key from values, while *_ID routes take it from the
                // URI. Both produce the same update URI shape.
                if (apiRoute == ApiRoute.MESSAGES) {
                    final Uri updateNotification = TalkContract.Messages.buildUpdateMessageUri(values.getAsString("message_id"));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(updateNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MESSAGES_ID) {
                    final Uri updateNotification = TalkContract.Messages.buildUpdateMessageUri(TalkContract.Messages.getMessageId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(updateNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MEDIAS) {
                    final Uri updateNotification = TalkContract.Medias.buildUpdateMediaUri(values.getAsString("media_message_id"));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(updateNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MEDIAS_ID) {
                    final Uri updateNotification = TalkContract.Medias.buildUpdateMediaUri(TalkContract.Medias.getMediaId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(updateNotification, null);
                    }
                } else if (apiRoute == ApiRoute.VCARDS) {
                    // If values carry no vcard_jid, the request URI is notified instead of a
                    // per-vcard URI.
                    final String recordId = values.getAsString("vcard_jid");
                    if (TextUtils.isEmpty(recordId)) {
                        Context context = getContext();
                        if (context != null) {
                            context.getContentResolver().notifyChange(uri, null);
                        }
                    } else {
                        final Uri updateNotification = TalkContract.Vcards.buildUpdateVcardUri(recordId);
                        Context context = getContext();
                        if (context != null) {
                            context.getContentResolver().notifyChange(updateNotification, null);
                        }
                    }
                } else if (apiRoute == ApiRoute.VCARDS_ID) {
                    final Uri updateNotification = TalkContract.Vcards.buildUpdateVcardUri(TalkContract.Vcards.getVcardId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(updateNotification, null);
                    }
                } else if (apiRoute == ApiRoute.PARTICIPANTS_CONVERSATION_ID) {
                    // Participant updates notify with both the participant key and the
                    // conversation id taken from the URI.
                    final Uri updateNotification = TalkContract.Participants.buildUpdateParticipantUri(TalkContract.Participants.getParticipantKeyFromUri(uri), TalkContract.Participants.getParticipantConversationId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(updateNotification, null);
                    }
                } else if (apiRoute != ApiRoute.CONVERSATIONS_ID_GOLDFISH) {
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(uri, null);
                    }
                }
            }

            return updateCount;
        }
    }

    /**
     * Deletes rows selected the same way as in update and returns the count. A delete on exactly
     * TalkContract.BASE_URI instead closes the database, wipes the key and returns 0, and the next
     * data call reopens the database from the current account through ensureDatabase.
     */
    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        synchronized (lock) {

            // This check runs before ensureDatabase, so closing works even with no account. It
            // compares whole URI strings, so BASE_URI with any path or query added is treated as a
            // normal delete.
            if (TextUtils.equals(uri.toString(), TalkContract.BASE_URI.toString())) {
                closeDatabase();
                return 0;
            }

            if (ensureDatabase()) {
                return 0;
            }
            final SQLiteDatabase db = dbHelper.getWritableDatabase(dbKey);
            SelectBuilder builder = getQueryBuilder(uri);
            builder = builder.where(selection, selectionArgs);

            if (builder.table == null) {
                throw new IllegalStateException("Table not specified");
            }
            final int deleteCount = db.delete(
                    builder.table,
                    builder.selection.toString(),
                    builder.selectionArgs.toArray(new String[builder.selectionArgs.size()])
            );

            if (deleteCount > 0) {
                final ApiRoute apiRoute = uriResolver.matchRoute(uri);

                // A bulk message delete notifies a batch URI, because no single message id is
                // known.
                if (apiRoute == ApiRoute.MESSAGES) {
                    final Uri deleteNotification = TalkContract.Messages.buildDeleteBatchUri();
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(deleteNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MESSAGES_ID) {
                    final Uri deleteNotification = TalkContract.Messages.buildDeleteMessageUri(TalkContract.Messages.getMessageId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(deleteNotification, null);
                    }
                } else if (apiRoute == ApiRoute.MEDIAS_ID) {
                    final Uri deleteNotification = TalkContract.Medias.buildDeleteMediaUri(TalkContract.Medias.getMediaId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(deleteNotification, null);
                    }
                } else if (apiRoute == ApiRoute.VCARDS_ID) {
                    final Uri deleteNotification = TalkContract.Vcards.buildDeleteVcardUri(TalkContract.Vcards.getVcardId(uri));
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(deleteNotification, null);
                    }
                } else if (apiRoute == ApiRoute.CALLS_ID) {
                    // Deleting one call notifies the whole calls collection URI rather than a
                    // per-call URI.
                    final Uri deleteNotification = TalkContract.Calls.CALLS_URI;
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(deleteNotification, null);
                    }
                } else {
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(uri, null);
                    }
                }

            }

            return deleteCount;
        }
    }

    /**
     * Runs all operations in one transaction on the writable database. Each
     * ContentProviderOperation.apply calls back into this provider; the lock is already held by
     * this thread, and reentrant monitors let those calls proceed. Passing results lets later
     * operations use back-references to earlier results. If any operation throws,
     * setTransactionSuccessful is skipped and endTransaction rolls everything back. When the
     * database cannot be opened, it returns an array of nulls of the same length without applying
     * anything.
     */
    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull final ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        synchronized (lock) {
            if (ensureDatabase()) {
                return new ContentProviderResult[operations.size()];
            }
            final SQLiteDatabase db = dbHelper.getWritableDatabase(dbKey);
            db.beginTransaction();
            try {
                final int listSize = operations.size();
                final ContentProviderResult[] results = new ContentProviderResult[listSize];
                for (int i = 0; i < listSize; i++) {
                    results[i] = operations.get(i).apply(this, results, i);
                }
                db.setTransactionSuccessful();
                return results;
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Maps a route to one table and an optional key filter for update and delete. Collection
     * routes take their table from ApiRoute.table with no filter, so only the caller's selection
     * narrows them. Any route not listed, including query's joined read views, throws
     * UnsupportedOperationException.
     */
    private SelectBuilder getQueryBuilder(@NonNull final Uri uri) {
        final SelectBuilder builder = new SelectBuilder();
        final ApiRoute apiRoute = uriResolver.matchRoute(uri);
        switch (apiRoute) {
            case VCARDS:
            case NOTES:
            case CONFIGS:
            case MEDIAS:
            case CALLS:
            case RECORDS:
            case CONVERSATIONS:
            case PARTICIPANTS:
            case MESSAGES:
            case DELIVERIES:
            case UNACKNOWLEDGED:
            case MESSAGE_DELETE_QUEUE: {
                builder.table = apiRoute.table;
                return builder;
            }
            // This route names its table explicitly and ties _id to it, unlike the collection
            // routes above.
            case ADMIN_BROADCAST_MESSAGE: {
                builder.table = "v6_admin_broadcast_message";
                return builder.withIdColumn("_id", "v6_admin_broadcast_message");
            }
            case VCARDS_ID: {
                final String vcardJid = TalkContract.Vcards.getVcardId(uri);
                builder.table = "v6_vcards";
                return builder.where("vcard_jid=?", vcardJid);
            }
            case NOTES_ID: {
                final String noteJid = TalkContract.Notes.getNoteId(uri);
                builder.table = "v6_notes";
                return builder.where("note_jid=?", noteJid);
            }
            case CONFIGS_ID: {
                final String configId = TalkContract.Configs.getConfigId(uri);
                builder.table = "v6_configs";
                return builder.where("config_id=?", configId);
            }
            case CONVERSATIONS_ID: {
                final String id = TalkContract.Conversations.getConversationId(uri);
                builder.table = "v6_conversations";
                return builder.where("conversation_id=?", id);
            }
            // Binds two arguments in placeholder order: the participant key from the URI, then the
            // conversation id.
            case PARTICIPANTS_CONVERSATION_ID: {
                final String id1 = TalkContract.Participants.getParticipantKeyFromUri(uri);
                final String idConversation = TalkContract.Participants.getParticipantConversationId(uri);
                builder.table = "v6_participants";
                return builder.where("participant_vcard_jid=? AND participant_conversation_id=?", id1, idConversation);
            }
            // Reads the key with getConversationKey rather than getConversationId, but filters the
            // same conversation_id column.
            case CONVERSATIONS_ID_GOLDFISH: {
                final String convoFishId = TalkContract.Conversations.getConversationKey(uri);
                builder.table = "v6_conversations";
                return builder.where("conversation_id=?", convoFishId);
            }
            case PARTICIPANTS_ID: {
                final String pId = TalkContract.Participants.getParticipantIdFromUri(uri);
                builder.table = "v6_participants";
                return builder.where("participant_vcard_jid=?", pId);
            }
            case MESSAGES_ID: {
                final String messageId = TalkContract.Messages.getMessageId(uri);
                builder.table = "v6_messages";
                return builder.where("message_id=?", messageId);
            }
            case MEDIAS_ID: {
                final String mediaId = TalkContract.Medias.getMediaId(uri);
                builder.table = "v6_medias";
                return builder.where("media_message_id=?", mediaId);
            }
            case CALLS_ID: {
                final String callId = TalkContract.Calls.getCallId(uri);
                builder.table = "v6_calls";
                return builder.where("call_id=?", callId);
            }
            case RECORDS_ID: {
                final String recordId = TalkContract.Records.getRecordId(uri);
                builder.table = "v6_records";
                return builder.where("record_id=?", recordId);
            }
            case DELIVERIES_ID: {
                final String deliveryId = TalkContract.Deliveries.getDeliveryId(uri);
                builder.table = "v6_deliveries";
                return builder.where("_id=?", deliveryId);
            }
            case UNACKNOWLEDGED_ID: {
                final String unackId = TalkContract.Unacknowledged.getUnacknowledgedId(uri);
                builder.table = "v6_unacknowledged";
                return builder.where("_id=?", unackId);
            }
            case ADMIN_BROADCAST_MESSAGE_ID: {
                final String adminBroadcastId = TalkContract.AdminBroadcastMessages.getAdminBroadcastId(uri);
                builder.table = "v6_admin_broadcast_message";
                return builder.where("broadcast_message_id=?", adminBroadcastId);
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri for " + uri);
            }
        }
    }

    /**
     * Returns true when the database cannot be used yet and false when it is open, and callers
     * bail out on true. On the first call it injects keyProvider from the host's configuration. If
     * any of dbName, dbKey or dbHelper is missing, it reads username, host and key and opens the
     * database, but an empty username or a null key leaves it closed. Once it is open, later calls
     * do not consult keyProvider again, so a change of account takes effect only after
     * closeDatabase.
     */
    private boolean ensureDatabase() {
        if (keyProvider == null) {
            callback.getConfiguration().inject(this);
            if (keyProvider == null) {
                return true;
            }
        }
        if (TextUtils.isEmpty(dbName) || dbKey == null || dbHelper == null) {
            final String username = keyProvider.username;
            final String host = keyProvider.host;
            final char[] key = keyProvider.getDbKey();
            if (TextUtils.isEmpty(username) || key == null) {
                return true;
            }
            openDatabase(username, host, key);
        }
        return false;
    }

    /**
     * Moving to a different account name closes the previous helper and wipes its key first. The
     * key array is copied, so the caller's array and this provider's copy can be cleared
     * independently. addCipherRandom runs last because it needs dbHelper and dbKey already set.
     */
    private void openDatabase(final String dbName, final String hostName, final char[] key) {
        if (!TextUtils.equals(this.dbName, dbName)) {
            closeDatabase();
        }
        dbHelper = new DatabaseHelper(getContext(), dbName, hostName);
        this.dbName = dbName;
        dbKey = Arrays.copyOf(key, key.length);

        addCipherRandom();
    }

    /**
     * Each field is checked and cleared on its own, so this also works when nothing is open.
     * Arrays.fill replaces every key character with '0' before the reference is dropped, so the
     * key text does not linger in that array.
     */
    private void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        if (dbName != null) {
            dbName = null;
        }
        if (dbKey != null) {
            Arrays.fill(dbKey, '0');
            dbKey = null;
        }
    }

    private void addCipherRandom() {
        final String hex = keyProvider.getHardwareKeyHex();
        if (!TextUtils.isEmpty(hex)) {
            Arrays.toString(dbKey);
            SQLiteDatabase db = dbHelper.getWritableDatabase(dbKey);
            db.rawExecSQL("PRAGMA cipher_add_random = \"x'" + hex + "'\";");
        }
    }
}
