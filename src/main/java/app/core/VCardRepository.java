/*
 * Reads and writes vcard, avatar and note rows through the application's ContentResolver, with an
 * LruCache of ConversationInfoView in front of the vcard rows. Single lookups try the cache first
 * and fall back to loadContact, which queries one vcard row and fills the cache. Writes either
 * evict the cached entry (saveContact) or patch the cached object in place (saveAvatar, clearEtag,
 * setVisibility) before updating the provider. List queries build SQL selections with ?
 * placeholders from Loader.SyncOptions and sort by vcard_sort_key. fetchContact and
 * loadContactAsync run their lookups through chains built with the scheduler field.
 */
package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.Toast;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import app.core.ProfilePhotoBaseActivity.ShowRemoveCallback;
import app.core.TalkContract.Vcards;
import app.core.TalkContract.Conversations;
import app.core.TalkContract.Participants;
import app.core.TalkContract.Notes;
import rx.Scheduler;

public final class VCardRepository
{
    public final OnTalk app;
    public final Scheduler scheduler;
    private final TalkConfig repository;
    /**
     * Filled by loadContact, getOrLoadContact, getDisplayName, getEtag and listContacts, and
     * explicitly removed from only in saveContact. Any other provider write leaves the cached
     * object unchanged unless the method also patches that object.
     */
    public final LruCache<String, ConversationInfoView> cache;

