/*
 * Creates and upgrades the per-user SQLCipher database that holds contacts (vcards),
 * conversations, messages, media, calls, call records, notes, configs, delivery and read state,
 * and a couple of queues. onCreate builds the current v6_ schema in one pass. onUpgrade walks a
 * fall-through switch from the stored version to DATABASE_VERSION. At version 90 it reads every
 * legacy table into in-memory maps, converts the rows and inserts them into freshly created v6_
 * tables; later steps add columns, tables and indexes or rewrite data. A stored version that
 * matches no case leaves the local version unchanged, so the legacy tables are dropped and
 * onCreate rebuilds the schema. onOpen turns on foreign key enforcement for writable connections.
 * The username, domain and context fields feed the database file name, the moved call-recording
 * paths and the jid built by the broadcast migration.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The class and its onCreate, onUpgrade and onOpen are final, so a subclass cannot change the
 * schema steps. Each instance serves one user's database file, chosen by the username given to the
 * constructor.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper. The last upgrade case sets its local version to
     * this value, and any other outcome triggers the drop-and-rebuild path. Raising this number
     * therefore needs a new case that ends by setting version. For example, at 121 without a case
     * 120, a database at 120 would match no case, keep version 120 and be rebuilt.
     */
    private static final int DATABASE_VERSION = 120;

    // region Table and tables migrations related
    private static final String CREATE_VCARD_ADDITIONAL_TABLE = "CREATE TABLE "
            + AnimatorHooks.TableName.VCARD_ADDITIONAL + "(_id INTEGER PRIMARY KEY, archive_encrypt_public_key TEXT, vcard_id INTEGER, FOREIGN KEY (vcard_id) REFERENCES "
            + AnimatorHooks.TableName.VCARD.tableName + "(_id) ON DELETE CASCADE, UNIQUE (vcard_id) ON CONFLICT IGNORE)";
    /**
     * Legacy call_recording table, created at upgrade step 83 through its alias. UNIQUE
     * (call_item_id, key) ON CONFLICT IGNORE makes a second plain insert of the same key for the
     * same call item a silent no-op.
     */
    private static final String CREATE_CALL_RECORDING_TABLE = "CREATE TABLE "
            + AnimatorHooks.TableName.CALL_RECORDING.tableName + "(_id INTEGER PRIMARY KEY, call_item_id INTEGER, key TEXT, start_time INTEGER, stop_time INTEGER, FOREIGN KEY (call_item_id) REFERENCES "
            + AnimatorHooks.TableName.CALL_ITEM.tableName + "(_id) ON DELETE CASCADE, UNIQUE (call_item_id, key )  ON CONFLICT IGNORE)";
    /**
     * Legacy read_receipts table, created at upgrade step 88; duplicate message_id inserts are
     * ignored. The step-90 import reads its conversation_id, message_id, sender_id and timestamp
     * columns.
     */
    private static final String CREATE_READ_RECEIPTS_TABLE = "CREATE TABLE "
            + AnimatorHooks.TableName.READ_RECEIPTS.tableName + "(_id INTEGER PRIMARY KEY, message_id TEXT, conversation_id TEXT, sender_id TEXT, timestamp INTEGER, UNIQUE (message_id) ON CONFLICT IGNORE)";
    /**
     * One drop statement per TableName entry, all used only by the rebuild path at the end of
     * onUpgrade. IF EXISTS lets each run whether or not that legacy table was ever created.
     */
    private static final String DROP_CONTACT_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.CONTACT.tableName;
    private static final String DROP_CONVERSATION_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.CONVERSATION.tableName;
    private static final String DROP_GROUP_PARTICIPANTS_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.GROUP_PARTICIPANTS.tableName;
    private static final String DROP_CHAT_ITEM_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.CHAT_ITEM.tableName;
    private static final String DROP_MESSAGE_ITEM_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.MESSAGE_ITEM.tableName;
    private static final String DROP_MEDIA_ATTACHMENT_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.MEDIA_ATTACHMENT.tableName;
    private static final String DROP_GROUP_MESSAGE_RECIPIENT_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.GROUP_MESSAGE_RECIPIENT.tableName;
    private static final String DROP_SMS_MESSAGE_ITEM_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.SMS_MESSAGE_ITEM.tableName;
    private static final String DROP_VCARD_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.VCARD.tableName;
    private static final String DROP_CALL_ITEM_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.CALL_ITEM.tableName;
    private static final String DROP_SSO_CONFIG_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.SSO_CONFIG.tableName;
    private static final String DROP_ROSTER_ITEM_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.ROSTER_ITEM.tableName;
    private static final String DROP_SELF_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.SELF.tableName;
    private static final String DROP_CALL_RECORDING_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.CALL_RECORDING.tableName;
    private static final String DROP_VCARD_ADDITIONAL_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.VCARD_ADDITIONAL.tableName;
    private static final String DROP_READ_RECEIPTS_TABLE = "DROP TABLE IF EXISTS " + AnimatorHooks.TableName.READ_RECEIPTS.tableName;
    /**
     * Upgrade step 81 adds this column; the step-90 import later reads it as the legacy
     * conversation's unread count.
     */
    private static final String ADD_CONVERSATION_UNREAD_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.CONVERSATION.tableName  + " ADD COLUMN unread INTEGER";
    /**
     * Upgrade step 82 adds roster notes; the step-90 import copies the non-empty ones into
     * v6_notes.
     */
    private static final String ADD_ROSTER_NOTES_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.ROSTER_ITEM.tableName  + " ADD COLUMN notes TEXT";
    /**
     * These aliases hold the same SQL as the create constants above and are the names the upgrade
     * switch executes.
     */
    private static final String CALL_RECORDING_CREATE_SQL = CREATE_CALL_RECORDING_TABLE;
    private static final String VCARD_ADDITIONAL_CREATE_SQL = CREATE_VCARD_ADDITIONAL_TABLE;
    /**
     * Steps 85 and 86 extend the legacy sso_config table. Nothing in the step-90 import reads
     * these two columns.
     */
    private static final String ADD_SSO_CALL_RECORD_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.SSO_CONFIG.tableName  + " ADD COLUMN call_record INTEGER";
    private static final String ADD_SSO_STORAGE_MAX_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.SSO_CONFIG.tableName  + " ADD COLUMN storage_max INTEGER";
    /**
     * Step 87 adds both expiry columns. The step-90 import reads them into each legacy message row
     * and copies only positive values forward.
     */
    private static final String ADD_MESSAGE_EXPIRY_SERVER_TIME_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.MESSAGE_ITEM.tableName  + " ADD COLUMN expiry_server_time INTEGER";
    private static final String ADD_MESSAGE_EXPIRY_SECONDS_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.MESSAGE_ITEM.tableName  + " ADD COLUMN expiry_seconds INTEGER";
    private static final String READ_RECEIPTS_CREATE_SQL = CREATE_READ_RECEIPTS_TABLE;
    // endregion

    // region New Tables
    private static final String CREATE_MESSAGES_TABLE = "CREATE TABLE v6_messages("
            + "_id INTEGER PRIMARY KEY, "
            + "message_id TEXT NOT NULL, "
            + "message_created_ts INTEGER, "
            + "message_conversation_id TEXT NOT NULL, "
            + "message_sender_id TEXT NOT NULL, "
            + "message_direction INTEGER NOT NULL, "
            + "message_type INTEGER NOT NULL, "
            + "message_sub_type INTEGER DEFAULT '" + ChatEventType.UNKNOWN.code + "',"
            + "message_call_id TEXT, "
            + "message_self_destruct_ts INTEGER, "
            + "message_self_destruct_interval INTEGER, "
            + "message_is_priority INTEGER NOT NULL, "
            + "message_content TEXT, "
            + "message_state INTEGER, "
            + "sms_verification_status INTEGER, "
            + "sms_server_signed INTEGER, "
            + "sms_encrypted_content TEXT, "
            + "quote_type INTEGER, "
            + "quote_ts INTEGER, "
            + "quote_mid TEXT, "
            + "quote_sender TEXT, "
            + "quote_body TEXT, "
            + "quote_media_type TEXT, "
            + "quote_thumbnail_base64 TEXT, "
            + "message_server_ts INTEGER, "
            + "message_is_read INTEGER DEFAULT '1', "
            + "message_star_id INTEGER DEFAULT '0' ,"
            + "message_is_starred INTEGER DEFAULT '0' ,"
            + "message_is_mention INTEGER DEFAULT '0' ,"
            + "message_forward_type INTEGER DEFAULT '0' ,"
            + "message_recalled_ts INTEGER DEFAULT '0' ,"
            + "message_deleted_ts INTEGER DEFAULT '0' ,"
            + "UNIQUE (message_id) ON CONFLICT IGNORE)";
    // endregion

    // region Migrations related
    private static final String ADD_CONVERSATION_NOTIFICATION_COLUMN = "ALTER TABLE " + AnimatorHooks.TableName.CONVERSATION.tableName
            + " ADD COLUMN enable_notification TEXT NOT NULL DEFAULT '" + ConversationMode.UNKNOWN.name() + "'";
    /**
     * Adds the sub-type column that case 90's v6_messages lacks. Its default matches
     * CREATE_MESSAGES_TABLE, so rows already present read ChatEventType.UNKNOWN's code until
     * updateEventSubTypes rewrites the rows with legacy negative types.
     */
    private static final String ADD_MESSAGE_SUB_TYPE_COLUMN = "ALTER TABLE v6_messages"
            + " ADD COLUMN message_sub_type INTEGER DEFAULT '" + ChatEventType.UNKNOWN.code + "'";
    // endregion

    private final Context context;
    /**
     * Used for the database file name, for spotting the self contact during the legacy import, as
     * a directory name for call recordings, and as the source of the broadcast jid. Each of those
     * uses checks the value where it is read, not here.
     */
    private final String username;
    /**
     * Read only by migrateToBroadcastConversation, where it is both the old jid being moved and
     * the host part of the new one.
     */
    private final String domain;

    /**
     * One database file per user: the name is username plus ".db", so "ab.cd" opens "ab.cd.db".
     * Nothing is opened here. SQLiteOpenHelper calls onCreate or onUpgrade the first time a
     * database is requested.
     */
    public DatabaseHelper(final Context context, final String username, final String domain) {
        // The null argument selects the default cursor factory; DATABASE_VERSION is what the
        // stored version is compared against.
        super(context, username + ".db", null, DATABASE_VERSION);
        this.context = context;
        this.username = username;
        this.domain = domain;
    }


    /**
     * Builds the whole current schema for a new database, and is also run by the rebuild path at
     * the end of onUpgrade. Any column, table or index added by an upgrade step has to appear here
     * too, or fresh and upgraded databases would differ.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {

        // Contacts are keyed by vcard_jid. UNIQUE ... ON CONFLICT IGNORE means inserting a jid
        // that already exists keeps the old row and writes nothing, so changes must go through
        // UPDATE. v6_notes and v6_participants use vcard_jid as a foreign key parent, which SQLite
        // requires to be unique.
        db.execSQL("CREATE TABLE v6_vcards("
                + "_id INTEGER PRIMARY KEY, "
                + "vcard_jid TEXT NOT NULL, "
                + "vcard_name TEXT, "
                + "vcard_sort_key BLOB, "
                + "vcard_sort_locale TEXT, "
                + "vcard_avatar BLOB, "
                + "vcard_phone_number TEXT, "
                + "vcard_secure_sms_mode INTEGER, "
                + "vcard_sign_public_key TEXT, "
                + "vcard_encrypt_public_key TEXT, "
                + "vcard_archive_encrypt_public_key TEXT, "
                + "vcard_status TEXT, "
                + "vcard_color INTEGER, "
                + "vcard_last_seen INTEGER, "
                + "vcard_server_ts INTEGER, "
                + "vcard_etag TEXT, "
                + "vcard_avatar_ts INTEGER, "
                + "vcard_avatar_etag TEXT, "
                + "vcard_is_server INTEGER DEFAULT 0, "
                + "vcard_is_self INTEGER DEFAULT 0, "
                + "vcard_is_online INTEGER DEFAULT 0, "
                + "vcard_is_visible INTEGER NOT NULL DEFAULT 1, "
                + "vcard_external_username TEXT, "
                + "UNIQUE (vcard_jid) ON CONFLICT IGNORE)");

        // At most one note per jid: ON CONFLICT REPLACE deletes the older row and inserts the new
        // one. Deleting the referenced vcard removes the note by cascade while foreign keys are
        // enforced.
        db.execSQL("CREATE TABLE v6_notes("
                + "_id INTEGER PRIMARY KEY, "
                + "note_jid TEXT NOT NULL, "
                + "note_content TEXT, "
                + "FOREIGN KEY (note_jid) REFERENCES"
                + " v6_vcards(vcard_jid) ON DELETE CASCADE, "
                + "UNIQUE (note_jid) ON CONFLICT REPLACE)");

        // Config rows are keyed by config_id with REPLACE. A new insert for an existing id
        // replaces the whole row, so any column it leaves out falls back to its default or NULL
        // rather than keeping the old value.
        db.execSQL("CREATE TABLE v6_configs("
                + "_id INTEGER PRIMARY KEY, "
                + "config_id TEXT NOT NULL, "
                + "config_xmpp_server TEXT, "
                + "config_voip_server TEXT, "
                + "config_media_server TEXT, "
                + "config_message_expiry INTEGER, "
                + "config_enable_messaging INTEGER, "
                + "config_enable_voice INTEGER, "
                + "config_enable_conference_call INTEGER, "
                + "config_enable_call_record INTEGER, "
                + "config_enable_secure_sms INTEGER, "
                + "config_secure_sms_mode INTEGER, "
                + "config_xmpp_idle_timeout INTEGER, "
                + "config_gui_idle_timeout INTEGER, "
                + "config_enable_send_to_self INTEGER DEFAULT 1, "
                + "config_enable_admin_broadcast INTEGER, "
                + "config_enable_video_call INTEGER, "
                + "UNIQUE (config_id) ON CONFLICT REPLACE)");

        // One media row per message (UNIQUE media_message_id, IGNORE). This table names
        // v6_messages and v6_conversations, which are created further down. SQLite resolves
        // foreign key parents only when rows change, so this creation order does not fail.
        db.execSQL("CREATE TABLE v6_medias("
                + "_id INTEGER PRIMARY KEY, "
                + "media_id TEXT NOT NULL, "
                + "media_message_id TEXT NOT NULL, "
                + "media_conversation_id TEXT NOT NULL, "
                + "media_sender_id TEXT NOT NULL, "
                + "media_created_ts INTEGER NOT NULL, "
                + "media_mime_type TEXT, "
                + "media_key TEXT, "
                + "media_thumbnail BLOB, "
                + "media_state INTEGER, "
                + "media_width INTEGER, "
                + "media_height INTEGER, "
                + "media_is_self_destruct INTEGER NOT NULL, "
                + "media_caption TEXT, "
                + "FOREIGN KEY (media_message_id) REFERENCES"
                + " v6_messages(message_id) ON DELETE CASCADE, "
                + "FOREIGN KEY (media_conversation_id) REFERENCES"
                + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                + "UNIQUE (media_message_id) ON CONFLICT IGNORE)");

        // call_id is unique and is the parent key for v6_records. A call row is removed with its
        // conversation by cascade.
        db.execSQL("CREATE TABLE v6_calls("
                + "_id INTEGER PRIMARY KEY, "
                + "call_id TEXT NOT NULL, "
                + "call_conversation_id TEXT NOT NULL, "
                + "call_created_ts INTEGER, "
                + "call_type INTEGER NOT NULL, "
                + "call_duration INTEGER, "
                + "FOREIGN KEY (call_conversation_id) REFERENCES"
                + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                + "UNIQUE (call_id) ON CONFLICT IGNORE)");

        // Recording rows hang off a call through record_call_id; deleting the call deletes its
        // records by cascade. Duplicate record_id inserts are ignored.
        db.execSQL("CREATE TABLE v6_records("
                + "_id INTEGER PRIMARY KEY, "
                + "record_id TEXT NOT NULL, "
                + "record_call_id TEXT NOT NULL, "
                + "record_key TEXT, "
                + "record_start_ts INTEGER, "
                + "record_stop_ts INTEGER, "
                + "FOREIGN KEY (record_call_id)"
                + " REFERENCES v6_calls(call_id)"
                + " ON DELETE CASCADE, "
                + "UNIQUE (record_id) ON CONFLICT IGNORE)");

        // conversation_id is the key that media, calls, participants and mentions point at, and a
        // duplicate id is ignored on insert. New rows start with conversation_goldfish_sync_ts 0
        // and conversation_sync_stars 1.
        db.execSQL("CREATE TABLE v6_conversations("
                + "_id INTEGER PRIMARY KEY, "
                + "conversation_id TEXT NOT NULL, "
                + "conversation_creator_jid TEXT NOT NULL, "
                + "conversation_title TEXT, "
                + "conversation_type INTEGER, "
                + "conversation_state INTEGER, "
                + "conversation_notification_state INTEGER, "
                + "conversation_pending_message TEXT, "
                + "conversation_last_message_id TEXT, "
                + "conversation_unread_count INTEGER, "
                + "conversation_missed_call_count INTEGER, "
                + "conversation_participants_count INTEGER, "
                + "conversation_created_ts INTEGER, "
                + "conversation_updated_ts INTEGER, "
                + "conversation_group_self_destruct_message_interval INTEGER, "
                + "conversation_admin_count INTEGER, "
                + "conversation_goldfish_sync_ts INTEGER DEFAULT 0, "
                + "conversation_sync_stars INTEGER DEFAULT 1, "
                + "conversation_avatar BLOB, "
                + "conversation_avatar_etag TEXT, "
                + "UNIQUE (conversation_id) ON CONFLICT IGNORE)");

        // message_id in this table is the parent key for media, deliveries, unacknowledged entries
        // and mentions. The DDL is shared as a constant.
        db.execSQL(CREATE_MESSAGES_TABLE);

        // One row per jid and conversation pair. A repeat insert replaces the earlier row, so
        // participant_is_admin takes the newest value. The row goes away when either its vcard or
        // its conversation is deleted.
        db.execSQL("CREATE TABLE v6_participants("
                + "_id INTEGER PRIMARY KEY, "
                + "participant_vcard_jid TEXT NOT NULL, "
                + "participant_conversation_id TEXT NOT NULL, "
                + "participant_is_admin INTEGER, "
                + "FOREIGN KEY (participant_vcard_jid) REFERENCES"
                + " v6_vcards(vcard_jid) ON DELETE CASCADE, "
                + "FOREIGN KEY (participant_conversation_id) REFERENCES"
                + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                + "UNIQUE (participant_vcard_jid,participant_conversation_id) ON CONFLICT REPLACE)");

        // One delivery row per message and recipient. The first insert for a pair is kept and
        // later ones are ignored.
        db.execSQL("CREATE TABLE v6_deliveries("
                + "_id INTEGER PRIMARY KEY, "
                + "delivery_message_id TEXT NOT NULL, "
                + "delivery_recipient_id TEXT NOT NULL, "
                + "delivery_ts INTEGER, "
                + "delivery_read_ts INTEGER, "
                + "FOREIGN KEY (delivery_message_id) REFERENCES"
                + " v6_messages(message_id) ON DELETE CASCADE, "
                + "UNIQUE (delivery_message_id,delivery_recipient_id) ON CONFLICT IGNORE)");

        // One row per message and delivery status, duplicates ignored. The legacy import writes
        // READ entries here from old read receipts.
        db.execSQL("CREATE TABLE v6_unacknowledged("
                + "_id INTEGER PRIMARY KEY, "
                + "unacknowledged_message_id TEXT NOT NULL, "
                + "unacknowledged_delivery_status INTEGER, "
                + "unacknowledged_ts INTEGER, "
                + "FOREIGN KEY (unacknowledged_message_id)"
                + " REFERENCES v6_messages(message_id)"
                + " ON DELETE CASCADE, "
                + "UNIQUE (unacknowledged_message_id,unacknowledged_delivery_status) ON CONFLICT IGNORE)");

        // No unique constraint, so nothing stops the same mention being stored twice. Rows cascade
        // away with their message or conversation.
        db.execSQL("CREATE TABLE v6_message_mentions("
                + "_id INTEGER PRIMARY KEY, "
                + "mention_message_id TEXT NOT NULL, "
                + "mention_conversation_id TEXT NOT NULL, "
                + "mention_jid TEXT NOT NULL, "
                + "mention_start INTEGER, "
                + "mention_length INTEGER, "
                + "mention_message_ts INTEGER, "
                + "FOREIGN KEY (mention_conversation_id) REFERENCES"
                + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                + "FOREIGN KEY (mention_message_id) REFERENCES "
                + "v6_messages(message_id) ON DELETE CASCADE)");

        // These indexes must keep the same names and columns as those created by upgrade steps
        // 105, 106 and 111, so fresh and upgraded databases end up with one set of indexes.
        db.execSQL("CREATE INDEX mentions_index on v6_message_mentions(mention_message_id)");
        db.execSQL("CREATE INDEX message_ts_index on v6_messages(message_server_ts)");
        db.execSQL("CREATE INDEX media_conversation_index on v6_medias(media_conversation_id)");
        db.execSQL("CREATE INDEX mentions_conversation_ts_index on v6_message_mentions(mention_conversation_id,mention_message_ts)");
        // The composite order lets SQLite use the index for lookups on one message_conversation_id
        // that also filter or sort by message_server_ts. Column order matters for that.
        db.execSQL("CREATE INDEX message_conversation_ts_index on v6_messages(message_conversation_id,message_server_ts)");
        db.execSQL("CREATE INDEX participant_conversation_id_index on v6_participants(participant_conversation_id)");
        db.execSQL("CREATE INDEX unacknowledged_messsage_id_index on v6_unacknowledged(unacknowledged_message_id)");
        // Usable for filters on a prefix of its columns: conversation alone, then conversation
        // with creation time, and so on through direction and state.
        db.execSQL("CREATE INDEX message_conversation_unread_index on v6_messages(message_conversation_id,message_created_ts,message_direction,message_state)");

        // Queue of message deletions keyed by message and conversation. Enqueuing the same pair
        // twice is ignored.
        db.execSQL("CREATE TABLE v6_message_delete_queue("
                + "_id INTEGER PRIMARY KEY, "
                + "delete_message_id TEXT NOT NULL, "
                + "delete_message_conversation_id TEXT NOT NULL, "
                + "delete_message_conversation_type INTEGER, "
                + "delete_message_ts INTEGER, "
                + "UNIQUE (delete_message_id,delete_message_conversation_id) ON CONFLICT IGNORE)");

        // One row per broadcast_message_id, later duplicates ignored. Upgrade step 114 creates the
        // same table.
        db.execSQL("CREATE TABLE v6_admin_broadcast_message("
                + "_id INTEGER PRIMARY KEY, "
                + "broadcast_message_id TEXT NOT NULL, "
                + "broadcast_text TEXT, "
                + "broadcast_media_key TEXT, "
                + "broadcast_media_type TEXT, "
                + "broadcast_media_size INTEGER, "
                + "broadcast_media_thumbnail BLOB, "
                + "UNIQUE (broadcast_message_id) ON CONFLICT IGNORE)");
    }

    /**
     * Runs every step from oldVersion onward through case fall-through. Each case holds the
     * changes from that version to the next, so a database at 105 runs cases 105 through 119.
     * newVersion is not read; the target is DATABASE_VERSION. Failures inside the step-90 import
     * and updateEventSubTypes are swallowed, but any other SQL error or exception, including those
     * from migrateToBroadcastConversation, leaves onUpgrade.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        // This only changes at the end of case 119. The version >= 91 guards further down
        // therefore test the version the upgrade started from.
        int version = oldVersion;

        // Each step falls through to the next one
        switch (version) {

            // Steps 81 to 89 extend the legacy tables so that the step-90 import finds every
            // column it reads, such as unread, notes, the expiry columns and enable_notification.
            case 81:
                db.execSQL(ADD_CONVERSATION_UNREAD_COLUMN);
            case 82:
                db.execSQL(ADD_ROSTER_NOTES_COLUMN);
            case 83:
                // Steps 83 and 84 create legacy tables. Later steps read call_recording but never
                // read the vcardadditional table.
                db.execSQL(CALL_RECORDING_CREATE_SQL);
            case 84:
                db.execSQL(VCARD_ADDITIONAL_CREATE_SQL);
            case 85:
                db.execSQL(ADD_SSO_CALL_RECORD_COLUMN);
            case 86:
                db.execSQL(ADD_SSO_STORAGE_MAX_COLUMN);
            case 87:
                db.execSQL(ADD_MESSAGE_EXPIRY_SERVER_TIME_COLUMN);
                db.execSQL(ADD_MESSAGE_EXPIRY_SECONDS_COLUMN);
            case 88:
                db.execSQL(READ_RECEIPTS_CREATE_SQL);
            case 89:
                // NOT NULL with a DEFAULT, because SQLite only allows adding a NOT NULL column
                // when a non-null default is given. Existing rows read ConversationMode.UNKNOWN's
                // name, which the import maps back to ConversationMode.UNKNOWN.
                db.execSQL(ADD_CONVERSATION_NOTIFICATION_COLUMN);
            // Switches from the legacy tables to the v6_ schema: it creates the v6_ tables, then
            // copies the data. This DDL is separate from onCreate. Columns it lacks, such as
            // message_sub_type and media_caption, are added by the following cases, and columns it
            // already has are skipped by the version >= 91 guards. Editing it changes which later
            // ALTER statements are valid.
            case 90:

                // Create tables
                db.execSQL("CREATE TABLE v6_vcards("
                        + "_id INTEGER PRIMARY KEY, "
                        + "vcard_jid TEXT NOT NULL, "
                        + "vcard_name TEXT, "
                        + "vcard_sort_key BLOB, "
                        + "vcard_sort_locale TEXT, "
                        + "vcard_avatar BLOB, "
                        + "vcard_phone_number TEXT, "
                        + "vcard_secure_sms_mode INTEGER, "
                        + "vcard_sign_public_key TEXT, "
                        + "vcard_encrypt_public_key TEXT, "
                        + "vcard_archive_encrypt_public_key TEXT, "
                        + "vcard_status TEXT, "
                        + "vcard_color INTEGER, "
                        + "vcard_last_seen INTEGER, "
                        + "vcard_server_ts INTEGER, "
                        + "vcard_etag TEXT, "
                        + "vcard_avatar_ts INTEGER, "
                        + "vcard_avatar_etag TEXT, "
                        + "vcard_is_server INTEGER DEFAULT 0, "
                        + "vcard_is_self INTEGER DEFAULT 0, "
                        + "vcard_is_online INTEGER DEFAULT 0, "
                        + "vcard_is_visible INTEGER NOT NULL DEFAULT 1, "
                        + "vcard_external_username TEXT, "
                        + "UNIQUE (vcard_jid) ON CONFLICT IGNORE)");
                db.execSQL("CREATE TABLE v6_notes("
                        + "_id INTEGER PRIMARY KEY, "
                        + "note_jid TEXT NOT NULL, "
                        + "note_content TEXT, "
                        + "FOREIGN KEY (note_jid) REFERENCES"
                        + " v6_vcards(vcard_jid) ON DELETE CASCADE, "
                        + "UNIQUE (note_jid) ON CONFLICT REPLACE)");
                db.execSQL("CREATE TABLE v6_configs("
                        + "_id INTEGER PRIMARY KEY, "
                        + "config_id TEXT NOT NULL, "
                        + "config_xmpp_server TEXT, "
                        + "config_voip_server TEXT, "
                        + "config_media_server TEXT, "
                        + "config_message_expiry INTEGER, "
                        + "config_enable_messaging INTEGER, "
                        + "config_enable_voice INTEGER, "
                        + "config_enable_conference_call INTEGER, "
                        + "config_enable_call_record INTEGER, "
                        + "config_enable_secure_sms INTEGER, "
                        + "config_secure_sms_mode INTEGER, "
                        + "config_xmpp_idle_timeout INTEGER, "
                        + "config_gui_idle_timeout INTEGER, "
                        + "config_enable_send_to_self INTEGER DEFAULT 1, "
                        + "config_enable_admin_broadcast INTEGER, "
                        + "config_enable_video_call INTEGER, "
                        + "UNIQUE (config_id) ON CONFLICT REPLACE)");
                // No media_caption column here; case 93 adds it for every upgrade path.
                db.execSQL("CREATE TABLE v6_medias("
                        + "_id INTEGER PRIMARY KEY, "
                        + "media_id TEXT NOT NULL, "
                        + "media_message_id TEXT NOT NULL, "
                        + "media_conversation_id TEXT NOT NULL, "
                        + "media_sender_id TEXT NOT NULL, "
                        + "media_created_ts INTEGER NOT NULL, "
                        + "media_mime_type TEXT, "
                        + "media_key TEXT, "
                        + "media_thumbnail BLOB, "
                        + "media_state INTEGER, "
                        + "media_width INTEGER, "
                        + "media_height INTEGER, "
                        + "media_is_self_destruct INTEGER NOT NULL, "
                        + "FOREIGN KEY (media_message_id) REFERENCES"
                        + " v6_messages(message_id) ON DELETE CASCADE, "
                        + "FOREIGN KEY (media_conversation_id) REFERENCES"
                        + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                        + "UNIQUE (media_message_id) ON CONFLICT IGNORE)");
                db.execSQL("CREATE TABLE v6_calls("
                        + "_id INTEGER PRIMARY KEY, "
                        + "call_id TEXT NOT NULL, "
                        + "call_conversation_id TEXT NOT NULL, "
                        + "call_created_ts INTEGER, "
                        + "call_type INTEGER NOT NULL, "
                        + "call_duration INTEGER, "
                        + "FOREIGN KEY (call_conversation_id) REFERENCES"
                        + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                        + "UNIQUE (call_id) ON CONFLICT IGNORE)");
                db.execSQL("CREATE TABLE v6_records("
                        + "_id INTEGER PRIMARY KEY, "
                        + "record_id TEXT NOT NULL, "
                        + "record_call_id TEXT NOT NULL, "
                        + "record_key TEXT, "
                        + "record_start_ts INTEGER, "
                        + "record_stop_ts INTEGER, "
                        + "FOREIGN KEY (record_call_id)"
                        + " REFERENCES v6_calls(call_id)"
                        + " ON DELETE CASCADE, "
                        + "UNIQUE (record_id) ON CONFLICT IGNORE)");
                db.execSQL("CREATE TABLE v6_conversations("
                        + "_id INTEGER PRIMARY KEY, "
                        + "conversation_id TEXT NOT NULL, "
                        + "conversation_creator_jid TEXT NOT NULL, "
                        + "conversation_title TEXT, "
                        + "conversation_type INTEGER, "
                        + "conversation_state INTEGER, "
                        + "conversation_notification_state INTEGER, "
                        + "conversation_pending_message TEXT, "
                        + "conversation_last_message_id TEXT, "
                        + "conversation_unread_count INTEGER, "
                        + "conversation_missed_call_count INTEGER, "
                        + "conversation_participants_count INTEGER, "
                        + "conversation_created_ts INTEGER, "
                        + "conversation_updated_ts INTEGER, "
                        + "conversation_group_self_destruct_message_interval INTEGER, "
                        + "conversation_admin_count INTEGER, "
                        + "conversation_goldfish_sync_ts INTEGER DEFAULT 0, "
                        + "conversation_sync_stars INTEGER DEFAULT 1, "
                        + "conversation_avatar BLOB, "
                        + "conversation_avatar_etag TEXT, "
                        + "UNIQUE (conversation_id) ON CONFLICT IGNORE)");
                // Narrower than CREATE_MESSAGES_TABLE. The sub type comes from case 91, the quote
                // columns from 101 and 104, stars from 103, mention from 105, forward from 110,
                // recalled from 112 and deleted from 113.
                db.execSQL("CREATE TABLE v6_messages("
                        + "_id INTEGER PRIMARY KEY, "
                        + "message_id TEXT NOT NULL, "
                        + "message_created_ts INTEGER, "
                        + "message_conversation_id TEXT NOT NULL, "
                        + "message_sender_id TEXT NOT NULL, "
                        + "message_direction INTEGER NOT NULL, "
                        + "message_type INTEGER NOT NULL, "
                        + "message_call_id TEXT, "
                        + "message_self_destruct_ts INTEGER, "
                        + "message_self_destruct_interval INTEGER, "
                        + "message_is_priority INTEGER NOT NULL, "
                        + "message_content TEXT, "
                        + "message_state INTEGER, "
                        + "sms_verification_status INTEGER, "
                        + "sms_server_signed INTEGER, "
                        + "sms_encrypted_content TEXT, "
                        + "message_server_ts INTEGER, "
                        + "message_is_read INTEGER DEFAULT '1', "
                        + "UNIQUE (message_id) ON CONFLICT IGNORE)");
                db.execSQL("CREATE TABLE v6_participants("
                        + "_id INTEGER PRIMARY KEY, "
                        + "participant_vcard_jid TEXT NOT NULL, "
                        + "participant_conversation_id TEXT NOT NULL, "
                        + "participant_is_admin INTEGER, "
                        + "FOREIGN KEY (participant_vcard_jid) REFERENCES"
                        + " v6_vcards(vcard_jid) ON DELETE CASCADE, "
                        + "FOREIGN KEY (participant_conversation_id) REFERENCES"
                        + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                        + "UNIQUE (participant_vcard_jid,participant_conversation_id) ON CONFLICT REPLACE)");
                db.execSQL("CREATE TABLE v6_deliveries("
                        + "_id INTEGER PRIMARY KEY, "
                        + "delivery_message_id TEXT NOT NULL, "
                        + "delivery_recipient_id TEXT NOT NULL, "
                        + "delivery_ts INTEGER, "
                        + "delivery_read_ts INTEGER, "
                        + "FOREIGN KEY (delivery_message_id) REFERENCES"
                        + " v6_messages(message_id) ON DELETE CASCADE, "
                        + "UNIQUE (delivery_message_id,delivery_recipient_id) ON CONFLICT IGNORE)");
                db.execSQL("CREATE TABLE v6_unacknowledged("
                        + "_id INTEGER PRIMARY KEY, "
                        + "unacknowledged_message_id TEXT NOT NULL, "
                        + "unacknowledged_delivery_status INTEGER, "
                        + "unacknowledged_ts INTEGER, "
                        + "FOREIGN KEY (unacknowledged_message_id)"
                        + " REFERENCES v6_messages(message_id)"
                        + " ON DELETE CASCADE, "
                        + "UNIQUE (unacknowledged_message_id,unacknowledged_delivery_status) ON CONFLICT IGNORE)");

                // Import data from the legacy tables
                try {
                    // Phase one reads each legacy table fully into memory before anything is
                    // written; phase two converts and inserts. Contacts are keyed by their _id
                    // because vcards, conversations, roster rows, self rows and message senders
                    // refer to a contact by that id.
                    Map<Long, TalkContract.AdminBroadcastRow> rowsContact = new HashMap<>();
                    // Null columns, selection and ordering read every column of every row in no
                    // set order. getColumnIndexOrThrow throws if an expected legacy column is
                    // missing, and the outer catch then ends the whole import.
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.CONTACT.tableName,
                            null, null, null, null, null, null)) {
                        // The null check and moveToFirst skip an empty table. The do-while form
                        // handles the first row before moveToNext advances.
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.AdminBroadcastRow row = new TalkContract.AdminBroadcastRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.jidLocal = cursor.getString(cursor.getColumnIndexOrThrow("jid_local"));
                                row.jidDomain = cursor.getString(cursor.getColumnIndexOrThrow("jid_domain"));
                                row.jidResource = cursor.getString(cursor.getColumnIndexOrThrow("jid_resource"));
                                row.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                                rowsContact.put(row.id, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    // Legacy conversations are keyed by their _id, the value that chat items later
                    // name in conversation_id. Each row carries the contact, the optional group
                    // id, the state code, the unread count and the notification string.
                    Map<Long, TalkContract.DeliveryRow> rowsConversation = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.CONVERSATION.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.DeliveryRow row = new TalkContract.DeliveryRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));
                                row.groupId = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
                                row.creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("creation_time"));
                                row.subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
                                row.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                                row.unread = cursor.getInt(cursor.getColumnIndexOrThrow("unread"));
                                row.enableNotification = cursor.getString(cursor.getColumnIndexOrThrow("enable_notification"));
                                rowsConversation.put(row.id, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    // Chat items drive the message import: each one becomes at most one v6
                    // message, and its time and body supply the timestamp and content.
                    Map<Long, TalkContract.ConfigRow> rowsChat = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.CHAT_ITEM.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.ConfigRow row = new TalkContract.ConfigRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
                                row.messageBody = cursor.getString(cursor.getColumnIndexOrThrow("message_body"));
                                row.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                                rowsChat.put(row.id, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    Map<Long, TalkContract.NoteRow> rowsMessage = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.MESSAGE_ITEM.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.NoteRow row = new TalkContract.NoteRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.messageId = cursor.getString(cursor.getColumnIndexOrThrow("message_id"));
                                row.deliveryStatus = cursor.getInt(cursor.getColumnIndexOrThrow("delivery_status"));
                                row.senderId = cursor.getLong(cursor.getColumnIndexOrThrow("sender_id"));
                                row.chatItemId = cursor.getLong(cursor.getColumnIndexOrThrow("chat_item_id"));
                                row.expiryServerTime = cursor.getLong(cursor.getColumnIndexOrThrow("expiry_server_time"));
                                row.expirySeconds = cursor.getInt(cursor.getColumnIndexOrThrow("expiry_seconds"));
                                // Keyed by chat_item_id, not by the row's own _id, so the message
                                // loop can find the message_item behind a chat item. If two
                                // message items share a chat item, the one read later replaces the
                                // earlier.
                                rowsMessage.put(row.chatItemId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    Map<Long, TalkContract.VcardRow> rowsMedia = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.MEDIA_ATTACHMENT.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.VcardRow row = new TalkContract.VcardRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.messageItemId = cursor.getLong(cursor.getColumnIndexOrThrow("message_item_id"));
                                row.thumbnail = cursor.getBlob(cursor.getColumnIndexOrThrow("thumbnail"));
                                row.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                                // Keyed by message_item_id. A message with several attachments
                                // keeps only the last one read, in line with the
                                // one-media-per-message rule of v6_medias.
                                rowsMedia.put(row.messageItemId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    Map<Long, TalkContract.RecordRow> rowsGroupMessage = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.GROUP_MESSAGE_RECIPIENT.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.RecordRow row = new TalkContract.RecordRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.messageItemId = cursor.getLong(cursor.getColumnIndexOrThrow("message_item_id"));
                                row.contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));
                                row.deliveryStatus = cursor.getInt(cursor.getColumnIndexOrThrow("delivery_status"));
                                // Also keyed by message_item_id, so only one recipient row per
                                // group message survives. Only its delivery_status is used later,
                                // to mark the message READ.
                                rowsGroupMessage.put(row.messageItemId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    Map<Long, TalkContract.CallRow> rowsSms = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.SMS_MESSAGE_ITEM.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.CallRow row = new TalkContract.CallRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.messageItemId = cursor.getLong(cursor.getColumnIndexOrThrow("message_item_id"));
                                row.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
                                row.verification = cursor.getInt(cursor.getColumnIndexOrThrow("verification"));
                                // Keyed by message_item_id; only the verification code is used
                                // later, to set the SMS verification status.
                                rowsSms.put(row.messageItemId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    // Kept as a list since each legacy vcard is converted once; the link to its
                    // contact is contact_id.
                    List<TalkContract.MediaRow> rowsVcard = new ArrayList<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.VCARD.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.MediaRow row = new TalkContract.MediaRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.avatar = cursor.getBlob(cursor.getColumnIndexOrThrow("avatar"));
                                row.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
                                row.signPublicKey = cursor.getString(cursor.getColumnIndexOrThrow("sign_public_key"));
                                row.encryptPublicKey = cursor.getString(cursor.getColumnIndexOrThrow("encrypt_public_key"));
                                row.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                                row.contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));
                                rowsVcard.add(row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    Map<Long, TalkContract.MessageRow> rowsCall = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.CALL_ITEM.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.MessageRow row = new TalkContract.MessageRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.remoteAddress = cursor.getString(cursor.getColumnIndexOrThrow("remote_address"));
                                row.callType = cursor.getLong(cursor.getColumnIndexOrThrow("call_type"));
                                row.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                row.chatItemId = cursor.getLong(cursor.getColumnIndexOrThrow("chat_item_id"));
                                // Keyed by chat_item_id so the message loop finds a call by chat
                                // item. The call's own _id is kept for matching recordings.
                                rowsCall.put(row.chatItemId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    // A plain list, scanned in full for every imported call to find the recordings
                    // whose call_item_id matches.
                    List<TalkContract.ConversationRow> rowsCallRecording = new ArrayList<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.CALL_RECORDING.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.ConversationRow row = new TalkContract.ConversationRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.callItemId = cursor.getLong(cursor.getColumnIndexOrThrow("call_item_id"));
                                row.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                                row.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
                                row.stopTime = cursor.getLong(cursor.getColumnIndexOrThrow("stop_time"));
                                rowsCallRecording.add(row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    Map<Long, TalkContract.ParticipantRow> rowsRoster = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.ROSTER_ITEM.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.ParticipantRow row = new TalkContract.ParticipantRow();
                                // The roster _id is stored in chatItemId. The map is keyed by
                                // contact_id, so each contact keeps one roster row, the last one
                                // read.
                                row.chatItemId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));
                                row.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                                row.notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
                                rowsRoster.put(row.contactId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    // Only the first self row is used below, to find the user's own jid.
                    List<TalkContract.ContactRow> rowsSelf = new ArrayList<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.SELF.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.ContactRow row = new TalkContract.ContactRow();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));
                                row.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                                row.show = cursor.getString(cursor.getColumnIndexOrThrow("show"));
                                rowsSelf.add(row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    String domainFrom = null;
                    if (!rowsSelf.isEmpty()) {
                        TalkContract.AdminBroadcastRow rowSelfContact = rowsContact.get(rowsSelf.get(0).contactId);
                        if (rowSelfContact != null) {
                            // The own jid joins the first self row's contact as local@domain, so
                            // local "ab.cd" and domain "host" give "ab.cd@host". domainFrom stays
                            // null when there is no self row or its contact is missing, and
                            // private conversations then get no participant rows.
                            domainFrom = rowSelfContact.jidLocal + "@" + rowSelfContact.jidDomain;
                        }
                    }

                    Map<Long, TalkContract.UsageCounters> rowsRead = new HashMap<>();
                    try (Cursor cursor = db.query(AnimatorHooks.TableName.READ_RECEIPTS.tableName,
                            null, null, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                final TalkContract.UsageCounters row = new TalkContract.UsageCounters();
                                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                row.conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
                                row.messageId = cursor.getLong(cursor.getColumnIndexOrThrow("message_id"));
                                row.senderId = cursor.getLong(cursor.getColumnIndexOrThrow("sender_id"));
                                row.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                                // message_id is read with getLong and used as the key; the message
                                // loop looks entries up by value.getId().
                                rowsRead.put(row.messageId, row);
                            }
                            while (cursor.moveToNext());
                        }
                    }

                    // Import Contacts
                    ConversationInfoView selfItem = null;
                    // selfItem and serverItem keep the converted contacts flagged as self and as
                    // server. With several matches the last one inserted wins. Their uuids are
                    // passed to setName for outgoing and event messages.
                    ConversationInfoView serverItem = null;
                    List<ConversationInfoView> cachedContacts = new ArrayList<>();
                    for (TalkContract.MediaRow row : rowsVcard) {

                        // A vcard whose contact row is missing is skipped, so it produces neither
                        // a v6 vcard nor a color.
                        TalkContract.AdminBroadcastRow admin = rowsContact.get(row.contactId);
                        if (admin == null) {
                            continue;
                        }
                        // A contact with jid_local "ab" and jid_domain "host" becomes "ab@host".
                        // An empty local part leaves just "host", and the next lines also flag
                        // that contact as the server.
                        String uuid = TextUtils.isEmpty(admin.jidLocal) ? admin.jidDomain : admin.jidLocal + "@" + admin.jidDomain;

                        // The converted values travel in a ConversationInfo and are read back by
                        // the insert loop: title to vcard_name, muted to vcard_is_server, archived
                        // to vcard_is_self, unread count to vcard_color, updated-at to
                        // vcard_server_ts, last activity to vcard_avatar_ts, last message to
                        // vcard_phone_number, and description to vcard_status.
                        ConversationInfoView value = new ConversationInfo(admin.id, uuid);
                        value.setTitle(admin.displayName);
                        value.setMuted(TextUtils.isEmpty(admin.jidLocal));
                        value.setArchived(TextUtils.equals(admin.jidLocal, this.username));
                        // Each contact gets a value from VCardRepository.randomColor(), written
                        // later as vcard_color. The legacy vcard timestamp fills both the server
                        // and avatar timestamps.
                        value.setUnreadCount(VCardRepository.randomColor());
                        value.setUpdatedAt(row.timestamp);
                        value.setLastActivity(row.timestamp);

                        // Roster status
                        TalkContract.ParticipantRow row2 = rowsRoster.get(row.contactId);
                        // The roster status is copied only when a roster row exists for the
                        // contact and its status is non-empty.
                        if (row2 != null
                                && !TextUtils.isEmpty(row2.status)) {
                            value.setDescription(row2.status);
                        }

                        // Phone number
                        if (!TextUtils.isEmpty(row.phoneNumber)) {
                            // An empty legacy phone number is not copied onto the item.
                            value.setLastMessage(row.phoneNumber);
                        }

                        cachedContacts.add(value);
                    }

                    // Insert Contacts
                    for (ConversationInfoView item : cachedContacts) {

                        // _id comes from getId() of an item built with the legacy contact id.
                        ContentValues values = new ContentValues();
                        values.put("_id", item.getId());
                        values.put("vcard_jid", item.getUuid());
                        values.put("vcard_name", item.getTitle());
                        values.put("vcard_phone_number", item.getLastMessage());
                        values.put("vcard_status", item.getDescription());
                        values.put("vcard_color", item.getUnreadCount());
                        values.put("vcard_server_ts", item.getUpdatedAt());
                        values.put("vcard_avatar_ts", item.getLastActivity());
                        values.put("vcard_is_server", item.isMuted());
                        values.put("vcard_is_self", item.isArchived());
                        // Server and self contacts are stored hidden (0); every other contact is
                        // visible (1).
                        values.put("vcard_is_visible", item.isMuted() || item.isArchived() ? 0 : 1);

                        // A contact flagged both as server and as self is recorded as serverItem
                        // only, because the server check runs first.
                        if (item.isMuted()) {
                            serverItem = item;
                        }
                        else if (item.isArchived()) {
                            selfItem = item;
                        }
                        // Insert conflicts on vcard_jid are ignored, so two legacy contacts with
                        // the same jid leave only the first row.
                        db.insert("v6_vcards", null, values);
                    }

                    // Import conversations
                    Map<Long, Room> cachedRooms = new HashMap<>();
                    // Conversations whose contact row is missing are skipped. Their chat items are
                    // then skipped too, because the message loop finds no room for them.
                    for (TalkContract.DeliveryRow row : rowsConversation.values()) {
                        TalkContract.AdminBroadcastRow admin = rowsContact.get(row.contactId);
                        if (admin == null) {
                            continue;
                        }

                        String uuid;
                        if (TextUtils.isEmpty(admin.jidLocal)) {
                            uuid = admin.jidDomain;
                        }
                        else {
                            uuid = admin.jidLocal + "@" + admin.jidDomain;
                        }
                        // Group conversations use their group_id as the conversation id, and
                        // one-to-one conversations use the contact's jid. Group_id "g1" gives
                        // "g1"; an empty group_id with contact "ab@host" gives "ab@host".
                        String id = TextUtils.isEmpty(row.groupId) ? uuid : row.groupId;

                        Room value = new Room(row.id, id, row.creationTime);
                        // An empty group_id makes the room PRIVATE with no topic. Otherwise it is
                        // GROUP and takes the legacy subject as its topic.
                        value.setVisibility(TextUtils.isEmpty(row.groupId) ? Audience.PRIVATE : Audience.GROUP);
                        value.setTopic(TextUtils.isEmpty(row.groupId) ? null : row.subject);
                        value.setConversation(new ConversationInfo(row.contactId, uuid));

                        // Import membership
                        if (TextUtils.isEmpty(row.groupId)) {
                            // A private conversation is JOINED regardless of state. For groups,
                            // state 0 gives JOINED, 2 gives LEFT, and any other value, such as 1,
                            // gives UNKNOWN.
                            value.setMembership(MembershipState.JOINED);
                        }
                        else if (row.state == 0) {
                            value.setMembership(MembershipState.JOINED);
                        }
                        else if (row.state == 2) {
                            value.setMembership(MembershipState.LEFT);
                        }
                        else {
                            value.setMembership(MembershipState.UNKNOWN);
                        }

                        // Import role
                        if (!"UNKNOWN".equals(row.enableNotification)) {
                            // Only the exact strings "NORMAL" and "MUTE" map to a mode. "UNKNOWN",
                            // null and any other text give ConversationMode.UNKNOWN.
                            if ("NORMAL".equals(row.enableNotification)) {
                                value.setRole(ConversationMode.NORMAL);
                            }
                            else if ("MUTE".equals(row.enableNotification)) {
                                value.setRole(ConversationMode.MUTE);
                            }
                            else {
                                value.setRole(ConversationMode.UNKNOWN);
                            }
                        }
                        else {
                            value.setRole(ConversationMode.UNKNOWN);
                        }

                        // Import counters
                        value.setMessageCount(row.unread);

                        // Keyed by getId() of a Room built with the legacy conversation _id. The
                        // message loop looks rooms up by the chat item's conversation_id.
                        cachedRooms.put(value.getId(), value);
                    }

                    // Insert conversations
                    for (Room room : cachedRooms.values()) {

                        ContentValues values = new ContentValues();
                        // The legacy creation time fills both created and updated timestamps,
                        // since the legacy rows have no separate update time.
                        values.put("conversation_created_ts", room.getTimestamp());
                        values.put("conversation_updated_ts", room.getTimestamp());
                        values.put("conversation_id", room.getConversationId());
                        // An empty title is stored as NULL rather than an empty string; private
                        // rooms have a null topic.
                        if (TextUtils.isEmpty(room.getTitle())) {
                            values.putNull("conversation_title");
                        }
                        else {
                            values.put("conversation_title", room.getTitle());
                        }
                        values.put("conversation_creator_jid", room.getConversation().getUuid());
                        values.put("conversation_type", room.getVisibility().getCode());
                        values.put("conversation_state", room.getMembership().getCode());
                        // The notification state is the role's getValue(), while type and state
                        // use getCode() of their enums.
                        values.put("conversation_notification_state", room.getRole().getValue());
                        values.put("conversation_unread_count", room.getMessageCount());

                        // A second legacy conversation with the same conversation id is ignored by
                        // the UNIQUE rule, but the participant inserts below still run for it.
                        db.insert("v6_conversations", null, values);

                        // Insert participants
                        if (room.getVisibility() == Audience.PRIVATE && !TextUtils.isEmpty(domainFrom)) {

                            // Own jid
                            ContentValues values1 = new ContentValues();
                            // A private conversation gets two participant rows, the user's own jid
                            // and the contact's jid. Group conversations get none here.
                            values1.put("participant_vcard_jid", domainFrom);
                            values1.put("participant_conversation_id", room.getConversationId());
                            db.insert("v6_participants", null, values1);

                            // Contact jid
                            ContentValues values2 = new ContentValues();
                            values2.put("participant_vcard_jid", room.getConversation().getUuid());
                            values2.put("participant_conversation_id", room.getConversationId());
                            db.insert("v6_participants", null, values2);
                        }
                    }

                    // Fill notes
                    for (TalkContract.ParticipantRow row : rowsRoster.values()) {
                        // Notes are attached to the contact's jid, built the same way as in the
                        // contact and conversation loops.
                        TalkContract.AdminBroadcastRow admin = rowsContact.get(row.contactId);
                        if (admin == null) {
                            continue;
                        }

                        String uuid;
                        if (TextUtils.isEmpty(admin.jidLocal)) {
                            uuid = admin.jidDomain;
                        }
                        else {
                            uuid = admin.jidLocal + "@" + admin.jidDomain;
                        }

                        // Only non-empty notes are written, and REPLACE on note_jid keeps the last
                        // note for a jid.
                        if (!TextUtils.isEmpty(row.notes)) {
                            ContentValues values = new ContentValues();
                            values.put("note_jid", uuid);
                            values.put("note_content", row.notes);
                            db.insert("v6_notes", null, values);
                        }
                    }

                    // Import messages
                    Map<String, Long> cachedMessages = new HashMap<>();
                    // Chat items are visited in HashMap order, not by time. A chat item whose
                    // conversation was not imported is skipped.
                    for (TalkContract.ConfigRow row : rowsChat.values()) {
                        final Room room = cachedRooms.get(row.conversationId);
                        if (room == null) {
                            continue;
                        }

                        MessageItem value;

                        // A chat item with no message_item becomes an event message; one with a
                        // message_item becomes a text message. The media, SMS and call checks
                        // below can then change the type, and the call check runs last, so its
                        // type wins.
                        TalkContract.NoteRow row2 = rowsMessage.get(row.id);
                        if (row2 == null) {
                            value = new MessageItem(row.id, null, row.time, row.messageBody);
                            value.setDownloadInfo(MessageType.EVENT);
                            value.setSharing(ChatEventType.UNKNOWN);
                            if (serverItem != null) {
                                value.setName(serverItem.getUuid());
                            }
                            value.setLocation(MessageDirection.UNKNOWN);
                            // Event messages carry the server contact's uuid through setName when
                            // a server contact was found, an UNKNOWN direction and the READ state.
                            value.setMetadata(DeliveryState.READ);
                        }
                        else {
                            // Text messages are built from the message_item id and message_id
                            // together with the chat item's time and body.
                            value = new MessageItem(row2.id, row2.messageId, row.time, row.messageBody);
                            value.setDownloadInfo(MessageType.TEXT);
                            value.setSharing(ChatEventType.UNKNOWN);

                            // Expiry values are copied only when positive; zero or negative legacy
                            // values leave the MessageItem's own values.
                            if (row2.expirySeconds > 0) {
                                value.setRank(row2.expirySeconds);
                            }
                            if (row2.expiryServerTime > 0L) {
                                value.setModifiedAt(row2.expiryServerTime);
                            }

                            // A sender_id of 0 is treated as outgoing and given the self contact's
                            // uuid. Any other id is looked up as an incoming sender's contact,
                            // whose jid is formed as elsewhere.
                            if (row2.senderId == 0L) {
                                if (selfItem != null) {
                                    value.setName(selfItem.getUuid());
                                }
                                value.setLocation(MessageDirection.OUTGOING);
                                value.setMetadata(DeliveryState.RECEIVED);
                            }
                            else {
                                TalkContract.AdminBroadcastRow contact = rowsContact.get(row2.senderId);
                                if (contact != null) {
                                    value.setName(TextUtils.isEmpty(contact.jidLocal) ?
                                            contact.jidDomain : contact.jidLocal + "@" + contact.jidDomain);
                                }
                                value.setLocation(MessageDirection.INCOMING);
                                value.setMetadata(DeliveryState.RECEIVED);
                            }

                            // The delivery_status mapping replaces the state set just above: 0, 3
                            // and unrecognised values give RECEIVED, 1 gives PENDING, 2 gives
                            // SENT, and 4 gives READ. An outgoing message with status 2 therefore
                            // ends up SENT.
                            if (row2.deliveryStatus == 0) {
                                value.setMetadata(DeliveryState.RECEIVED);
                            }
                            else if (row2.deliveryStatus == 1) {
                                value.setMetadata(DeliveryState.PENDING);
                            }
                            else if (row2.deliveryStatus == 2) {
                                value.setMetadata(DeliveryState.SENT);
                            }
                            else if (row2.deliveryStatus == 3) {
                                value.setMetadata(DeliveryState.RECEIVED);
                            }
                            else if (row2.deliveryStatus == 4) {
                                value.setMetadata(DeliveryState.READ);
                            }
                            else {
                                value.setMetadata(DeliveryState.RECEIVED);
                            }
                        }

                        // The room's conversation id is passed to setLocalPath; the media and call
                        // rows below take the same id directly from the room.
                        value.setLocalPath(room.getConversationId());

                        // Import media attachment
                        TalkContract.VcardRow media = rowsMedia.get(value.getId());
                        // A legacy attachment turns the message into MEDIA and adds a v6_medias
                        // row with a fresh random media_id. The legacy key is kept and the message
                        // body is stored as the mime type.
                        if (media != null) {
                            value.setDownloadInfo(MessageType.MEDIA);

                            ContentValues values = new ContentValues();
                            values.put("media_id", UUID.randomUUID().toString());
                            values.put("media_created_ts", row.time);
                            values.put("media_conversation_id", room.getConversationId());
                            values.put("media_sender_id", value.getPath());
                            values.put("media_message_id", value.getMessageId());
                            values.put("media_key", media.key);
                            values.put("media_mime_type", row.messageBody);

                            // Set thumbnail
                            if (media.thumbnail != null && media.thumbnail.length > 0) {
                                values.put("media_thumbnail", media.thumbnail);

                                // Width and height come from BitmapUtils.getImageSize on the
                                // thumbnail bytes. Without a thumbnail, or with an empty one, all
                                // three columns are NULL.
                                Pair size = BitmapUtils.getImageSize(media.thumbnail);
                                values.put("media_width", (Integer) size.first);
                                values.put("media_height", (Integer) size.second);
                            }
                            else {
                                values.putNull("media_thumbnail");
                                values.putNull("media_width");
                                values.putNull("media_height");
                            }

                            // Set flags
                            values.put("media_state", TransferState.DOWNLOAD_PENDING.getCode());
                            // Media rows start as DOWNLOAD_PENDING. media_is_self_destruct is true
                            // whenever getFlags() is positive, the same value that fills
                            // message_self_destruct_interval below.
                            values.put("media_is_self_destruct", value.getFlags() > 0);

                            // If the message already has a media row, this insert is ignored by
                            // the UNIQUE media_message_id rule.
                            db.insert("v6_medias", null, values);
                        }

                        // Import sms
                        TalkContract.CallRow sms = rowsSms.get(value.getId());
                        if (sms != null) {
                            value.setDownloadInfo(MessageType.SMS);
                            // Verification 0 gives PENDING, 1 gives SUCCEEDED, 2 gives FAILED, and
                            // any other code gives NONE.
                            if (sms.verification == 0) {
                                value.setMediaType(SendStatus.PENDING);
                            }
                            else if (sms.verification == 1) {
                                value.setMediaType(SendStatus.SUCCEEDED);
                            }
                            else if (sms.verification == 2) {
                                value.setMediaType(SendStatus.FAILED);
                            }
                            else {
                                value.setMediaType(SendStatus.NONE);
                            }
                        }

                        // Import call
                        TalkContract.MessageRow call = rowsCall.get(row.id);
                        if (call != null) {
                            CallDirection callDirection;
                            // Call type 0 gives INCOMING, 1 OUTGOING, 2 INCOMING_MISSED, and
                            // anything else UNKNOWN.
                            if (call.callType == 0L) {
                                callDirection = CallDirection.INCOMING;
                            }
                            else if (call.callType == 1L) {
                                callDirection = CallDirection.OUTGOING;
                            }
                            else if (call.callType == 2L) {
                                callDirection = CallDirection.INCOMING_MISSED;
                            }
                            else {
                                callDirection = CallDirection.UNKNOWN;
                            }

                            // One fresh random id links the v6_calls row, this message through
                            // setAlbum, and every v6_records row written for this call.
                            final String uuid = UUID.randomUUID().toString();

                            ContentValues values = new ContentValues();
                            values.put("call_id", uuid);
                            values.put("call_conversation_id", room.getConversationId());
                            values.put("call_created_ts", row.time);
                            values.put("call_type", callDirection.getCode());
                            values.put("call_duration", call.duration);

                            // call_created_ts and the record offsets below use the chat item's
                            // time. The legacy call row contributes only its type and duration.
                            db.insert("v6_calls", null, values);

                            // These direction and type values replace whatever the text, media or
                            // SMS branches set. An unknown call type becomes an EVENT with UNKNOWN
                            // direction.
                            if (callDirection == CallDirection.INCOMING) {
                                value.setLocation(MessageDirection.INCOMING);
                                value.setDownloadInfo(MessageType.CALL_INCOMING);
                            }
                            else if (callDirection == CallDirection.OUTGOING) {
                                value.setLocation(MessageDirection.OUTGOING);
                                value.setDownloadInfo(MessageType.CALL_OUTGOING);
                            }
                            else if (callDirection == CallDirection.INCOMING_MISSED) {
                                value.setLocation(MessageDirection.INCOMING);
                                value.setDownloadInfo(MessageType.CALL_INCOMING_MISSED);
                            }
                            else {
                                value.setLocation(MessageDirection.UNKNOWN);
                                value.setDownloadInfo(MessageType.EVENT);
                            }

                            // getAlbum() of this message later supplies message_conversation_id
                            // and the key for the last-message bookkeeping.
                            value.setAlbum(uuid);

                            // Move call recordings into the records directory
                            for (TalkContract.ConversationRow recording : rowsCallRecording) {
                                // Recordings are matched by the legacy call _id. Each matching
                                // file is moved first and only then recorded.
                                if (recording.callItemId == call.id) {

                                    final String recordKey = recording.key;
                                    // The username becomes a directory name, so it is checked
                                    // first. An invalid one throws, and the outer catch ends the
                                    // rest of the import.
                                    if (!isValidUsername(this.username)) {
                                        throw new IllegalArgumentException("Invalid username");
                                    }
                                    // Source path is <cache dir>/media/<username>/<key>; user
                                    // "ab.cd" with key "k1" gives cache/media/ab.cd/k1.
                                    final File cacheMediaDir = new File(context.getCacheDir(), "Media".toLowerCase());
                                    final File cacheDir = new File(cacheMediaDir, this.username);
                                    final File file = new File(cacheDir, recordKey);
                                    if (file.exists() && file.isFile()) {
                                        // Only a recording whose file exists and was moved gets a
                                        // v6_records row. A failed rename skips that recording and
                                        // leaves the file where it was.
                                        if (!file.renameTo(getRecordFile(uuid, recording.key))) continue;

                                        ContentValues values1 = new ContentValues();
                                        values1.put("record_id", UUID.randomUUID().toString());
                                        values1.put("record_call_id", uuid);
                                        values1.put("record_key", recording.key);
                                        // Legacy start and stop times are offsets added to the
                                        // chat item's time: time 1000 with start 5 and stop 65
                                        // stores 1005 and 1065.
                                        values1.put("record_start_ts", row.time + recording.startTime);
                                        values1.put("record_stop_ts", row.time + recording.stopTime);

                                        db.insert("v6_records", null, values1);
                                    }
                                }
                            }
                        }

                        // Insert message
                        ContentValues values = new ContentValues();
                        // Every imported message is written with message_is_priority false and
                        // message_is_read true, whatever its direction or state.
                        values.put("message_id", value.getMessageId());
                        values.put("message_conversation_id", value.getAlbum());
                        values.put("message_sender_id", value.getPath());
                        values.put("message_direction", value.getLocation().getCode());
                        values.put("message_type", value.getDownloadInfo().getCode());
                        // The name, self-destruct interval, expiry time and state columns are
                        // written only when set, so otherwise they keep their column defaults.
                        if (!TextUtils.isEmpty(value.getName())) {
                            values.put("message_call_id", value.getName());
                        }
                        if (value.getFlags() > 0) {
                            values.put("message_self_destruct_interval", value.getFlags());
                        }
                        if (value.getModifiedAt() > 0L) {
                            values.put("message_self_destruct_ts", value.getModifiedAt());
                        }
                        values.put("message_is_priority", false);
                        values.put("message_content", value.getText());
                        if (value.getMetadata() != null) {
                            values.put("message_state", value.getMetadata().getCode());
                        }
                        // sms_verification_status is written only when the final type is still
                        // SMS, so a call found for the same chat item drops it.
                        if (value.getDownloadInfo() == MessageType.SMS && value.getMediaType() != null) {
                            values.put("sms_verification_status", value.getMediaType().getCode());
                        }
                        // Server and creation timestamps both come from the chat item's time.
                        values.put("message_server_ts", value.getTimestamp());
                        values.put("message_created_ts", value.getTimestamp());
                        values.put("message_is_read", true);

                        // Conflicts on message_id are ignored, so the first row with a given id
                        // wins.
                        db.insert("v6_messages", null, values);

                        // Keep the newest message as the conversation's last message
                        Long savedValue = cachedMessages.get(value.getAlbum());
                        boolean alwaysGreater = true;
                        // cachedMessages keeps the newest timestamp seen per getAlbum() key,
                        // because chat items arrive unordered. The last message changes only for a
                        // strictly newer timestamp: saved 500 and new 600 updates it, while a new
                        // 500 keeps the earlier one.
                        if (savedValue != null && savedValue >= value.getTimestamp()) {
                            alwaysGreater = false;
                        }
                        if (alwaysGreater) {
                            cachedMessages.put(value.getAlbum(), value.getTimestamp());

                            ContentValues values3 = new ContentValues();
                            values3.put("conversation_last_message_id", value.getMessageId());

                            // Points conversation_last_message_id at this message for the row
                            // whose conversation_id equals getAlbum().
                            db.update("v6_conversations", values3,
                                    "conversation_id=?", new String[]{value.getAlbum()});
                        }

                        // Import group recipient read state
                        TalkContract.RecordRow group = rowsGroupMessage.get(value.getId());
                        // A group recipient status of 4 upgrades the stored message state to READ
                        // after the insert.
                        if (group != null
                                && group.deliveryStatus == 4) {

                            ContentValues values3 = new ContentValues();
                            values3.put("message_state", DeliveryState.READ.getCode());

                            db.update("v6_messages", values3,
                                    "message_id=?", new String[]{value.getMessageId()});
                        }

                        // Import read receipts
                        TalkContract.UsageCounters usage = rowsRead.get(value.getId());
                        // A legacy read receipt becomes an unacknowledged READ entry carrying the
                        // receipt's timestamp.
                        if (usage != null) {

                            ContentValues values3 = new ContentValues();
                            values3.put("unacknowledged_message_id", value.getMessageId());
                            values3.put("unacknowledged_delivery_status", DeliveryState.READ.getCode());
                            values3.put("unacknowledged_ts", usage.timestamp);

                            db.insert("v6_unacknowledged", null, values3);
                        }
                    }
                }
                catch (Exception exception) {
                    // Failures while importing legacy data are ignored
                }
            // Databases that came through case 90 need this column, because its v6_messages table
            // has no message_sub_type.
            case 91:
                db.execSQL(ADD_MESSAGE_SUB_TYPE_COLUMN);
            case 92:
                try {
                    // Runs after case 91, so message_sub_type exists. Any failure is ignored and
                    // the upgrade goes on with case 93.
                    updateEventSubTypes(db);
                }
                catch (Exception exception) {
                    // Ignored
                }
            // Every path through here adds media_caption, since neither case 90 nor earlier steps
            // create it.
            case 93:
                db.execSQL("ALTER TABLE v6_medias ADD COLUMN media_caption TEXT");
            case 94:
                // Databases that came through case 90 already have these vcard columns from its
                // CREATE TABLE. Only those starting at 91 or later get the ALTER, which would
                // otherwise fail on a duplicate column. The guards in cases 95 to 97 follow the
                // same rule.
                if (version >= 91) {
                    db.execSQL("ALTER TABLE v6_vcards ADD COLUMN vcard_sort_key BLOB");
                }
            case 95:
                if (version >= 91) {
                    db.execSQL("ALTER TABLE v6_vcards ADD COLUMN vcard_avatar_ts INTEGER");
                }
            case 96:
                if (version >= 91) {
                    db.execSQL("ALTER TABLE v6_vcards ADD COLUMN vcard_etag TEXT");
                    db.execSQL("ALTER TABLE v6_vcards ADD COLUMN vcard_avatar_etag TEXT");
                }
            case 97:
                if (version >= 91) {
                    db.execSQL("ALTER TABLE v6_conversations ADD COLUMN conversation_group_self_destruct_message_interval INTEGER");
                }
            // IF EXISTS lets this step run whether or not v6_statuses was ever created.
            case 98:
                db.execSQL("DROP TABLE IF EXISTS v6_statuses");
            case 99: {
                ContentValues updateValues = new ContentValues();
                updateValues.putNull("vcard_avatar_etag");
                updateValues.putNull("vcard_etag");
                // A null where clause makes the update touch every vcard row, so both etags become
                // NULL for all contacts.
                db.update("v6_vcards", updateValues, null, null);
            }
            case 100:
                // Same guard as above: case 90 already created both columns.
                if (version >= 91) {
                    db.execSQL("ALTER TABLE v6_participants ADD COLUMN participant_is_admin INTEGER");
                    db.execSQL("ALTER TABLE v6_conversations ADD COLUMN conversation_admin_count INTEGER");
                }
            // The quote columns are nullable, so existing messages read NULL for all of them.
            case 101:
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_type INTEGER");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_ts INTEGER");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_mid TEXT");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_sender TEXT");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_body TEXT");
            case 102:
                db.execSQL("ALTER TABLE v6_vcards ADD COLUMN vcard_sort_locale TEXT");
            case 103:
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN message_star_id INTEGER DEFAULT '0'");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN message_is_starred INTEGER DEFAULT '0'");
            case 104:
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_media_type TEXT");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN quote_thumbnail_base64 TEXT");
            case 105:
                // Same table and index as onCreate creates. The mention flag column defaults to 0
                // for existing messages.
                db.execSQL("CREATE TABLE v6_message_mentions("
                        + "_id INTEGER PRIMARY KEY, "
                        + "mention_message_id TEXT NOT NULL, "
                        + "mention_conversation_id TEXT NOT NULL, "
                        + "mention_jid TEXT NOT NULL, "
                        + "mention_start INTEGER, "
                        + "mention_length INTEGER, "
                        + "mention_message_ts INTEGER, "
                        + "FOREIGN KEY (mention_conversation_id) REFERENCES"
                        + " v6_conversations(conversation_id) ON DELETE CASCADE, "
                        + "FOREIGN KEY (mention_message_id) REFERENCES "
                        + "v6_messages(message_id) ON DELETE CASCADE)");
                db.execSQL("CREATE INDEX mentions_index on v6_message_mentions(mention_message_id)");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN message_is_mention INTEGER DEFAULT '0'");
            case 106:
                db.execSQL("ALTER TABLE v6_vcards ADD COLUMN vcard_external_username TEXT");
                // These six index definitions must match onCreate's;
                // mentions_conversation_ts_index needs the table created in case 105.
                db.execSQL("CREATE INDEX message_ts_index on v6_messages(message_server_ts)");
                db.execSQL("CREATE INDEX media_conversation_index on v6_medias(media_conversation_id)");
                db.execSQL("CREATE INDEX mentions_conversation_ts_index on v6_message_mentions(mention_conversation_id,mention_message_ts)");
                db.execSQL("CREATE INDEX message_conversation_ts_index on v6_messages(message_conversation_id,message_server_ts)");
                db.execSQL("CREATE INDEX participant_conversation_id_index on v6_participants(participant_conversation_id)");
                db.execSQL("CREATE INDEX unacknowledged_messsage_id_index on v6_unacknowledged(unacknowledged_message_id)");
            case 107:
                // Existing config rows read the default 1 for the new send-to-self column.
                db.execSQL("ALTER TABLE v6_configs ADD COLUMN config_enable_send_to_self INTEGER DEFAULT '1'");
            case 108:
                db.execSQL("ALTER TABLE v6_conversations ADD COLUMN conversation_goldfish_sync_ts INTEGER DEFAULT 0");
                // Seeds the new sync timestamp from conversation_updated_ts for every existing
                // conversation, rather than leaving the column default 0.
                db.execSQL("UPDATE v6_conversations SET conversation_goldfish_sync_ts=conversation_updated_ts");
            case 109:
                db.execSQL("ALTER TABLE v6_conversations ADD COLUMN conversation_sync_stars INTEGER DEFAULT '1'");
            case 110:
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN message_forward_type INTEGER DEFAULT '0'");
            case 111:
                // Created here for upgraded databases, matching the last index onCreate creates.
                db.execSQL("CREATE INDEX message_conversation_unread_index on v6_messages(message_conversation_id,message_created_ts,message_direction,message_state)");
            case 112:
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN message_recalled_ts INTEGER DEFAULT '0'");
            case 113:
                // Same queue table as onCreate; the deleted timestamp defaults to 0 for existing
                // messages.
                db.execSQL("CREATE TABLE v6_message_delete_queue("
                        + "_id INTEGER PRIMARY KEY, "
                        + "delete_message_id TEXT NOT NULL, "
                        + "delete_message_conversation_id TEXT NOT NULL, "
                        + "delete_message_conversation_type INTEGER, "
                        + "delete_message_ts INTEGER, "
                        + "UNIQUE (delete_message_id,delete_message_conversation_id) ON CONFLICT IGNORE)");
                db.execSQL("ALTER TABLE v6_messages ADD COLUMN message_deleted_ts INTEGER DEFAULT '0'");
            case 114:
                db.execSQL("CREATE TABLE v6_admin_broadcast_message("
                        + "_id INTEGER PRIMARY KEY, "
                        + "broadcast_message_id TEXT NOT NULL, "
                        + "broadcast_text TEXT, "
                        + "broadcast_media_key TEXT, "
                        + "broadcast_media_type TEXT, "
                        + "broadcast_media_size INTEGER, "
                        + "broadcast_media_thumbnail BLOB, "
                        + "UNIQUE (broadcast_message_id) ON CONFLICT IGNORE)");
                db.execSQL("ALTER TABLE v6_configs ADD COLUMN config_enable_admin_broadcast INTEGER");
            case 115:
                // IF EXISTS lets this run on databases that never had the index.
                db.execSQL("DROP INDEX IF EXISTS conversation_updated_ts_index");
            case 116:
                db.execSQL("ALTER TABLE v6_conversations ADD COLUMN conversation_avatar BLOB");
                db.execSQL("ALTER TABLE v6_conversations ADD COLUMN conversation_avatar_etag TEXT");
            case 117:
                db.execSQL("ALTER TABLE v6_configs ADD COLUMN config_enable_video_call INTEGER");
            case 118:
                // Throws on an unusable username or domain. This call has no try/catch, so the
                // exception leaves onUpgrade.
                migrateToBroadcastConversation(db);
            case 119:

                // Remove media without a key
                db.execSQL("DELETE FROM v6_medias WHERE media_key IS NULL OR media_key=''");
                // Marks the upgrade as complete so the rebuild below is skipped; on this path the
                // legacy tables stay in place.
                version = DATABASE_VERSION;
        }

        // Unknown versions are rebuilt from scratch
        if (version != DATABASE_VERSION) {

            // Reached when oldVersion matched no case, for example 80. The legacy tables are
            // dropped before onCreate creates the v6_ schema; v6_ tables are not dropped here.
            db.execSQL(DROP_READ_RECEIPTS_TABLE);
            db.execSQL(DROP_VCARD_ADDITIONAL_TABLE);
            db.execSQL(DROP_CALL_RECORDING_TABLE);
            db.execSQL(DROP_SELF_TABLE);
            db.execSQL(DROP_ROSTER_ITEM_TABLE);
            db.execSQL(DROP_SSO_CONFIG_TABLE);
            db.execSQL(DROP_CALL_ITEM_TABLE);
            db.execSQL(DROP_VCARD_TABLE);
            db.execSQL(DROP_SMS_MESSAGE_ITEM_TABLE);
            db.execSQL(DROP_GROUP_MESSAGE_RECIPIENT_TABLE);
            db.execSQL(DROP_MEDIA_ATTACHMENT_TABLE);
            db.execSQL(DROP_MESSAGE_ITEM_TABLE);
            db.execSQL(DROP_CHAT_ITEM_TABLE);
            db.execSQL(DROP_GROUP_PARTICIPANTS_TABLE);
            db.execSQL(DROP_CONVERSATION_TABLE);
            db.execSQL(DROP_CONTACT_TABLE);

            // Create tables
            onCreate(db);
        }
    }

    /**
     * Called after the database is opened and any create or upgrade step has run.
     */
    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Enable constraints
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Returns <files dir>/<username>/Records/<callId>_<key>, creating the directories as needed.
     * Call id "c1" and key "k1" give Records/c1_k1. Unlike the cache source used in the import,
     * this path is under the files directory.
     */
    private File getRecordFile(final String callId, final String key) {

        // Check username
        if (!isValidUsername(this.username)) {
            throw new IllegalArgumentException("Invalid username");
        }

        // Create dirs
        final File cacheDir = new File(context.getFilesDir(), this.username);
        // mkdirs creates any missing parents as well, and both directories are checked first so
        // existing ones are left alone.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        final File cacheDir2 = new File(cacheDir, "Records");
        if (!cacheDir2.exists()) {
            cacheDir2.mkdirs();
        }

        // Return file
        return new File(cacheDir2, callId + "_" + key);
    }

    /**
     * True only for a non-empty name made of lowercase ASCII letters, digits and dots. "ab.cd"
     * passes, while "Ab", "a b" and "ab@host" fail.
     */
    private static boolean isValidUsername(final String username) {
        return !TextUtils.isEmpty(username) && username.matches("^[a-z0-9.]*$");
    }

    /**
     * Rewrites three legacy negative message types into EVENT with a matching sub type. The type
     * is passed as a string argument; SQLite applies the INTEGER column's affinity when comparing,
     * so "-4" matches stored -4.
     */
    private static void updateEventSubTypes(SQLiteDatabase db) {

        // Legacy type -4: older messages cleared
        final String masterString;
        ContentValues cv;
        masterString = "-4";
        cv = new ContentValues();
        cv.put("message_type", MessageType.EVENT.code);
        cv.put("message_sub_type", ChatEventType.OLDER_MESSAGES_CLEARED.code);
        // Each update matches only rows still holding its own legacy code, so rows already
        // rewritten are not touched again.
        db.update("v6_messages", cv, "message_type=?", new String[]{masterString});

        // Legacy type -5: group creation succeeded
        final String masterString2;
        ContentValues cv2;
        masterString2 = "-5";
        cv2 = new ContentValues();
        cv2.put("message_type", MessageType.EVENT.code);
        cv2.put("message_sub_type", ChatEventType.GROUP_CREATION_SUCCEEDED.code);
        db.update("v6_messages", cv2, "message_type=?", new String[]{masterString2});

        // Legacy type -6: group creation failed
        final String masterString3;
        ContentValues cv3;
        masterString3 = "-6";
        cv3 = new ContentValues();
        cv3.put("message_type", MessageType.EVENT.code);
        cv3.put("message_sub_type", ChatEventType.GROUP_CREATION_FAILED.code);
        db.update("v6_messages", cv3, "message_type=?", new String[]{masterString3});
    }

    /**
     * Moves the conversation stored under the domain jid to a new broadcast jid. It copies the
     * vcard and conversation rows under the new jid, re-points participants, messages and media,
     * then deletes what is left under the old jid. It throws IllegalArgumentException before any
     * write when the username, domain or the built jid is unusable.
     */
    private void migrateToBroadcastConversation(SQLiteDatabase db) {

        // Check parts
        if (TextUtils.isEmpty(this.username)) {
            throw new IllegalArgumentException("Invalid username");
        }
        if (TextUtils.isEmpty(this.domain)) {
            throw new IllegalArgumentException("Invalid domain");
        }

        // Build the new broadcast jid
        final String from = this.domain;
        // Splits on runs of dots and keeps empty trailing parts: "ab.cd" gives ["ab", "cd"],
        // "ab..cd" gives the same, "ab." gives ["ab", ""], and "ab" gives one part and throws
        // below.
        final String[] parts = this.username.split("\\.+", -1);
        if (parts.length < 2) {
            throw new IllegalArgumentException("Invalid username parts");
        }
        // Username "ab.cd" with domain "host" gives "t.cd@host". Only the second part is used, so
        // "ab.cd.ef" also gives "t.cd@host".
        final String to = "t." + parts[1] + "@" + this.domain;
        // The new jid must pass TenantKeyCodec.isValid before any row is written.
        if (!TenantKeyCodec.isValid(to)) {
            throw new IllegalArgumentException("Failed to form new broadcast jid");
        }

        // VCard
        Cursor c = db.query("v6_vcards", null, "vcard_jid=?", new String[]{from}, null, null, null, null);
        if (c != null && c.moveToFirst()) { // Copy the contact under the new jid
            final ContentValues valueCV = new ContentValues();
            valueCV.put("vcard_jid", to);
            valueCV.put("vcard_name", c.getString(c.getColumnIndexOrThrow("vcard_name")));
            valueCV.put("vcard_is_server", c.getInt(c.getColumnIndex("vcard_is_server")));
            valueCV.put("vcard_is_self", c.getInt(c.getColumnIndex("vcard_is_self")));
            valueCV.put("vcard_is_visible", c.getInt(c.getColumnIndex("vcard_is_visible")));
            valueCV.put("vcard_phone_number", c.getString(c.getColumnIndexOrThrow("vcard_phone_number")));
            valueCV.put("vcard_secure_sms_mode", c.getInt(c.getColumnIndex("vcard_secure_sms_mode")));
            valueCV.put("vcard_sign_public_key", c.getString(c.getColumnIndexOrThrow("vcard_sign_public_key")));
            valueCV.put("vcard_encrypt_public_key", c.getString(c.getColumnIndexOrThrow("vcard_encrypt_public_key")));
            valueCV.put("vcard_archive_encrypt_public_key", c.getString(c.getColumnIndexOrThrow("vcard_archive_encrypt_public_key")));
            valueCV.put("vcard_status", c.getString(c.getColumnIndexOrThrow("vcard_status")));
            valueCV.put("vcard_color", c.getInt(c.getColumnIndexOrThrow("vcard_color")));
            valueCV.put("vcard_last_seen", c.getLong(c.getColumnIndexOrThrow("vcard_last_seen")));
            valueCV.put("vcard_server_ts", c.getLong(c.getColumnIndexOrThrow("vcard_server_ts")));
            valueCV.put("vcard_etag", c.getString(c.getColumnIndexOrThrow("vcard_etag")));
            valueCV.put("vcard_avatar_ts", c.getLong(c.getColumnIndexOrThrow("vcard_avatar_ts")));
            valueCV.put("vcard_avatar_etag", c.getString(c.getColumnIndexOrThrow("vcard_avatar_etag")));
            valueCV.put("vcard_external_username", c.getString(c.getColumnIndexOrThrow("vcard_external_username")));

            // The copy keeps the old vcard's fields except avatar, sort key and sort locale. If a
            // vcard with the new jid already exists, the UNIQUE rule ignores this insert.
            db.insert("v6_vcards", null, valueCV);
            c.close();
        }
        // Only the first conversation row with the old id is copied, which is the only one the
        // UNIQUE rule allows.
        c = db.query("v6_conversations", null, "conversation_id=?", new String[]{from}, null, null, null, null);
        if (c != null && c.moveToFirst()) { // Copy the conversation under the new jid as a broadcast
            final ContentValues valueCV = new ContentValues();
            valueCV.put("conversation_id", to);
            valueCV.put("conversation_created_ts", c.getLong(c.getColumnIndexOrThrow("conversation_created_ts")));
            valueCV.put("conversation_updated_ts", c.getLong(c.getColumnIndex("conversation_updated_ts")));
            valueCV.put("conversation_title", c.getString(c.getColumnIndex("conversation_title")));
            valueCV.put("conversation_creator_jid", to);
            // The copy becomes a BROADCAST conversation whose creator is the new jid. Fields not
            // listed, such as the avatar and admin count, are not carried over.
            valueCV.put("conversation_type", Audience.BROADCAST.code);
            valueCV.put("conversation_state", c.getInt(c.getColumnIndexOrThrow("conversation_state")));
            valueCV.put("conversation_notification_state", c.getInt(c.getColumnIndexOrThrow("conversation_notification_state")));
            valueCV.put("conversation_group_self_destruct_message_interval", c.getInt(c.getColumnIndex("conversation_group_self_destruct_message_interval")));
            valueCV.put("conversation_participants_count", c.getInt(c.getColumnIndexOrThrow("conversation_participants_count")));
            valueCV.put("conversation_missed_call_count", c.getInt(c.getColumnIndexOrThrow("conversation_missed_call_count")));
            valueCV.put("conversation_unread_count", c.getInt(c.getColumnIndexOrThrow("conversation_unread_count")));
            valueCV.put("conversation_last_message_id", c.getString(c.getColumnIndex("conversation_last_message_id")));
            valueCV.put("conversation_sync_stars", c.getInt(c.getColumnIndex("conversation_sync_stars")));
            valueCV.put("conversation_goldfish_sync_ts", c.getLong(c.getColumnIndex("conversation_goldfish_sync_ts")));

            db.insert("v6_conversations", null, valueCV);
            c.close();
        }

        // Move participants to the new conversation id
        ContentValues valueCV = new ContentValues();
        valueCV.put("participant_conversation_id", to);
        // Children move to the new id before the old rows are deleted below, so the moved rows are
        // no longer matched by those deletes.
        db.update("v6_participants", valueCV, "participant_conversation_id=?", new String[]{from});

        // Move participant entries to the new jid
        valueCV = new ContentValues();
        valueCV.put("participant_vcard_jid", to);
        // Participant rows that named the old jid as a member are moved to the new jid as well,
        // not only those in the old conversation.
        db.update("v6_participants", valueCV, "participant_vcard_jid=?", new String[]{from});

        // Move messages to the new conversation id
        valueCV = new ContentValues();
        valueCV.put("message_conversation_id", to);
        // Messages and media follow the conversation id. Their message_id keys are unchanged, so
        // links between them stay intact.
        db.update("v6_messages", valueCV, "message_conversation_id=?", new String[]{from});

        // Move media to the new conversation id
        valueCV = new ContentValues();
        valueCV.put("media_conversation_id", to);
        db.update("v6_medias", valueCV, "media_conversation_id=?", new String[]{from});

        // Delete linked records
        db.delete("v6_medias", "media_conversation_id=?", new String[]{from});
        // Removes whatever still names the old jid, children before parents: media, then messages,
        // then participants, then the conversation, then the vcard.
        db.delete("v6_messages", "message_conversation_id=?", new String[]{from});
        db.delete("v6_participants", "participant_conversation_id=?", new String[]{from});
        db.delete("v6_conversations", "conversation_id=?", new String[]{from});
        db.delete("v6_vcards", "vcard_jid=?", new String[]{from});
    }


    /**
     * Three animator methods sit beside the TableName enum; this class uses only the enum.
     */
    public interface AnimatorHooks {

        void start(final Animator animator);
        void addListener(final Animator animator, final AnimatorListenerAdapter animatorListener);
        void cancel(final Animator animator);

        /**
         * Legacy table names. The legacy DDL, the drop constants and the step-90 import read them
         * through tableName.
         */
        enum TableName {
            CONTACT("contact"),
            CONVERSATION("conversation"),
            GROUP_PARTICIPANTS("group_participants"),
            CHAT_ITEM("chat_item"),
            MESSAGE_ITEM("message_item"),
            MEDIA_ATTACHMENT("media_attachment"),
            GROUP_MESSAGE_RECIPIENT("group_message_recipient"),
            SMS_MESSAGE_ITEM("sms_message_item"),
            VCARD("vcard"),
            CALL_ITEM("call_item"),
            SSO_CONFIG("sso_config"),
            ROSTER_ITEM("roster_item"),
            SELF("self"),
            CALL_RECORDING("call_recording"),
            VCARD_ADDITIONAL("vcardadditional"),
            READ_RECEIPTS("read_receipts");

            /**
             * The legacy table's name as it appears in SQL, set once by the constructor.
             */
            String tableName;

            TableName(final String tableName) {
                this.tableName = tableName;
            }
        }
    }
}
