/*
 * Keeps the signed-in user's local vcard rows in step with the server: contact info, roster
 * membership, the user's own avatar and external username, and other contacts' avatars.
 * fetchContactInfo2 and fetchRoster write results through VCardRepository's content provider. When
 * a call fails, they put the JID into pendingContacts or pendingRosters and set an exact alarm.
 * The alarm broadcasts an action that processPendingReceiver or rosterRefreshReceiver is
 * registered for while signed in. retryPendingContacts and retryPendingRosters drain a snapshot of
 * those sets and count failures. The sign-in, portal and connection callbacks reset counters,
 * cancel alarms, clear queues or restart the background chains.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.spongycastle.util.encoders.Hex;
import rx.Scheduler;
import com.google.gson.Gson;
import org.jxmpp.util.XmppStringUtils;

// Manages contact info, roster membership and avatar operations.
public final class ContactManager {
    /**
     * Local vcard store; its app's content resolver is queried and written directly here, and its
     * cache map must be evicted before a row is rewritten.
     */
    public VCardRepository contactStore;
    OnTalk app;

    /**
     * Background scheduler given to all three chains built by subscribeAvatarUpdates,
     * subscribeRosterEvents and subscribeContactEvents.
     */
    public Scheduler scheduler;

    /**
     * Supplies the signed-in user's jid and createSsoApi, which builds every ContactApi and
     * AvatarApi proxy used below.
     */
    public AccountManager session;

    /**
     * Read for isSignedIn, debugMode and the feature flags under config.features, which gate
     * avatar and external-username calls.
     */
    TalkConfig settings;

    /**
     * A contact's failure counter is created at 0 on its first failed fetch and incremented on
     * each later one. It first exceeds 10 on the twelfth consecutive failure.
     */
    private final int maxContactRetries = 10;
    /**
     * Each contact failure pushes the single pending-contacts alarm 6000 ms past the latest
     * failure.
     */
    private final int contactRetryDelayMs = 6*1000; 

    /**
     * Maps jid to an AtomicInteger failure count; it is read and written only in
     * retryPendingContacts and cleared by resetContactRetries, outside any lock.
     */
    private final HashMap contactFailures = new HashMap();
    /**
     * JIDs whose info fetch must be retried; every access here happens inside
     * synchronized(pendingContacts).
     */
    final SyncSet pendingContacts = new SyncSet();

    /**
     * Counted across whole batches, not per JID: failures 1 to 9 reschedule, and the tenth hides
     * the batch and resets the count.
     */
    private final int maxRosterRetries = 10;
    private final int rosterRetryDelayMs = 10*1000; 

    /**
     * One shared counter for all roster batches; a successful batch sets it back to 0.
     */
    private final AtomicInteger rosterFailures = new AtomicInteger(0);
    /**
     * JIDs whose membership query must be retried, guarded by synchronizing on the set itself.
     */
    final SyncSet pendingRosters = new SyncSet();

    /**
     * Registered for the pending-contacts action only while signed in; the alarms set by
     * fetchContactInfo2 broadcast that action.
     */
    final ServiceStopReceiver processPendingReceiver = new ServiceStopReceiver(this);

    /**
     * Registered for the roster-refresh action only while signed in; the alarms set by fetchRoster
     * and retryPendingRosters broadcast that action.
     */
    final ServiceStartReceiver rosterRefreshReceiver = new ServiceStartReceiver(this);

    /**
     * Serialises uploadAvatar and hasAvatar so that an upload and a delete of the own avatar never
     * run at the same time. downloadPhoto does not take it.
     */
    private final Object fetchLock = new Object();

    // Registers the retry receivers on sign in, and unregisters them and drops pending work on sign out
    static void onSignInStateChanged(ContactManager manager, SignInState state) {
        // Any state other than SIGNED_IN or SIGNED_OUT is ignored. A SIGNED_OUT must follow a
        // SIGNED_IN for the same manager, because Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (state == SignInState.SIGNED_IN) {
            manager.app.registerReceiver(manager.processPendingReceiver,
                    new IntentFilter("com.renviro.talk.action.ACTION_PROCESS_PENDING_CONTACTS"));
            // This action string, with its trailing space, must match exactly the one used in
            // fetchRoster, retryPendingRosters and resetRosterRetries, or their alarms will not
            // reach this receiver.
            manager.app.registerReceiver(manager.rosterRefreshReceiver,
                    new IntentFilter("com.renviro.talk.action.ACTION_REFRESH_ROSTERS_MEMBERSHIP "));
            return;
        }
        if (state == SignInState.SIGNED_OUT) {
            manager.app.unregisterReceiver(manager.processPendingReceiver);
            manager.app.unregisterReceiver(manager.rosterRefreshReceiver);
            // Resetting first cancels any outstanding alarm, so no retry fires after sign-out. The
            // queues are then emptied under their own locks.
            manager.resetContactRetries();
            synchronized (manager.pendingContacts) {
                manager.pendingContacts.clear();
            }
            manager.resetRosterRetries();
            synchronized (manager.pendingRosters) {
                manager.pendingRosters.clear();
            }
            return;
        }
    }

    // Restarts pending work when authenticated, drops it when unauthenticated
    static void onPortalStateChanged(ContactManager manager, AuthState state) {
        // On authentication, failure counts are zeroed and alarms cancelled before each chain
        // starts, so the retries begin with a full budget. The roster chain is started before the
        // contact chain.
        if (state == AuthState.AUTHENTICATED) {
            manager.resetContactRetries();
            manager.subscribeRosterEvents();
            manager.resetRosterRetries();
            manager.subscribeContactEvents();
            return;
        }
        // Losing authentication drops all queued work and cancels both alarms; nothing is retried
        // until the next AUTHENTICATED event restarts it.
        if (state == AuthState.UNAUTHENTICATED) {
            manager.resetContactRetries();
            synchronized (manager.pendingContacts) {
                manager.pendingContacts.clear();
            }
            manager.resetRosterRetries();
            synchronized (manager.pendingRosters) {
                manager.pendingRosters.clear();
            }
            return;
        }
    }

    // Restarts pending work when connected, drops it when disconnected
    static void onConnectionStateChanged(ContactManager manager, AuthState state) {
        // Same handling as onPortalStateChanged, but only while settings report a signed-in user;
        // connection changes while signed out do nothing.
        if (manager.settings.isSignedIn()) {
            if (state == AuthState.AUTHENTICATED) {
                manager.resetContactRetries();
                manager.subscribeRosterEvents();
                manager.resetRosterRetries();
                manager.subscribeContactEvents();
                return;
            }
            if (state == AuthState.UNAUTHENTICATED) {
                manager.resetContactRetries();
                synchronized (manager.pendingContacts) {
                    manager.pendingContacts.clear();
                }
                manager.resetRosterRetries();
                synchronized (manager.pendingRosters) {
                    manager.pendingRosters.clear();
                }
                return;
            }
        }
    }

    /**
     * Wires collaborators and registers for app, XMPP and portal state broadcasts at construction
     * time, independent of sign-in state.
     */
    public ContactManager(OnTalk app, AccountManager session, TalkConfig settings,
                          VCardRepository contactStore,
                          Scheduler scheduler) {
        this.app = app;
        this.session = session;
        this.settings = settings;
        this.contactStore = contactStore;
        this.scheduler = scheduler;

        // Listen for app, XMPP and portal state changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.PORTAL_STATE_CHANGED");
        // AppStateReceiver12 is bound to this manager and receives all three actions through one
        // filter.
        u1506.ॱ(app).ˊ(new AppStateReceiver12(this), filter);
    }

    // Fetches a contact's info from the server and updates the local DB
    public final void fetchContactInfo2(
            final String jid,
            boolean isContactInRoster) throws ChatException {
        // A false result and an exception from KeyCodec.isValid both become the same
        // ChatException. This happens before any queueing, so an invalid jid is never retried.
        try {
            if (!KeyCodec.isValid(jid)) {
                throw new ChatException("fetchContactInfo() invalid jid " + jid);
            }
        } catch (Exception e) {
            throw new ChatException("fetchContactInfo() invalid jid " + jid);
        }

        // Compared against the session jid so the stored row can be flagged vcard_is_self.
        final boolean isSelfContact = TextUtils.equals(jid, session.jid);

        try {
            ContactApi api = session.createSsoApi(ContactApi.class);
            // Language code such as "en"; it is compared with the locale the row was last sorted
            // under.
            String contactLocale = Locale.getDefault().getLanguage().toLowerCase();
            String contactEtag = contactStore.getEtag(jid);
            String contactCachedLocale = null;

            // Only vcard_sort_locale is read. A missing row leaves contactCachedLocale null, which
            // forces a full fetch below.
            Cursor c = contactStore.app.getContentResolver().query(TalkContract.Vcards.buildVcardUri(jid),
                    new String[] { "vcard_sort_locale" }, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int idx = c.getColumnIndexOrThrow("vcard_sort_locale");
                    contactCachedLocale = c.getString(idx);
                }
                c.close();
            }

            // The etag is sent only when one is stored and the cached sort locale equals the
            // current language. With a cached "de" and a current "en", the full fetch rebuilds the
            // name and sort key for the new locale.
            retrofit2.Response response;

            // If the etag is empty or the cached locale differs, fetch without etag
            if (TextUtils.isEmpty(contactEtag) || !TextUtils.equals(contactLocale,
                    contactCachedLocale)) {
                // Fetch info from server without etag
                response = api.getUserInfoWithoutEtag(jid, contactLocale).execute();
            } else {
                // Otherwise fetch using the etag
                response = api.getUserInfo(contactEtag, jid, contactLocale).execute();
            }

            String responseEtag = null;
            // A weak validator W/"abc" is stored as "abc". A missing header leaves responseEtag
            // null, which clears vcard_etag on the next write.
            String headerEtag = response.raw().headers().get("ETag");
            if (!TextUtils.isEmpty(headerEtag)) {
                responseEtag = headerEtag.replace("W/", "");
            }

            // A 200 writes the row and returns. A 304 returns leaving the row untouched. Any other
            // code writes a fallback row and then falls out of the try to re-queue and throw.
            switch (response.raw().code()) {
                case HttpURLConnection.HTTP_OK: {
                    // A 200 with an empty body returns normally, with no write and no retry.
                    ContactInfo data = (ContactInfo) response.body();
                    if (data != null) {
                        VCardRepository store = contactStore;
                        Locale locale = Locale.getDefault();
                        String sortLocale = locale.getLanguage().toLowerCase();
                        Collator collator = Collator.getInstance(locale);
                        // The row is keyed by the bare jid from the response: "alice@host/phone"
                        // becomes "alice@host". This key, not the requested jid, is used for the
                        // lookup, cache eviction and write.
                        String contactJid = XmppStringUtils.parseBareJid(data.jid);
                        boolean isStored = store.isContactStored(contactJid);
                        String displayName = data.displayName;
                        String phoneNo = data.phoneNo;
                        String status = data.status;
                        String externalUsername = data.externalUsername;
                        String collationKey = data.collationKey;

                        // Use the server's hex sort key, else build one from the display name
                        byte[] sortKey;
                        // The server's hex collation key is used when present. If it is empty or
                        // fails to hex-decode, the device collator builds a key from displayName
                        // in the current locale.
                        if (TextUtils.isEmpty(collationKey)) {
                            sortKey = collator.getCollationKey(displayName).toByteArray();
                        } else {
                            try {
                                sortKey = Hex.decode(collationKey);
                            } catch (Exception e) {
                                sortKey = collator.getCollationKey(displayName).toByteArray();
                            }
                        }

                        // The cached entry is evicted so the next read comes from the updated
                        // database row.
                        if (store.cache.get(contactJid) != null) {
                            store.cache.remove(contactJid);
                        }

                        ContentValues values = new ContentValues();
                        values.put("vcard_jid", contactJid);
                        values.put("vcard_name", displayName);
                        values.put("vcard_sort_key", sortKey);
                        values.put("vcard_sort_locale", sortLocale);
                        values.put("vcard_phone_number", phoneNo);
                        values.put("vcard_etag", responseEtag);
                        // A random colour is assigned only on insert, so an existing contact keeps
                        // its colour across refreshes.
                        if (!isStored) {
                            values.put("vcard_color", Integer.valueOf(VCardRepository.randomColor()));
                        }
                        // Every write sets vcard_secure_sms_mode to -1 and vcard_is_server to
                        // false, whatever the row held before.
                        values.put("vcard_secure_sms_mode", Integer.valueOf(-1));
                        values.put("vcard_is_visible", Boolean.valueOf(isContactInRoster));
                        values.put("vcard_is_self", Boolean.valueOf(isSelfContact));
                        values.put("vcard_status", status);
                        values.put("vcard_external_username", externalUsername);
                        values.put("vcard_is_server", Boolean.valueOf(false));
                        // Update for a stored contact, insert otherwise; both paths return without
                        // queueing a retry.
                        if (isStored) {
                            store.app.getContentResolver().update(
                                    TalkContract.Vcards.buildVcardUri(contactJid), values, null, null);
                            return;
                        }
                        store.app.getContentResolver().insert(TalkContract.Vcards.VCARDS_URI, values);
                        return;
                    }
                    return;
                }

                case HttpURLConnection.HTTP_NOT_MODIFIED: {
                    return;
                }

                // Non-200/304 responses still store a row via saveContact so the contact exists
                // locally; the retry is arranged after the switch.
                default: {
                    // Other errors
                    contactStore.saveContact(jid, isContactInRoster, isSelfContact, false);
                    break;
                }
            }
        } catch (Exception e) {
            // Ignore errors from here
            try {
                // Any exception in the fetch path lands here, including network failures. The
                // fallback save is attempted in its own try, so its failure cannot hide the
                // original exception.
                contactStore.saveContact(jid, isContactInRoster, isSelfContact, false);
            } catch (Exception ignored) {}

            // Re-queue the contact that should be retried
            synchronized (pendingContacts) {
                // The jid is queued for the next alarm-driven retryPendingContacts pass.
                pendingContacts.add(jid);
            }

            Intent resendIntent = new Intent("com.renviro.talk.action.ACTION_PROCESS_PENDING_CONTACTS");
            // Every PendingIntent for this action uses request code 0, so Android treats them as
            // the same intent. Cancelling and rescheduling therefore leaves exactly one alarm,
            // moved to 6 s after the most recent failure.
            PendingIntent contactPendingIntent = PendingIntent.getBroadcast(app, 0, resendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (am != null) am.cancel(contactPendingIntent);
            // Elapsed-realtime base, so the delay is unaffected by wall-clock changes and counts
            // time spent in sleep.
            long wakeUpTime = SystemClock.elapsedRealtime() + contactRetryDelayMs;
            MessageHasher.scheduleExactAlarm(app, wakeUpTime, contactPendingIntent);

            // Abort the chain when we get here
            throw new ChatException(e);
        }

        // Re-queue the contact that should be retried
        synchronized (pendingContacts) {
            // Reached only after the default case breaks out of the switch. As in the catch path,
            // the jid is re-queued, the alarm is rescheduled and the caller gets a ChatException.
            pendingContacts.add(jid);
        }

        Intent resendIntent = new Intent("com.renviro.talk.action.ACTION_PROCESS_PENDING_CONTACTS");
        PendingIntent contactPendingIntent = PendingIntent.getBroadcast(app, 0, resendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(contactPendingIntent);
        long wakeUpTime = SystemClock.elapsedRealtime() + contactRetryDelayMs;
        MessageHasher.scheduleExactAlarm(app, wakeUpTime, contactPendingIntent);

        // Abort the chain when we get here
        throw new ChatException("Unable to load contact");
    }

    // Fetches the membership status for one or more contacts (roster fetch).
    public final MembershipLists fetchRoster(List<String> contacts) {
        // Returns the server's member and non-member lists, or null on any failure. Before
        // returning null it re-queues the whole list and schedules a roster retry.
        try {
            synchronized (pendingRosters) {
                // The JIDs are removed up front so that a success leaves them cleared. Both
                // failure paths add them back.
                pendingRosters.removeAll(contacts);
            }
            int capacity = contacts.size();
            CandidateList candidates = new CandidateList(contacts);
            ContactApi api = session.createSsoApi(ContactApi.class);
            retrofit2.Response response =
                    api.queryRosterMembership(candidates).execute();

            // Only a 200 returns; its body may still be null, which callers treat the same as a
            // failure.
            if (response.raw().code() == HttpURLConnection.HTTP_OK) {
                return (MembershipLists) response.body();
            }

            // A non-200 re-queues the batch and moves the single roster alarm to 10 s from now.
            synchronized (pendingRosters) {
                pendingRosters.addAll(contacts);
            }

            Intent roster = new Intent("com.renviro.talk.action.ACTION_REFRESH_ROSTERS_MEMBERSHIP ");
            PendingIntent contactPendingIntent = PendingIntent.getBroadcast(app, 0, roster, PendingIntent.FLAG_UPDATE_CURRENT);


            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (am != null) am.cancel(contactPendingIntent);
            long wakeUpTime = SystemClock.elapsedRealtime() + rosterRetryDelayMs;
            MessageHasher.scheduleExactAlarm(app, wakeUpTime, contactPendingIntent);
        } catch (Exception e) {
            // Exceptions, including network errors, follow the same re-queue and reschedule path
            // as a non-200 status.
            synchronized (pendingRosters) {
                pendingRosters.addAll(contacts);
            }


            Intent roster = new Intent("com.renviro.talk.action.ACTION_REFRESH_ROSTERS_MEMBERSHIP ");
            PendingIntent contactPendingIntent = PendingIntent.getBroadcast(app, 0, roster, PendingIntent.FLAG_UPDATE_CURRENT);


            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (am != null) am.cancel(contactPendingIntent);
            long wakeUpTime = SystemClock.elapsedRealtime() + rosterRetryDelayMs;
            MessageHasher.scheduleExactAlarm(app, wakeUpTime, contactPendingIntent);
        }
        // Null tells callers that the membership is unknown and that a retry has already been
        // arranged.
        return null;
    }

    // Triggers a roster membership refresh if the JID is still pending one.
    final String refreshIfPending(String jid) {
        // Returns jid unchanged on every path, so it can sit as a pass-through step in a chain.
        if (TextUtils.isEmpty(jid)) {
            return jid;
        } else {
            boolean shouldRefreshContacts;
            synchronized (pendingRosters) {
                // Only membership in the pending set is checked, under its lock; the refresh runs
                // outside the lock.
                shouldRefreshContacts = pendingRosters.contains(jid);
            }
            if (shouldRefreshContacts) {
                // Starts the chain built by subscribeContactEvents once per call, even if a run is
                // already in progress.
                subscribeContactEvents();
            }
            return jid;
        }
    }

    // Gets the display name for a JID, fetching contact info from server if not cached.
    public final String getContactName(String jid) {
        // Null or empty input yields "" without touching the store or the network.
        if (TextUtils.isEmpty(jid)) {
            return "";
        }

        // If we don't have this contact stored locally, try fetching their info
        // from the server first
        if (contactStore.isContactStored(jid) == false) {
            // Used only for an unstored jid: a one-element roster query decides visibility, then
            // the info fetch runs. Stored contacts are returned straight from the store.
            List<String> rosterMembers = new ArrayList<>();

            List<String> groups = Arrays.asList(jid);
            // On failure, roster is null and the jid is treated as a non-member; fetchRoster has
            // already queued it for a membership retry.
            MembershipLists roster = fetchRoster(groups);
            if (roster != null) {
                rosterMembers.addAll(roster.members);
            }

            try {
                boolean isInRoster = rosterMembers.contains(jid);
                // fetchContactInfo2 throws after queueing its own retry, so the exception is
                // dropped here. The name below may come from the fallback row written by
                // saveContact.
                fetchContactInfo2(jid, isInRoster);
            } catch (ChatException ignored) {}
        }
        return contactStore.getDisplayName(jid);
    }

    // Uploads the user's avatar to the server.
    final FileValidationResult uploadAvatar(Uri uri, Uri oldUri, boolean deleteTempCroppedPhoto) {
        // Returns a FileValidationResult and never throws. Every path, including DISABLED, runs
        // the finally cleanup of temporary files.
        synchronized(fetchLock) {
            try {
                if (settings.config.features.avatarsEnabled) {
                    AvatarApi api = session.createSsoApi(AvatarApi.class);
                    Uri updatedUri = uri;

                    // When oldUri is given, it is used as the image source instead of uri.
                    if (oldUri != null) {
                        updatedUri = oldUri;
                    }

                    final String jid = session.jid;
                    // A non-positive configured maximum falls back to 1024, so the image is
                    // decoded to fit within 1024×1024.
                    int targetPhotoSize = settings.config.features.maxAvatarSize > 0 ?
                            settings.config.features.maxAvatarSize : 1024;

                    // A decode that yields no bitmap is reported as FILE_MISSING without
                    // contacting the server.
                    Bitmap photoBitmap = BitmapUtils.decodeScaledBitmap(
                            app, updatedUri, targetPhotoSize, targetPhotoSize);

                    if (photoBitmap != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                        photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        InputStream in = new ByteArrayInputStream(out.toByteArray());
                        // For a ByteArrayInputStream, available() is the full remaining length, so
                        // the body length equals the encoded PNG size.
                        StreamRequestBody body = new StreamRequestBody(okhttp3.MediaType.parse(
                                "application/octet-stream"), in, in.available(), NoOpListener2.INSTANCE);
                        // The server receives the image as multipart field "file" with filename
                        // "binary".
                        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", "binary", body);
                        retrofit2.Response response = api.uploadAvatar(jid, part).execute();

                        // Process the server response
                        int statusCode = response.raw().code();
                        switch (statusCode) {
                            case HttpURLConnection.HTTP_OK:
                                // On success clear the local avatar
                                contactStore.saveAvatar(jid, null, null);
                                return FileValidationResult.OK;
                            // A 400 body is parsed as BaseModel: error code 1 maps to FILE_MISSING
                            // and 2 to UNSUPPORTED_MEDIA_TYPE. Any other code or an empty body
                            // gives UNKNOWN, and a missing error object throws into the catch,
                            // which also gives UNKNOWN.
                            case HttpURLConnection.HTTP_BAD_REQUEST:
                                okhttp3.ResponseBody badReq = response.errorBody();
                                if (badReq != null) {
                                    Gson gs = new Gson();
                                    // The error bytes are decoded with the platform default
                                    // charset.
                                    String strErr = new String(badReq.bytes());
                                    if (!TextUtils.isEmpty(strErr)) {
                                        BaseModel bm = gs.fromJson(strErr, BaseModel.class);
                                        if (bm.error.code == 1) {
                                            return FileValidationResult.FILE_MISSING;
                                        } else if (bm.error.code == 2) {
                                            return FileValidationResult.UNSUPPORTED_MEDIA_TYPE;
                                        }
                                    }
                                }
                                return FileValidationResult.UNKNOWN;
                            // A 413 with error code 1 maps to FILE_SIZE_TOO_LARGE; everything else
                            // under 413 is UNKNOWN.
                            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
                                badReq = response.errorBody();
                                if (badReq != null) {
                                    Gson gs = new Gson();
                                    String strErr = new String(badReq.bytes());
                                    if (!TextUtils.isEmpty(strErr)) {
                                        BaseModel bm = gs.fromJson(strErr, BaseModel.class);
                                        if (bm.error.code == 1) {
                                            return FileValidationResult.FILE_SIZE_TOO_LARGE;
                                        }
                                    }
                                }
                                return FileValidationResult.UNKNOWN;
                            default:
                                return FileValidationResult.UNKNOWN;
                        }
                    } else {
                        return FileValidationResult.FILE_MISSING;
                    }
                } else {
                    return FileValidationResult.DISABLED;
                }
            } catch (Exception e) {
                // Any failure, including network errors and JSON parsing, collapses to UNKNOWN.
                return FileValidationResult.UNKNOWN;
            } finally {
                // Delete the temporary photo files from local storage if they exist
                try {
                    // Only file: URIs are deleted, and only when the caller asks for it. A null
                    // uri or scheme throws and is swallowed, so the oldUri cleanup below still
                    // runs.
                    if (deleteTempCroppedPhoto && uri.getScheme().equalsIgnoreCase("file")) {
                        File file = new File(FileSizeFormatter.getFilePath(app, uri));
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } catch (Exception ignored) {
                }

                try {
                    // The oldUri file is deleted whenever it is a file: URI, regardless of
                    // deleteTempCroppedPhoto.
                    if (oldUri != null && oldUri.getScheme().equalsIgnoreCase("file")) {
                        File file = new File(FileSizeFormatter.getFilePath(app, oldUri));
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    // Deletes the user's avatar from the server.
    final Boolean hasAvatar() {
        // Issues deleteAvatar for the own jid. Any 2xx, such as 204, counts as success and clears
        // the local avatar. Disabled avatars, error statuses and exceptions all return false.
        synchronized(fetchLock) {
            try {
                if (settings.config.features.avatarsEnabled) {
                    AvatarApi api = session.createSsoApi(AvatarApi.class);

                    final String jid = session.jid;
                    retrofit2.Response response = api.deleteAvatar(jid).execute();

                    // Process the server response
                    int statusCode = response.raw().code();
                    boolean success = statusCode >= HttpURLConnection.HTTP_OK &&
                            statusCode < HttpURLConnection.HTTP_MULT_CHOICE;
                    if (success) {
                        contactStore.saveAvatar(jid, null, null);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    // Downloads a contact's avatar photo from the server and saves it locally.
    final String downloadPhoto(final String jid, final String photoKey) {
        // Fetches an avatar, conditionally when an etag is stored, and stores it under photoKey.
        // It returns photoKey so a chain can pass it on, and wraps any failure for onPhotoError.
        try {
            String responseEtag = null;
            // Load persisted etag
            String etag = contactStore.getAvatarEtag(jid);
            ContactApi api = session.createSsoApi(ContactApi.class);

            retrofit2.Response response;
            // If the etag is empty for this contact, fetch without etag
            if (TextUtils.isEmpty(etag)) {
                response = api.getAvatar(jid, true).execute();
            } else {
                // If etag exists in the contact, fetch using the etag
                response = api.getAvatarConditional(etag, jid, true).execute();
            }

            // Only a 200 changes stored data. A 304 or any other status leaves the saved avatar as
            // is and still returns photoKey.
            switch (response.raw().code()) {
                case HttpURLConnection.HTTP_OK:
                    AvatarResponse data = (AvatarResponse) response.body();
                    if (data != null) {
                        String photo = data.content;
                        byte[] photoBlob = null;
                        String rawEtag = response.raw().headers().get("ETag");
                        // Weak etags lose their W/ prefix, as in fetchContactInfo2, before being
                        // stored with the avatar.
                        if (!TextUtils.isEmpty(rawEtag)) {
                            responseEtag = rawEtag.replace("W/", "");
                        }
                        // Empty content still records the new etag, with no image blob.
                        if (TextUtils.isEmpty(photo)) {
                            contactStore.saveAvatar(photoKey, responseEtag, null);
                        } else {
                            // The body carries the image as Base64 text, which is decoded to raw
                            // bytes before saving.
                            photoBlob = Base64Util.decode(photo);
                            contactStore.saveAvatar(photoKey, responseEtag, photoBlob);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // RxJava's Exceptions.propagate rethrows runtime exceptions and errors as they are and
            // wraps checked ones in a RuntimeException, so the chain's error handler receives
            // them.
            throw rx.exceptions.Exceptions.propagate(e);
        }
        return photoKey;
    }

    // Clears the avatar photo from the local cache when the download fails.
    final void onPhotoError(String photoKey, Throwable error) {
        // The stored avatar and etag for photoKey are both cleared, so the next download is
        // unconditional.
        contactStore.saveAvatar(photoKey, null ,null);
        error.getMessage();
    }

    // Runs the deferred avatar work on the background scheduler and reports to the given callback.
    public final void subscribeAvatarUpdates(FailureListener<String> callback) {
        // The chain is built from TimeCallable6 and a SupplierFunction bound to this manager. It
        // is given bgScheduler, then the scheduler from aCY.ˎ(), and subscribed with handlers that
        // each forward to callback.
        TimeCallable6 callable6 = TimeCallable6.INSTANCE;
        aCM updateEvents = aCM.ˏ(new aDA(callable6));
        SupplierFunction supplierFunction = new SupplierFunction(this);
        aCM mappedEvents = aCM.ˏ(new aDG(updateEvents, supplierFunction));

        Scheduler bgScheduler = scheduler;
        aCM subscribedEvents;
        // Depending on the chain's runtime type, bgScheduler is attached either through aEY's
        // method or by wrapping the chain in aEb. The same split is repeated below for
        // resultScheduler.
        if (mappedEvents instanceof aEY) {
            subscribedEvents = ((aEY) mappedEvents).ˏ(bgScheduler);
        } else {
            subscribedEvents = aCM.ˏ(new aEb(mappedEvents, bgScheduler));
        }

        Scheduler resultScheduler = aCY.ˎ();
        int queueSize = aEU.ˏ;
        aCM observedEvents;
        if (subscribedEvents instanceof aEY) {
            observedEvents = ((aEY) subscribedEvents).ˏ(resultScheduler);
        } else {
            aDY observeOn = new aDY<>(resultScheduler, queueSize);
            observedEvents = aCM.ˏ(new aDE(subscribedEvents.ॱ, observeOn));
        }

        // callback is shared by the next, error and completion handlers, so it sees the result,
        // the failure or the completion of this one run.
        StringConsumer2 onNext = new StringConsumer2(callback);
        ElementErrorConsumer onError = new ElementErrorConsumer(callback);
        CancelAction onComplete = new CancelAction(callback);
        observedEvents.ॱ(onNext, onError, onComplete);
    }

    // Retrieves the external username for the current user from local DB
    final String getExternalUsername() {
        // Reads vcard_external_username from the own row. It returns null when there is no row or
        // the value is null, and wraps any other failure via Exceptions.propagate.
        try {
            String jid = session.jid;
            String certEtn = null;

            Cursor c = contactStore.app.getContentResolver().query(TalkContract.Vcards.buildVcardUri(jid),
                    new String[] { "vcard_external_username" }, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int idx = c.getColumnIndex("vcard_external_username");
                    certEtn = c.getString(idx);
                }
                c.close();
            }

            return certEtn;
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    // Updates the external username on the server and in the local DB.
    final ExternalUsernameResult updateExternalUsername(String certEtn) {
        try {
            final String jid = session.jid;

            // Both the feature flag and settings.debugMode must be on. Otherwise the method
            // reports FORBIDDEN, the same result as a 403 from the server.
            if (settings.config.features.externalUsernameEnabled && settings.debugMode) {
                // Without a network the request is not attempted and NO_CONNECTION is returned.
                boolean connected = SmartCardReader.isNetworkAvailable(app);
                if (connected) {
                    // Update to the server
                    AvatarApi api = session.createSsoApi(AvatarApi.class);
                    ExternalUser external = new ExternalUser(certEtn);

                    retrofit2.Response response = api.updateExternalUsername(jid, external).execute();

                    // Process the server response
                    int statusCode = response.raw().code();
                    switch (statusCode) {
                        case HttpURLConnection.HTTP_OK:
                            // Save to local DB
                            VCardRepository store = contactStore;
                            // The local row changes only after the server returns 200, so a
                            // rejected name never reaches the database.
                            ContentValues values = new ContentValues();
                            values.put("vcard_external_username", certEtn);
                            store.app.getContentResolver().update(
                                    TalkContract.Vcards.buildVcardUri(jid), values, null, null);
                            return ExternalUsernameResult.OK;
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            okhttp3.ResponseBody badReq = response.errorBody();
                            if (badReq != null) {
                                // A 400 body is parsed as ErrorResponse. Codes 1, 2 and 3 map to
                                // empty, too long and invalid character; anything else, or a
                                // missing error object, is UNKNOWN.
                                String strErr = badReq.string();
                                Gson gs = new Gson();
                                ErrorResponse er = gs.fromJson(strErr, ErrorResponse.class);
                                if (er.error != null) {
                                    switch (er.error.code) {
                                        case 1:
                                            return ExternalUsernameResult.EXTERNAL_USERNAME_EMPTY;
                                        case 2:
                                            return ExternalUsernameResult.EXTERNAL_USERNAME_TOO_LONG;
                                        case 3:
                                            return ExternalUsernameResult.EXTERNAL_USERNAME_INVALID_CHARACTER;
                                        default:break;
                                    }
                                }
                            }
                            return ExternalUsernameResult.UNKNOWN;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            return ExternalUsernameResult.FORBIDDEN;
                        // A 409 means the name is taken, reported as EXTERNAL_USERNAME_EXIST.
                        case HttpURLConnection.HTTP_CONFLICT:
                            return ExternalUsernameResult.EXTERNAL_USERNAME_EXIST;
                        default:return ExternalUsernameResult.UNKNOWN;
                    }
                } else {
                    return ExternalUsernameResult.NO_CONNECTION;
                }
            } else {
                return ExternalUsernameResult.FORBIDDEN;
            }
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    // Fetches the current user's own contact info.
    final Long fetchSelfContact(Long id) {
        // Refreshes the own row with isContactInRoster false, so vcard_is_visible is written as
        // false for it. A failure is ignored here because fetchContactInfo2 has already queued a
        // retry.
        try {
            final String jid = session.jid;
            final boolean isMember = false;
            fetchContactInfo2(jid, isMember);
        } catch (ChatException e) {
        }
        // The incoming id is returned unchanged, so this can serve as a mapping step in a chain.
        return id;
    }

    // Runs the deferred roster task on the background scheduler.
    final void subscribeRosterEvents() {
        // Same construction as subscribeAvatarUpdates, but mapped through StoreLongApplyAlt. All
        // handlers are no-op instances, so results and errors are dropped.
        TimestampCallableDefault timestampCallable = TimestampCallableDefault.INSTANCE;
        aCM rosterEvents = aCM.ˏ(new aDA(timestampCallable));
        StoreLongApplyAlt storeLongApplyAlt = new StoreLongApplyAlt(this);
        aCM mappedEvents = aCM.ˏ(new aDG(rosterEvents, storeLongApplyAlt));

        Scheduler bgScheduler = scheduler;
        aCM subscribedEvents;
        if (mappedEvents instanceof aEY) {
            subscribedEvents = ((aEY) mappedEvents).ˏ(bgScheduler);
        } else {
            subscribedEvents = aCM.ˏ(new aEb(mappedEvents, bgScheduler));
        }

        Scheduler resultScheduler = aCY.ˎ();
        int queueSize = aEU.ˏ;
        aCM observedEvents;
        if (subscribedEvents instanceof aEY) {
            observedEvents = ((aEY) subscribedEvents).ˏ(resultScheduler);
        } else {
            aDY observeOn = new aDY<>(resultScheduler, queueSize);
            observedEvents = aCM.ˏ(new aDE(subscribedEvents.ॱ, observeOn));
        }

        NoOpConsumerAlt2 onNext = NoOpConsumerAlt2.INSTANCE;
        NoOpConsumerBeta onError = NoOpConsumerBeta.INSTANCE;
        NoOpActionBeta emptyAction = NoOpActionBeta.INSTANCE;
        observedEvents.ॱ(onNext, onError, emptyAction);
    }

    // Retries fetching contact info for all pending (failed) contacts.
    final Long retryPendingContacts(Long id) {
        Set<String> contactList;
        // The snapshot is taken and removed under the lock. JIDs that fail during this pass are
        // re-added by fetchContactInfo2 for the next alarm rather than mixed into this loop.
        synchronized (pendingContacts) {
            // Take a snapshot of the current pending contacts so
            // if a contact fails during this, we can have a fresh
            // list to work with in the next alarm based retry
            contactList = CollectionUtils.copyOf(pendingContacts);
            pendingContacts.removeAll(contactList);
        }

        int capacity = contactList.size();
        // One membership query covers the whole batch. If it fails, every contact in the batch is
        // written as not in the roster.
        if (contactList.size() > 0) {
            List<String> rosterMembers = new ArrayList<>();

            List<String> groups = new ArrayList(contactList);
            MembershipLists roster = fetchRoster(groups);
            if (roster != null) {
                rosterMembers.addAll(roster.members);
            }

            // Try to fetch the contact info for each of the contacts in contactList
            for (String contact : contactList) {
                try {
                    // Invalid JIDs are dropped without being re-queued, and their counters stay as
                    // they are.
                    if (!KeyCodec.isValid(contact)) {
                        continue;
                    }

                    // If the client has exceeded max unsuccessful retries, skip the contact
                    // to prevent it from being retried indefinitely
                    AtomicInteger failedAttempts = (AtomicInteger)contactFailures.get(contact);
                    // A contact over the limit is put back into pendingContacts without a fetch or
                    // a new alarm. It waits until another failure or a state change triggers
                    // processing, and resetContactRetries clears its counter on the next
                    // authentication.
                    if (failedAttempts != null && failedAttempts.get() > maxContactRetries) {
                        // Add contact to pending contacts so the next time sign in is successful, 
                        // it can re-attempt to fetch the contact
                        synchronized (pendingContacts) {
                            pendingContacts.add(contact);
                        }

                        // This contact has exceeded the failure count,
                        // Continue to the rest
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }

                try {
                    boolean isInRoster = rosterMembers.contains(contact);
                    // On failure, fetchContactInfo2 has already re-queued the contact and
                    // rescheduled the alarm before throwing, so only the counter is updated here.
                    fetchContactInfo2(contact, isInRoster);

                    // Successfully fetched contact, remove contact from failure list
                    contactFailures.remove(contact);
                } catch (ChatException e) {
                    // An issue occured when fetching the contact, keep track of the number of unsuccessful attempts
                    AtomicInteger failedAttempts = (AtomicInteger)contactFailures.get(contact);
                    // Trace: the first failure stores 0, and later failures raise it to 1, 2 and
                    // so on. When the count reaches 11, the contact is hidden from the contacts
                    // list.
                    if (failedAttempts != null) {
                        int attempts = failedAttempts.incrementAndGet();
                        if (attempts>maxContactRetries) {
                            // This contact has exceeded the failure count, hide it from the
                            // contacts list
                            try {
                                List<String> toToggle = Arrays.asList(contact);
                                // Visibility errors are swallowed so one contact cannot stop the
                                // loop.
                                contactStore.setVisibility(toToggle, false);
                            } catch (RemoteException | OperationApplicationException ex) {
                            }
                        }
                    }  else {
                        // Add contact to failure list
                        contactFailures.put(contact, new AtomicInteger(0));
                    }
                }
            }
        }
        return id;
    }

    // Resets the contact retry counters and cancels the pending contacts alarm.
    final void resetContactRetries() {
        // Clears all per-contact failure counts and cancels the pending-contacts alarm.
        // pendingContacts itself is left for the caller to clear.
        contactFailures.clear();
        Intent contactIntent = new Intent("com.renviro.talk.action.ACTION_PROCESS_PENDING_CONTACTS");
        PendingIntent contactPendingIntent = PendingIntent.getBroadcast(app, 0, contactIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(contactPendingIntent);
    }

    // Runs the deferred contact task on the background scheduler.
    final void subscribeContactEvents() {
        // Same construction as subscribeRosterEvents, but mapped through StoreLongApplyBeta, with
        // no-op handlers.
        TimestampCallableAlt rosterPing = TimestampCallableAlt.INSTANCE;
        aCM contactEvents = aCM.ˏ(new aDA(rosterPing));
        StoreLongApplyBeta storeLongApplyBeta = new StoreLongApplyBeta(this);
        aCM mappedEvents = aCM.ˏ(new aDG(contactEvents, storeLongApplyBeta));

        Scheduler bgScheduler = scheduler;
        aCM subscribedEvents;
        if (mappedEvents instanceof aEY) {
            subscribedEvents = ((aEY) mappedEvents).ˏ(bgScheduler);
        } else {
            subscribedEvents = aCM.ˏ(new aEb(mappedEvents, bgScheduler));
        }

        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observedEvents;
        if (subscribedEvents instanceof aEY) {
            observedEvents = ((aEY) subscribedEvents).ˏ(resultScheduler);
        } else {
            aDY observeOn = new aDY<>(resultScheduler, bufferSize);
            observedEvents = aCM.ˏ(new aDE(subscribedEvents.ॱ, observeOn));
        }

        NoOpConsumerGamma onNext = NoOpConsumerGamma.INSTANCE;
        NoOpConsumer13 onError = NoOpConsumer13.INSTANCE;
        NoOpRunnable5 emptyAction = NoOpRunnable5.INSTANCE;
        observedEvents.ॱ(onNext, onError, emptyAction);
    }

    // Retries fetching roster membership for all pending (failed) rosters.
    final Long retryPendingRosters(Long id) {
        Set<String> rosterList;
        // The snapshot is taken and removed under the lock. fetchRoster also clears these JIDs
        // from the set and re-adds them on failure.
        synchronized (pendingRosters) {
            // Take a snapshot of the current pending rosters so
            // if a roster fails during this, we can have a fresh
            // list to work with in the next alarm based retry
            rosterList = CollectionUtils.copyOf(pendingRosters);
            pendingRosters.removeAll(rosterList);
        }

        int capacity = rosterList.size();
        try {
            if (rosterList.size() > 0) {
                List<String> groups = new ArrayList(rosterList);
                MembershipLists roster = fetchRoster(groups);
                // A null result is turned into an exception so that it follows the same counting
                // and retry path as other errors.
                if (roster == null) {
                    throw new Exception("roster fetch failed");
                }
                // Any successful batch resets the shared counter, so earlier failures of other
                // batches are forgiven as well.
                rosterFailures.getAndSet(0);

                // Hide all non members in the contacts list, show the members
                List<String> unlistedMembers = roster.nonmembers;
                List<String> listedMembers = roster.members;
                // Non-members are hidden and members are shown; JIDs absent from both lists keep
                // their visibility.
                contactStore.setVisibility(unlistedMembers, false);
                contactStore.setVisibility(listedMembers, true);

                int total = unlistedMembers.size() + listedMembers.size();
            }
        } catch (Exception e) {
            // Schedule another attempt until the retry limit is reached
            int numFails = rosterFailures.incrementAndGet();
            // fetchRoster has already re-queued the batch and set an alarm. This replaces that
            // alarm with an identical one 10 s out. Failures 1 to 9 take this path.
            if (numFails<maxRosterRetries) {
                Intent rosterIntent = new Intent("com.renviro.talk.action.ACTION_REFRESH_ROSTERS_MEMBERSHIP ");
                PendingIntent rosterPendingIntent = PendingIntent.getBroadcast(app, 0, rosterIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
                if (am != null) am.cancel(rosterPendingIntent);
                long wakeUpTime = SystemClock.elapsedRealtime() + rosterRetryDelayMs;
                MessageHasher.scheduleExactAlarm(app, wakeUpTime, rosterPendingIntent);
            } else {
                // Max retry was reached 
                int total = rosterList.size();
                // On the tenth failure, every JID in the batch is hidden from the contacts list.
                List<String> unlistedMembers = new ArrayList<>();

                // Hide all these rosters in the contacts list
                unlistedMembers.addAll(rosterList);
                try {
                    contactStore.setVisibility(unlistedMembers, false);
                } catch (RemoteException ex) {
                } catch (OperationApplicationException ex) {
                }

                // This also cancels the alarm that fetchRoster set, while the JIDs remain in
                // pendingRosters for a later refresh.
                resetRosterRetries();
            }
            // The error is rethrown on both branches, so the chain's error handler always sees a
            // failed batch.
            throw rx.exceptions.Exceptions.propagate(e);
        }
        return id;
    }

    // Resets the roster retry mechanism.
    final void resetRosterRetries() {
        // Zeroes the shared roster counter and cancels the roster alarm. pendingRosters is left
        // for the caller to clear.
        rosterFailures.getAndSet(0);
        Intent rosterIntent = new Intent("com.renviro.talk.action.ACTION_REFRESH_ROSTERS_MEMBERSHIP ");
        PendingIntent rosterPendingIntent = PendingIntent.getBroadcast(app, 0, rosterIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(rosterPendingIntent);
    }
}