    public VCardRepository(OnTalk app, Scheduler scheadler, TalkConfig repository)
    {
        this.app = app;
        this.scheduler = scheadler;
        this.repository = repository;
        // With LruCache's default size of one per entry, up to 10000 contacts are held before
        // least-recently-used entries are evicted.
        cache = new LruCache(10000);
        u1506.ॱ(app).ˊ(new AppStateReceiver4(this), new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }

    public final void saveContact(String jid, boolean isVisible, boolean isSelf, boolean isServer)
    {
        // Normalizing first means the existence check, the cache key and the stored vcard_jid all
        // use the same form of the jid.
        jid = JidUtils.normalize(jid);
        // Checked before the eviction below, so a contact that is only in the cache still counts
        // as stored and gets an update rather than an insert.
        boolean contactStored = isContactStored(jid);
        ContentValues values = new ContentValues();
        values.put("vcard_jid", jid);
        values.put("vcard_is_visible", Boolean.valueOf(isVisible));
        values.put("vcard_is_self", Boolean.valueOf(isSelf));
        values.put("vcard_is_server", Boolean.valueOf(isServer));
        // The colour is set only on insert, so an existing contact keeps its colour across later
        // saves.
        if(!contactStored)
            values.put("vcard_color", Integer.valueOf(randomColor()));
        // Every save resets vcard_secure_sms_mode to -1, for new and existing rows alike.
        values.put("vcard_secure_sms_mode", Integer.valueOf(-1));
        // Evicting makes the next lookup go through loadContact, so it sees the newly written
        // flags instead of the old cached object.
        if((ConversationInfoView)cache.get(jid) != null)
            cache.remove(jid);
        if(contactStored)
            app.getContentResolver().update(Vcards.buildVcardUri(jid), values, null, null);
        else
            app.getContentResolver().insert(Vcards.VCARDS_URI, values);
    }

    /**
     * A null or empty jid returns false without querying. A cache hit returns true. Otherwise it
     * matches vcard_jid exactly, so callers must pass the normalized form to find rows written by
     * saveContact. A null cursor yields false.
     */
    public final boolean isContactStored(String jid)
    {
        if(TextUtils.isEmpty(jid))
            return false;
        if(cache.get(jid) != null)
            return true;
        boolean flag = false;
        Cursor cursor = app.getContentResolver().query(Vcards.VCARDS_URI, new String[] {
            "vcard_jid"
        }, "vcard_jid = ?", new String[] {
            jid
        }, null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
                flag = true;
            cursor.close();
        }
        return flag;
    }

    /**
     * Builds a chain from ContactLoadTask (aCM.ˊ of the jid) and HasAvatarFunction, which turns a
     * jid into hasAvatar's Boolean. It then applies the scheduler field and aCY.ˎ() in turn and
     * hands success, error and completion to three objects that carry the jid and callback.
     */
    public final void fetchContact(String jid, ShowRemoveCallback showRemoveCallback)
    {
        ContactLoadTask loadTask = new ContactLoadTask(jid);
        aCM deferred = aCM.ˏ(new aDA(loadTask));
        HasAvatarFunction hasAvatarFunction = new HasAvatarFunction(this);
        aCM mapped = aCM.ˏ(new aDG(deferred, hasAvatarFunction));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        // Each of the two schedulers is applied in one of two ways. An aEY chain uses its own ˏ
        // method; anything else is wrapped in a new aEb for the first scheduler, or in aDE with an
        // aDY built from the scheduler and aEU.ˏ for the second.
        if(mapped instanceof aEY)
            subscribed = ((aEY)mapped).ˏ(workScheduler);
        else
            subscribed = aCM.ˏ(new aEb(mapped, workScheduler));
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if(subscribed instanceof aEY)
        {
            observed = ((aEY)subscribed).ˏ(resultScheduler);
        } else
        {
            aDY operator = new aDY(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new BooleanResultConsumer(jid, showRemoveCallback), new NamedErrorConsumer2(jid, showRemoveCallback), new NamedAction(jid, showRemoveCallback));
    }

    /**
     * False both when the vcard row is missing and when its vcard_avatar column is NULL.
     */
    final Boolean hasAvatar(String jid)
    {
        return Boolean.valueOf(getAvatar(jid) != null);
    }

    /**
     * Reads the blob straight from the provider, bypassing the cache. It returns null for a null
     * cursor, a missing row or a NULL column. getColumnIndexOrThrow throws if the provider leaves
     * the column out.
     */
    public final byte[] getAvatar(String jid)
    {
        byte[] avatar = null;
        Cursor cursor = app.getContentResolver().query(Vcards.buildVcardUri(jid), new String[] {
            "vcard_avatar"
        }, null, null, null);
        if(cursor != null)
        {
            if(cursor.moveToFirst())
                avatar = cursor.getBlob(cursor.getColumnIndexOrThrow("vcard_avatar"));
            cursor.close();
        }
        return avatar;
    }

    /**
     * Same cache-then-load path as getOrLoadContact, but returns the contact's getAvatarUrl value,
     * or null when no vcard row exists.
     */
    public final String getEtag(String jid)
    {
        ConversationInfoView contact;
        contact = (ConversationInfoView)cache.get(jid);
        if(contact == null)
        {
            contact = loadContact(jid);
            if(contact != null)
                cache.put(jid, contact);
        }
        if(contact == null)
            return null;
        else
            return contact.getAvatarUrl();
    }

    /**
     * Reads vcard_avatar_etag directly from the provider without consulting or filling the cache;
     * null when there is no row or the column is NULL.
     */
    public final String getAvatarEtag(String jid)
    {
        String avatar_etag = null;
        Cursor cursor = app.getContentResolver().query(Vcards.buildVcardUri(jid), new String[] {
            "vcard_avatar_etag"
        }, null, null, null);
        if(cursor != null)
        {
            if(cursor.moveToFirst())
                avatar_etag = cursor.getString(cursor.getColumnIndex("vcard_avatar_etag"));
            cursor.close();
        }
        return avatar_etag;
    }

    /**
     * The etag is cleaned of one leading and one trailing double quote: an etag of "abc" with
     * surrounding quotes becomes abc, and an empty or null etag becomes null.
     */
    public final void saveAvatar(String jid, String etag, byte[] avatar)
    {
        String etag2;
        ContentValues values;
        ConversationInfoView contact;
        // Strip surrounding quotes from the etag
        if(TextUtils.isEmpty(etag))
            etag2 = null;
        else
            etag2 = etag.replaceAll("^\"|\"$", "");
        contact = (ConversationInfoView)cache.get(jid);
        if(contact != null)
        {
            // The early return happens only on a cache hit; with no cached contact the row is
            // always updated. TextUtils.equals treats two nulls as equal, so a null cleaned etag
            // against a null getLastSender also skips the write, including the avatar bytes.
            if(TextUtils.equals(contact.getLastSender(), etag2))
                return;
            contact.setLastSender(etag2);
        }
        values = new ContentValues();
        // An empty etag and a null avatar are both written as SQL NULL, which clears any
        // previously stored value.
        if(TextUtils.isEmpty(etag2))
            values.putNull("vcard_avatar_etag");
        else
            values.put("vcard_avatar_etag", etag2);
        if(avatar == null)
            values.putNull("vcard_avatar");
        else
            values.put("vcard_avatar", avatar);
        app.getContentResolver().update(Vcards.buildVcardUri(jid), values, null, null);
    }

    /**
     * Clears the cached contact's avatar URL and sets the row's vcard_etag to NULL, keeping cache
     * and row in step. The avatar blob and vcard_avatar_etag are left as they are.
     */
    public final void clearEtag(String jid)
    {
        ConversationInfoView contact = (ConversationInfoView)cache.get(jid);
        if(contact != null)
            contact.setAvatarUrl((String)null);
        ContentValues values = new ContentValues();
        values.putNull("vcard_etag");
        app.getContentResolver().update(Vcards.buildVcardUri(jid), values, null, null);
    }

    /**
     * loadContact already caches any row it finds, so the put here repeats that. The jid is used
     * as given, not normalized. Null means no vcard row.
     */
    public final ConversationInfoView getOrLoadContact(String jid)
    {
        ConversationInfoView contact;
        contact = (ConversationInfoView)cache.get(jid);
        if(contact == null)
        {
            contact = loadContact(jid);
            if(contact != null)
                cache.put(jid, contact);
        }
        return contact;
    }

    /**
     * Normalizes before the cache lookup, unlike getOrLoadContact, then returns the contact's
     * title.
     */
    public final String getDisplayName(String jid)
    {
        jid = JidUtils.normalize(jid);
        ConversationInfoView contact = (ConversationInfoView)cache.get(jid);
        if(contact == null)
        {
            contact = loadContact(jid);
            if(contact != null)
                cache.put(jid, contact);
        }
        String s;
        if(contact == null)
            s = null;
        else
            s = contact.getTitle();
        // A missing contact or an empty title falls back to a fixed string resource instead of
        // returning null or empty.
        if(TextUtils.isEmpty(s))
            return app.getString(0x7f0a0435);
        else
            return s;
    }

    /**
     * Normalizes and reads the cache but adds no put of its own on a miss. loadContact still
     * caches the row when one is found.
     */
    public final ConversationInfoView peekContact(String jid)
    {
        jid = JidUtils.normalize(jid);
        ConversationInfoView contact = (ConversationInfoView)cache.get(jid);
        if(contact == null)
            contact = loadContact(jid);
        return contact;
    }

    /**
     * Same chain shape as fetchContact, with NameCallable4 as the source and StoreMapper as the
     * mapping step. NamedResultConsumer, NamedErrorConsumer3 and NamedAction2 carry the jid and
     * resultCallback2 for success, error and completion.
     */
    public final void loadContactAsync(String jid, ResultCallback2<ConversationInfoView> resultCallback2)
    {
        NameCallable4 loadTask = new NameCallable4(jid);
        aCM deferred = aCM.ˏ(new aDA(loadTask));
        StoreMapper storeMapper = new StoreMapper(this);
        aCM mapped = aCM.ˏ(new aDG(deferred, storeMapper));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        if(mapped instanceof aEY)
            subscribed = ((aEY)mapped).ˏ(workScheduler);
        else
            subscribed = aCM.ˏ(new aEb(mapped, workScheduler));
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if(subscribed instanceof aEY)
        {
            observed = ((aEY)subscribed).ˏ(resultScheduler);
        } else
        {
            aDY operator = new aDY(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new NamedResultConsumer(jid, resultCallback2), new NamedErrorConsumer3(jid, resultCallback2), new NamedAction2(jid, resultCallback2));
    }

    /**
     * flag chooses the source. True queries the vcard-conversations URI for this jid, bypassing
     * the cache and not caching the result. False goes through getOrLoadContact.
     */
    final ConversationInfoView findContact(boolean flag, String jid)
    {
        ConversationInfoView contact;
        if(flag)
        {
            Object obj = app.getContentResolver().query(Vcards.buildVcardConversationsUri(), null, "vcard_jid=?", new String[] {
                jid
            }, null);
            contact = null;
            if(obj != null)
            {
                if(((Cursor) (obj)).moveToFirst())
                    contact = ConnectionSpecSelector.contactFromCursor(((Cursor) (obj)));
                ((Cursor) (obj)).close();
            }
        } else
        {
            contact = getOrLoadContact(jid);
        }
        // Muted or archived contacts are reported as null, exactly like missing ones.
        if(contact != null && !contact.isMuted() && !contact.isArchived())
            return contact;
        else
            return null;
    }

    /**
     * Lists contacts for the conversation whose id is options.name, matching vcard_name as a
     * substring: searchText bob becomes LIKE %bob%. Server vcards are always excluded.
     * vcard_is_visible=1 is required only when options.visible is true; otherwise visibility is
     * not filtered.
     */
    private ArrayList queryContactsByFilter(Loader.SyncOptions options, boolean filterMode)
    {
        String s = options.name;
        String s1 = options.searchText;
        boolean isVisible = options.visible;
        List selectionArgs = new ArrayList();
        String selection;
        if(TextUtils.isEmpty(s1))
        {
            selection = "vcard_is_server=?";
            selectionArgs.add("0");
        } else
        {
            selection = "vcard_is_server =? AND vcard_name LIKE ? ";
            selectionArgs.add("0");
            selectionArgs.add((new StringBuilder("%")).append(s1).append("%").toString());
        }
        if(isVisible)
        {
            selection = (new StringBuilder()).append(selection).append(" AND vcard_is_visible=?").toString();
            selectionArgs.add("1");
        }
        Uri uri;
        // filterMode switches to the vcard-participants URI and drops rows whose
        // conversation_state is MembershipState.DELETED. Otherwise the conversation-participants
        // URI is used with no state filter.
        if(filterMode)
        {
            selection = (new StringBuilder()).append(selection).append(" AND conversation_state!=?").toString();
            selectionArgs.add(String.valueOf(MembershipState.DELETED.code));
            uri = Vcards.buildVcardParticipantsUri(s);
        } else
        {
            uri = Conversations.buildConversationParticipantsUri(s);
        }
        // Results here are not put in the cache, unlike those of listContacts.
        Cursor cursor = app.getContentResolver().query(uri, VCardProjection.COLUMNS, selection, (String[])selectionArgs.toArray(new String[selectionArgs.size()]), "vcard_sort_key");
        ArrayList contacts = new ArrayList();
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                    contacts.add(ConnectionSpecSelector.contactFromCursor(cursor));
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * First collects every participant jid of conversation options.name. It then queries the
     * non-participant URIs with the same search and visibility filters as queryContactsByFilter,
     * plus one exclusion per participant.
     */
    private ArrayList queryParticipantContacts(Loader.SyncOptions options, boolean filterMode)
    {
        String s = options.name;
        String searchText = options.searchText;
        boolean isVisible = options.visible;
        List participants = new ArrayList();
        Cursor participantCursor = app.getContentResolver().query(Participants.PARTICIPANTS_URI, null, "participant_conversation_id=?", new String[] {
            s
        }, null);
        if(participantCursor != null)
        {
            if(participantCursor.moveToFirst())
            {
                do
                    participants.add(participantCursor.getString(participantCursor.getColumnIndexOrThrow("participant_vcard_jid")));
                while(participantCursor.moveToNext());
            }
            participantCursor.close();
        }
        StringBuilder stringbuilder = new StringBuilder();
        List selectionArgs = new ArrayList();
        if(TextUtils.isEmpty(searchText))
        {
            stringbuilder.append("vcard_is_server=?");
            selectionArgs.add("0");
        } else
        {
            stringbuilder.append("vcard_is_server =? AND vcard_name LIKE ? ");
            selectionArgs.add("0");
            selectionArgs.add((new StringBuilder("%")).append(searchText).append("%").toString());
        }
        if(isVisible)
        {
            stringbuilder.append(" AND vcard_is_visible=?");
            selectionArgs.add("1");
        }
        // Exclude contacts already taking part in the conversation
        if(participants.size() > 0)
        {
            // Example: participants a and b append " AND vcard_jid!=? AND vcard_jid!=?" and add
            // args a and b after the search and visibility args, so placeholders and args stay in
            // the same order.
            for(String s1 : (List<String>)participants)
            {
                stringbuilder.append(" AND vcard_jid!=?");
                selectionArgs.add(s1);
            }

        }
        Uri uri;
        // As in queryContactsByFilter, filterMode picks the vcard-side URI and excludes DELETED
        // conversation states.
        if(filterMode)
        {
            stringbuilder.append(" AND conversation_state!=?");
            selectionArgs.add(String.valueOf(MembershipState.DELETED.code));
            uri = Vcards.buildVcardNonParticipantsUri(s);
        } else
        {
            uri = Conversations.buildConversationNonParticipantsUri(s);
        }
        Cursor cursor = app.getContentResolver().query(uri, VCardProjection.COLUMNS, stringbuilder.toString(), (String[])selectionArgs.toArray(new String[selectionArgs.size()]), "vcard_sort_key");
        ArrayList contacts = new ArrayList();
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                    contacts.add(ConnectionSpecSelector.contactFromCursor(cursor));
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * With an empty options.name, lists every non-server vcard whose vcard_is_self and
     * vcard_is_visible equal options.self and options.visible exactly. Here visible=false returns
     * only hidden contacts, unlike in the conversation queries. A non-empty name goes to
     * queryParticipantContacts when participantsOnly is set and to queryContactsByFilter
     * otherwise.
     */
    final ArrayList listContacts(boolean filterMode, Loader.SyncOptions options)
    {
        if(TextUtils.isEmpty(options.name))
        {
            String s = options.searchText;
            boolean flag = options.self;
            boolean flag1 = options.visible;
            StringBuilder stringbuilder = new StringBuilder();
            ArrayList arraylist = new ArrayList();
            stringbuilder.append("vcard_is_server=?");
            arraylist.add("0");
            stringbuilder.append(" AND vcard_is_self=?");
            String s1;
            if(flag)
                s1 = "1";
            else
                s1 = "0";
            arraylist.add(s1);
            stringbuilder.append(" AND vcard_is_visible=?");
            String s2;
            if(flag1)
                s2 = "1";
            else
                s2 = "0";
            arraylist.add(s2);
            // Every search word must match the start of the name or of a word in it
            if(!TextUtils.isEmpty(s))
            {
                // Example: "ann lee" splits into ann and lee, giving two ANDed groups with args
                // ann%, % ann%, lee% and % lee%, so both words must begin the name or a later word
                // in it. With limit -1, leading or trailing whitespace produces an empty token
                // whose pattern % matches any non-null name.
                String as[] = s.split("\\s+", -1);
                StringBuilder stringbuilder1 = new StringBuilder();
                int i = 0;
                for(int j = as.length; i < j; i++)
                {
                    // s2 is reused to hold the current word; its visibility value was already
                    // added to the args above.
                    s2 = as[i];
                    if(stringbuilder1.length() != 0)
                        stringbuilder1.append(" AND ");
                    stringbuilder1.append("(vcard_name LIKE ? OR vcard_name LIKE ?)");
                    arraylist.add((new StringBuilder()).append(s2).append("%").toString());
                    arraylist.add((new StringBuilder("% ")).append(s2).append("%").toString());
                }

                stringbuilder.append(" AND (").append(stringbuilder1.toString()).append(")");
            }
            Object obj;
            // filterMode queries the vcard-conversations URI and drops DELETED conversation
            // states; otherwise the plain VCARDS_URI is queried.
            if(filterMode)
            {
                stringbuilder.append(" AND conversation_state!=?");
                arraylist.add(String.valueOf(MembershipState.DELETED.code));
                obj = Vcards.buildVcardConversationsUri();
            } else
            {
                obj = Vcards.VCARDS_URI;
            }
            Cursor cursor = app.getContentResolver().query(((Uri) (obj)), VCardProjection.COLUMNS, stringbuilder.toString(), (String[])arraylist.toArray(new String[arraylist.size()]), "vcard_sort_key");
            ArrayList contacts = new ArrayList();
            if(cursor != null)
            {
                if(cursor.moveToFirst())
                {
                    do
                    {
                        ConversationInfoView contact = ConnectionSpecSelector.contactFromCursor(cursor);
                        contacts.add(contact);
                        // Each listed contact is cached under getUuid(), so one list query fills
                        // the cache for later single lookups by that key.
                        cache.put(contact.getUuid(), contact);
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            return contacts;
        }
        if(options.participantsOnly)
            return queryParticipantContacts(options, filterMode);
        else
            return queryContactsByFilter(options, filterMode);
    }

    /**
     * Returns the contacts in list that exist on the non-participants URI for conversation s, are
     * neither muted nor archived, and whose getUuid is not among the conversation's participant
     * jids. It runs one provider query per jid, keeps the input order, and repeats a contact whose
     * jid appears twice in list.
     */
    final ArrayList filterAvailableContacts(String s, List list)
    {
        List participants = new ArrayList();
        Cursor participantCursor = app.getContentResolver().query(Participants.PARTICIPANTS_URI, null, "participant_conversation_id=?", new String[] {
            s
        }, null);
        if(participantCursor != null)
        {
            if(participantCursor.moveToFirst())
            {
                do
                    participants.add(participantCursor.getString(participantCursor.getColumnIndexOrThrow("participant_vcard_jid")));
                while(participantCursor.moveToNext());
            }
            participantCursor.close();
        }
        ArrayList available = new ArrayList();
        for(String s1 : (List<String>)list)
        {
            ConversationInfoView conversationinfoview = null;
            Cursor cursor = app.getContentResolver().query(Vcards.buildVcardNonParticipantsUri(s), null, "vcard_jid=?", new String[] {
                s1
            }, null);
            if(cursor != null)
            {
                if(cursor.moveToFirst())
                    conversationinfoview = ConnectionSpecSelector.contactFromCursor(cursor);
                cursor.close();
            }
            if(conversationinfoview != null && !conversationinfoview.isMuted() && !conversationinfoview.isArchived() && !participants.contains(conversationinfoview.getUuid()))
                available.add(conversationinfoview);
        }
        return available;
    }

    /**
     * Looks up the note row for the normalized jid and builds a TrackedItem from _id, note_jid, a
     * fixed 0L and note_content; null when there is no row.
     */
    final TrackedItem getNote(String s)
    {
        TrackedItem trackeditem = null;
        Cursor cursor = app.getContentResolver().query(Notes.buildNoteUri(JidUtils.normalize(s)), null, null, null, null);
        if(cursor != null)
        {
            if(cursor.moveToFirst())
                trackeditem = new TrackedItem(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), cursor.getString(cursor.getColumnIndexOrThrow("note_jid")), 0L, cursor.getString(cursor.getColumnIndexOrThrow("note_content")));
            cursor.close();
        }
        return trackeditem;
    }

    /**
     * An empty jid inserts nothing and yields a null URI. Otherwise the jid is normalized and a
     * row is inserted, with empty content stored as NULL. The URI returned by insert, or null, is
     * passed to aEY.ˋ.
     */
    final aEY saveNote(String s, String s1)
    {
        Uri uri;
        if(!TextUtils.isEmpty(s))
        {
            s = JidUtils.normalize(s);
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("note_jid", s);
            if(TextUtils.isEmpty(s1))
                contentvalues.putNull("note_content");
            else
                contentvalues.put("note_content", s1);
            uri = app.getContentResolver().insert(Notes.NOTES_URI, contentvalues);
        } else
        {
            uri = null;
        }
        return aEY.ˋ(uri);
    }

    /**
     * Shows a short toast (duration 0 is Toast.LENGTH_SHORT) from a string resource only when uri
     * is non-null; a null uri shows nothing.
     */
    final void showSaveError(Uri uri)
    {
        if(uri != null)
            Toast.makeText(app, app.getString(0x7f0a03d1), 0).show();
    }

    /**
     * Sets vcard_is_visible for every jid in a single applyBatch on the com.renviro.talk
     * authority. Cached contacts get setPinned with the same flag before the batch runs, so if
     * applyBatch throws, the cache already holds the new value. An empty list sends an empty
     * batch.
     */
    public final void setVisibility(List list, boolean flag)
        throws OperationApplicationException, RemoteException
    {
        ArrayList<ContentProviderOperation> arraylist = new ArrayList<ContentProviderOperation>(list.size());
        for(String s : (List<String>)list)
        {
            ConversationInfoView conversationinfoview = (ConversationInfoView)cache.get(s);
            if(conversationinfoview != null)
                conversationinfoview.setPinned(flag);
            android.content.ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(Vcards.buildVcardUri(s));
            builder.withValue("vcard_is_visible", Boolean.valueOf(flag));
            arraylist.add(builder.build());
        }
        app.getContentResolver().applyBatch("com.renviro.talk", arraylist);
    }

    /**
     * Queries one vcard row by the jid exactly as given and caches the built contact under that
     * same string. A null cursor or no row returns null and caches nothing.
     */
    public final ConversationInfo loadContact(String s)
    {
        ConversationInfo conversationinfo = null;
        Cursor cursor = app.getContentResolver().query(Vcards.buildVcardUri(s), null, null, null, null);
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                conversationinfo = ConnectionSpecSelector.contactFromCursor(cursor);
                cache.put(s, conversationinfo);
            }
            cursor.close();
        }
        return conversationinfo;
    }

    /**
     * Picks a hue as an integer from 0 to 359, a saturation in [0.4, 1.0) and a value in [0.5,
     * 0.8). Example: nextInt 200 with two nextFloat results of 0.5 gives HSV (200, 0.7, 0.65). A
     * new Random is made on every call.
     */
    public static int randomColor()
    {
        Random random = new Random();
        return Color.HSVToColor(new float[] {
            random.nextInt(360), 0.4F + 0.6F * random.nextFloat(), 0.5F + 0.3F * random.nextFloat()
        });
    }

    interface VCardProjection
    {

        /**
         * Projection passed by the three list queries, so contactFromCursor sees only these
         * columns there; the single-row queries pass a null projection and get every column.
         */
        String COLUMNS[] = {
            "_id", "vcard_jid", "vcard_name", "vcard_phone_number", "vcard_secure_sms_mode", "vcard_status", "vcard_color", "vcard_last_seen", "vcard_etag", "vcard_server_ts", 
            "vcard_avatar_etag", "vcard_avatar_ts", "vcard_is_server", "vcard_is_self", "vcard_is_visible"
        };

    }

}
