/*
 * Manages chat media: media rows are inserted, read, counted, updated and deleted through the
 * content resolver, media and record files live under a configurable folder of the app's internal
 * files dir, and files are encrypted into a zip that holds the ciphertext plus an info string. The
 * asynchronous variants wrap the same queries in reactive chains that subscribe on the injected
 * scheduler, deliver on the scheduler from aCY.ˎ(), and report through ResultCallback adapters.
 * setStorageDir must run before any file method, and securityManager.cryptoHelper must be set
 * before encryption or decryption, or those calls throw. The class also picks up a just-taken
 * screenshot from MediaStore and lazily builds the chat wallpaper, guarded by lock.
 */
package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.ChatMessageFragment;
import com.renviro.ontalk.ui.settings.SolidColorWallpaperActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.security.auth.DestroyFailedException;

import lombok.SneakyThrows;

import app.core.aCM;
import rx.Scheduler;
import app.core.aCY;
import app.core.aDA;
import app.core.aDE;
import app.core.aDG;
import app.core.aDY;
import app.core.aEU;
import app.core.aEY;
import app.core.aEb;
import app.core.u1506;

import org.spongycastle.crypto.spec.TBSIvParameterSpec;
import org.spongycastle.crypto.spec.TBSSecretKeySpec;

public final class MediaManager
{
    /**
     * Cached chat background built by loadWallpaper. It is read and written only while lock is
     * held, and it stays null when loading fails, so a later call retries.
     */
    public Drawable wallpaper;
    /**
     * Monitor guarding wallpaper; loadWallpaper and applyWallpaper both synchronize on it.
     */
    public final Object lock = new Object();
    public final OnTalk app;
    /**
     * The asynchronous queries subscribe on this scheduler, so content-provider work runs there
     * and not on the caller's thread.
     */
    public final Scheduler scheduler;
    final TalkConfig store;
    /**
     * Holds the cryptoHelper that every encrypt and decrypt method reads at call time; a null
     * helper makes those methods throw.
     */
    private final AppContextHolder securityManager;
    /**
     * Folder name relative to the app's internal files dir. It stays null until setStorageDir
     * runs, and getStorageDir throws until then.
     */
    String storageDir;
    
    public MediaManager(final OnTalk app, final TalkConfig store, final Scheduler scheduler, final AppContextHolder securityManager) {
        this.app = app;
        this.store = store;
        this.scheduler = scheduler;
        this.securityManager = securityManager;
        // Registers a MediaStateReceiver bound to this manager for the app-state-changed action,
        // through the object u1506.ॱ returns for the app; each constructed manager registers its
        // own receiver.
        u1506.ॱ(app).ˊ(new MediaStateReceiver(this), new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }
    
    /**
     * Inserts one media row and returns the URI the resolver gives back. Each call gets a fresh
     * random media_id, so two calls for the same message make two rows. A null transferState
     * stores DOWNLOAD_PENDING, and an empty or null caption is stored as SQL NULL.
     */
    public final Uri insertMedia(final String conversationId, final String senderId, final String messageId, final String mediaKey, final String mimeType, final byte[] thumbnail, final long createdTs, final boolean selfDestruct, final String caption, final TransferState transferState) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("media_id", UUID.randomUUID().toString());
        contentValues.put("media_created_ts", createdTs);
        contentValues.put("media_conversation_id", conversationId);
        contentValues.put("media_sender_id", senderId);
        contentValues.put("media_message_id", messageId);
        contentValues.put("media_key", mediaKey);
        contentValues.put("media_mime_type", mimeType);
        // Width and height are decoded from the thumbnail bytes themselves. Without a thumbnail
        // all three columns are set to NULL explicitly, not left out.
        if (thumbnail != null && thumbnail.length > 0) {
            contentValues.put("media_thumbnail", thumbnail);
            final Pair<Integer, Integer> imageSize = BitmapUtils.getImageSize(thumbnail);
            contentValues.put("media_width", (Integer)imageSize.first);
            contentValues.put("media_height", (Integer)imageSize.second);
        }
        else {
            contentValues.putNull("media_thumbnail");
            contentValues.putNull("media_width");
            contentValues.putNull("media_height");
        }
        if (transferState != null) {
            contentValues.put("media_state", transferState.code);
        }
        else {
            contentValues.put("media_state", TransferState.DOWNLOAD_PENDING.code);
        }
        contentValues.put("media_is_self_destruct", selfDestruct);
        if (TextUtils.isEmpty((CharSequence)caption)) {
            contentValues.putNull("media_caption");
        }
        else {
            contentValues.put("media_caption", caption);
        }
        return this.app.getContentResolver().insert(TalkContract.Medias.MEDIAS_URI, contentValues);
    }
    
    /**
     * Renders the image at uri scaled to point and Base64-encodes the JPEG bytes. When rendering
     * fails or yields no bytes, the result is an empty string, never null.
     */
    final String getThumbnailEncoded(final Point point, final Uri uri) {
        final byte[] renderThumbnail = this.renderThumbnail(uri, point);
        if (renderThumbnail != null && renderThumbnail.length != 0) {
            return Base64Util.encode(renderThumbnail);
        }
        return "";
    }
    
    /**
     * Reads one row by media id with the MediaColumns projection and returns null when the cursor
     * is null or empty. Only the first row is read, and the cursor is closed before returning.
     */
    public final Transfer getMedia(final String mediaId) {
        Transfer mediaFromCursor = null;
        final Cursor query = this.app.getContentResolver().query(TalkContract.Medias.buildMediaUri(mediaId), MediaColumns.COLUMNS, (String)null, (String[])null, (String)null);
        if (query != null) {
            if (query.moveToFirst()) {
                mediaFromCursor = MediaCursors.mediaFromCursor(query);
            }
            query.close();
        }
        return mediaFromCursor;
    }
    
    /**
     * Looks up one media row off the caller's thread. MediaFetchSource wraps the lookup, and the
     * result reaches FetchSuccess, CountErrorAdapter or FetchComplete, each built around
     * resultCallback. The method returns at once and the callback fires later.
     */
    public final void fetchMedia(final String mediaId, final ResultCallback<TransferItem> resultCallback) {
        final MediaFetchSource source = new MediaFetchSource(this, mediaId);
        final aCM observable = aCM.ˏ(new aDA(source));
        final Scheduler subscribeScheduler = this.scheduler;
        // query runs on the worker scheduler
        aCM subscribed;
        // An aEY is rescheduled through its own ˏ method; any other observable is wrapped in an
        // aEb with the same scheduler. countMediaAsync and listMediaAsync repeat this same two-way
        // choice for both scheduling steps.
        if (observable instanceof aEY) {
            subscribed = ((aEY) observable).ˏ(subscribeScheduler);
        }
        else {
            subscribed = aCM.ˏ(new aEb(observable, subscribeScheduler));
        }
        // results are delivered on the scheduler from aCY
        final Scheduler observeScheduler = aCY.ˎ();
        // bufferSize is used only by the aDY operator on the non-aEY path.
        final int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(observeScheduler);
        }
        else {
            final aDY operator = new aDY<>(observeScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new FetchSuccess(mediaId, resultCallback), new CountErrorAdapter(resultCallback), new FetchComplete(mediaId, resultCallback));
    }
    
    /**
     * Wraps getMedia's result, which may be null, with aEY.ˋ.
     */
    final aEY getMediaOptional(final String mediaId) {
        return aEY.ˋ(this.getMedia(mediaId));
    }
    
    /**
     * Queries only media_mime_type for the id. Returns null when there is no row, the cursor is
     * null, or the column itself is NULL.
     */
    public final String getMimeType(final String mediaId) {
        String string = null;
        final Cursor query = this.app.getContentResolver().query(TalkContract.Medias.buildMediaUri(mediaId), new String[] { "media_mime_type" }, (String)null, (String[])null, (String)null);
        if (query != null) {
            if (query.moveToFirst()) {
                string = query.getString(query.getColumnIndexOrThrow("media_mime_type"));
            }
            query.close();
        }
        return string;
    }
    
    /**
     * Returns the stored thumbnail blob, or null when the row is missing or was inserted without a
     * thumbnail.
     */
    public final byte[] getThumbnail(final String mediaId) {
        byte[] blob = null;
        final Cursor query = this.app.getContentResolver().query(TalkContract.Medias.buildMediaUri(mediaId), new String[] { "media_thumbnail" }, (String)null, (String[])null, (String)null);
        if (query != null) {
            if (query.moveToFirst()) {
                blob = query.getBlob(query.getColumnIndexOrThrow("media_thumbnail"));
            }
            query.close();
        }
        return blob;
    }
    
    /**
     * Counts a conversation's non-self-destructing media whose mime type starts with image, video,
     * application/pdf or audio. The provider evaluates count(*), so one row comes back; 0 is
     * returned when the cursor is null or empty.
     */
    final aEY countMedia(final String conversationId) {
        final ArrayList<String> list = new ArrayList<>();
        list.add("image");
        list.add("video");
        list.add("application/pdf");
        list.add("audio");
        final Pair<String, String[]> buildMimeSelection = buildMimeSelection(list);
        final Cursor query = this.app.getContentResolver().query(TalkContract.Medias.buildMediaConversationUri(conversationId), new String[] { "count(*) AS count" }, (String)buildMimeSelection.first, (String[])buildMimeSelection.second, (String)null);
        int count = 0;
        if (query != null) {
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            query.close();
        }
        return aEY.ˋ(Integer.valueOf(count));
    }
    
    /**
     * Uses the same subscribe and observe chain as fetchMedia, but the work is CountSource. The
     * count reaches resultCallback through IntegerResultAdapter, with CountErrorAdapter and
     * CountCompletionAdapter handling failure and completion.
     */
    public final void countMediaAsync(final String conversationId, final ResultCallback<Integer> resultCallback) {
        final CountSource source = new CountSource(this, conversationId);
        final aCM observable = aCM.ˏ(new aDA(source));
        final Scheduler subscribeScheduler = this.scheduler;
        aCM subscribed;
        if (observable instanceof aEY) {
            subscribed = ((aEY) observable).ˏ(subscribeScheduler);
        }
        else {
            subscribed = aCM.ˏ(new aEb(observable, subscribeScheduler));
        }
        final Scheduler observeScheduler = aCY.ˎ();
        final int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(observeScheduler);
        }
        else {
            final aDY operator = new aDY<>(observeScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new IntegerResultAdapter(resultCallback), new CountErrorAdapter(resultCallback), new CountCompletionAdapter(resultCallback));
    }
    
    /**
     * Two-stage pipeline: StringLoadTask emits the conversation id, then the aDG step applies
     * MediaLoadFunction, which carries limit and localOnly, before the same scheduling as
     * fetchMedia. Results go to ListResultAdapter, failures to ListFailureAdapter and completion
     * to ListDoneAdapter.
     */
    public final void listMediaAsync(final String conversationId, final int limit, final ResultCallback<ArrayList<TransferItem>> resultCallback, final boolean localOnly) {
        final StringLoadTask loadTask = new StringLoadTask(conversationId);
        final aCM observable = aCM.ˏ(new aDA(loadTask));
        final MediaLoadFunction loadFunction = new MediaLoadFunction(this, limit, localOnly);
        final aCM mapped = aCM.ˏ(new aDG(observable, loadFunction));
        final Scheduler subscribeScheduler = this.scheduler;
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(subscribeScheduler);
        }
        else {
            subscribed = aCM.ˏ(new aEb(mapped, subscribeScheduler));
        }
        final Scheduler observeScheduler = aCY.ˎ();
        final int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(observeScheduler);
        }
        else {
            final aDY operator = new aDY<>(observeScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ListResultAdapter(resultCallback), new ListFailureAdapter(resultCallback), new ListDoneAdapter(resultCallback));
    }
    
    /**
     * Synchronous list of a conversation's media, newest media_created_ts first. It keeps the same
     * four mime prefixes as countMedia and excludes self-destructing rows. Returns null for an
     * empty conversation id or a null cursor; otherwise it returns a list, which may be empty.
     */
    final ArrayList listMedia(final int limit, final boolean localOnly, final String conversationId) {
        if (TextUtils.isEmpty((CharSequence)conversationId)) {
            return null;
        }
        final ArrayList<String> list = new ArrayList<>();
        list.add("image");
        list.add("video");
        list.add("application/pdf");
        list.add("audio");
        final Pair<String, String[]> buildMimeSelection = buildMimeSelection(list);
        Uri uri;
        // A limit of 0 adds no limit parameter. Limit 20, for example, turns the conversation URI
        // into one ending in ?limit=20, which goes to the provider as a query parameter.
        if (limit == 0) {
            uri = TalkContract.Medias.buildMediaConversationUri(conversationId);
        }
        else {
            uri = TalkContract.Medias.buildMediaConversationUri(conversationId).buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }
        String selection;
        // localOnly appends a media_state equality with TransferState.LOCAL.code as literal text,
        // not as a bound argument. The argument array therefore still matches only the mime
        // placeholders.
        if (localOnly) {
            selection = (String)buildMimeSelection.first + " AND " + "media_state" + "=" + TransferState.LOCAL.code;
        }
        else {
            selection = (String)buildMimeSelection.first;
        }
        final Cursor query = this.app.getContentResolver().query(uri, (String[])null, selection, (String[])buildMimeSelection.second, "media_created_ts DESC");
        if (query != null) {
            // The list is sized from getCount, so it does not grow while it fills.
            final ArrayList result = new ArrayList(query.getCount());
            if (query.moveToFirst()) {
                do {
                    result.add(MediaCursors.mediaFromCursor(query));
                } while (query.moveToNext());
            }
            query.close();
            return result;
        }
        return null;
    }
    
    /**
     * Maps every row of a conversation by getDescription(), across all mime types and including
     * self-destructing rows. beforeTs of 0 or less returns all rows; a positive value keeps only
     * rows created strictly before it. Returns null for an empty id or a null cursor.
     */
    public final HashMap getMediaMapBefore(final String conversationId, final long beforeTs) {
        if (TextUtils.isEmpty((CharSequence)conversationId)) {
            return null;
        }
        String selection;
        if (beforeTs <= 0L) {
            selection = null;
        }
        else {
            selection = "media_created_ts<?";
        }
        String[] selectionArgs;
        if (beforeTs <= 0L) {
            selectionArgs = (String[])null;
        }
        else {
            selectionArgs = new String[] { String.valueOf(beforeTs) };
        }
        final Cursor query = this.app.getContentResolver().query(TalkContract.Medias.buildMediaConversationUri(conversationId), (String[])null, selection, selectionArgs, "media_created_ts DESC");
        if (query != null) {
            final HashMap<String, TransferItem> hashMap = new HashMap<String, TransferItem>(query.getCount());
            if (query.moveToFirst()) {
                do {
                    final TransferItem value = MediaCursors.mediaFromCursor(query);
                    // Rows arrive newest first, so when two rows share a key, the older one is put
                    // later and replaces the newer one.
                    hashMap.put(value.getDescription(), value);
                } while (query.moveToNext());
            }
            query.close();
            return hashMap;
        }
        return null;
    }
    
    /**
     * Like listMedia, but with caller-chosen mime prefixes and with no limit, no state filter and
     * no ordering. The list, or null for an empty id or a null cursor, is wrapped with aEY.ˋ.
     */
    final aEY listMediaOfTypes(final String conversationId, final ArrayList<String> mimePrefixes) {
        ArrayList result;
        if (!TextUtils.isEmpty((CharSequence)conversationId)) {
            final Pair<String, String[]> buildMimeSelection = buildMimeSelection(mimePrefixes);
            final Cursor query = this.app.getContentResolver().query(TalkContract.Medias.buildMediaConversationUri(conversationId), (String[])null, (String)buildMimeSelection.first, (String[])buildMimeSelection.second, (String)null);
            if (query != null) {
                result = new ArrayList(query.getCount());
                if (query.moveToFirst()) {
                    do {
                        result.add(MediaCursors.mediaFromCursor(query));
                    } while (query.moveToNext());
                }
                query.close();
            }
            else {
                result = null;
            }
        }
        else {
            result = null;
        }
        return aEY.ˋ(result);
    }
    
    // Builds "(media_mime_type LIKE ? OR ...) AND media_is_self_destruct=0" with one "prefix%" argument per entry
    private static Pair<String, String[]> buildMimeSelection(final ArrayList<String> list) {
        String selection = "(";
        final String[] args = new String[list.size()];
        int i = 0;
        for (final String mimePrefix : list) {
            // Example: [image, video] gives "(media_mime_type LIKE ? OR media_mime_type LIKE ?)
            // AND media_is_self_destruct=0" with arguments image% and video%. So video/mp4
            // matches, but a mime type that only contains video later in the string does not.
            if (i > 0) {
                selection = selection + " OR ";
            }
            selection = selection + "media_mime_type LIKE ?";
            args[i] = mimePrefix + "%";
            i++;
        }
        return Pair.create(selection + ") AND media_is_self_destruct=0", args);
    }
    
    /**
     * Sets media_state for one media id and returns how many rows the provider reports as updated,
     * 0 for an unknown id. transferState must not be null.
     */
    public final int updateMediaState(final String mediaId, final TransferState transferState) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("media_state", transferState.code);
        return this.app.getContentResolver().update(TalkContract.Medias.buildMediaUri(mediaId), contentValues, (String)null, (String[])null);
    }
    
    /**
     * Deletes the file named <description>_<remoteUrl> under <storage>/Media and returns true only
     * if that file existed and was removed. With resetState, the row is first set back to
     * DOWNLOAD_PENDING, even when no file is found. A null item returns false and changes nothing.
     */
    public final boolean deleteMedia(final TransferItem mediaItem, final boolean resetState) {
        if (mediaItem != null) {
            if (resetState) {
                this.updateMediaState(mediaItem.getDescription(), TransferState.DOWNLOAD_PENDING);
            }
            final String name = mediaItem.getDescription() + "_" + mediaItem.getRemoteUrl();
            // getStorageDir throws IllegalStateException until setStorageDir has been called.
            final File storageDir = this.getStorageDir();
            final File file = new File(storageDir, "Media");
            // The Media folder is created as a side effect, even when the call only deletes.
            if (!file.exists()) {
                file.mkdirs();
            }
            final File file2 = new File(file, name);
            if (file2.exists() && file2.isFile() && file2.delete()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Runs deleteMedia with resetState for each id. An id with no row gives a null item, which
     * deleteMedia skips, and the individual results are not collected.
     */
    public final void deleteAllMedia(final List<String> list) {
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.deleteMedia(this.getMedia(iterator.next()), true);
        }
    }
    
    /**
     * Deletes all the given media rows in one provider batch, one delete per id, and returns the
     * per-operation results; stored files are not touched. A RemoteException or
     * OperationApplicationException turns into a null result.
     */
    public final ContentProviderResult[] deleteBatch(final List<String> list) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(list.size());
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            operations.add((ContentProviderOperation)ContentProviderOperation.newDelete(TalkContract.Medias.buildMediaUri(iterator.next())).build());
        }
        ContentProviderResult[] applyBatch;
        try {
            applyBatch = this.app.getContentResolver().applyBatch("com.renviro.talk", (ArrayList)operations);
        }
        catch (RemoteException ex) {
            applyBatch = null;
        }
        catch (OperationApplicationException ex2) {
            applyBatch = null;
        }
        return applyBatch;
    }
    
    /**
     * Returns the path and mime type of a screenshot taken just before now, or null. Only the
     * single newest image by datetaken is examined, so a newer non-screenshot image hides an older
     * screenshot. now must be in milliseconds like datetaken: now 10000 and datetaken 6000 differ
     * by 4000 and qualify.
     */
    final Pair<String, String> findLatestScreenshot(final long now) {
        String createTempFile = null;
        String mimeType = null;
        // The sort clause carries LIMIT 1, so at most the newest row comes back.
        final Cursor query = this.app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "bucket_display_name", "date_added", "datetaken", "_data", "mime_type", "_size", "width", "height" }, (String)null, (String[])null, "datetaken DESC LIMIT 1");
        if (query != null) {
            if (query.moveToFirst()) {
                final String string = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                // The bucket name must start with Screenshot, with matching case, since startsWith
                // is used.
                if (!TextUtils.isEmpty((CharSequence)string) && string.startsWith("Screenshot")) {
                    mimeType = query.getString(query.getColumnIndexOrThrow("mime_type"));
                    final long dateAdded = query.getLong(query.getColumnIndexOrThrow("date_added"));
                    DateUtils.formatDateTime(this.app, dateAdded, 524305);
                    final long dateTaken = query.getLong(query.getColumnIndexOrThrow("datetaken"));
                    DateUtils.formatDateTime(this.app, dateTaken, 524305);
                    // only a screenshot taken within the last five seconds counts
                    if (now - dateTaken < 5000L) {
                        final String string2 = query.getString(query.getColumnIndexOrThrow("_data"));
                        createTempFile = string2;
                        final long width = query.getLong(query.getColumnIndexOrThrow("width"));
                        final long height = query.getLong(query.getColumnIndexOrThrow("height"));
                        // large screenshots are downscaled into a JPEG copy in the cache dir
                        if (query.getLong(query.getColumnIndexOrThrow("_size")) > 500000L) {
                            final int maxHeight = (int)height;
                            final int maxWidth = (int)width;
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(string2, options);
                                // maxWidth and maxHeight are the sizes MediaStore reports for this
                                // image, and the first decode reads only the file's bounds. When
                                // those bounds match the reported size, each ratio is 1 and the
                                // sample size stays 1. With outWidth 2160 and maxWidth 1080 the
                                // ratio is 2, so inSampleSize becomes 2.
                                final float max = Math.max((float)(options.outWidth / maxWidth), (float)(options.outHeight / maxHeight));
                                int ceil;
                                if (max > 1.0f) {
                                    ceil = (int)Math.ceil(max);
                                }
                                else {
                                    ceil = 1;
                                }
                                final BitmapFactory.Options options2 = new BitmapFactory.Options();
                                options2.inSampleSize = ceil;
                                Bitmap scaledBitmap = BitmapFactory.decodeFile(string2, options2);
                                // The second pass fits the bitmap inside maxWidth by maxHeight
                                // while keeping its aspect ratio. A 1200x2400 bitmap with limits
                                // 1080x1920 has ratios 0.9 and 0.8; the smaller one, 0.8, gives
                                // 960x1920.
                                if (scaledBitmap != null && (scaledBitmap.getWidth() > maxWidth || scaledBitmap.getHeight() > maxHeight)) {
                                    final float widthRatio = (float)maxWidth / scaledBitmap.getWidth();
                                    final float min = Math.min((float)maxHeight / scaledBitmap.getHeight(), widthRatio);
                                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int)(min * scaledBitmap.getWidth()), (int)(min * scaledBitmap.getHeight()), true);
                                }
                                // The JPEG copy, at quality 50, gets a random name in the cache
                                // dir and becomes the returned path. Any failure in this block,
                                // including a null bitmap, falls back to the screenshot's own
                                // path.
                                final File cacheFile = new File(this.app.getCacheDir(), UUID.randomUUID().toString());
                                final FileOutputStream cacheStream = new FileOutputStream(cacheFile);
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, (OutputStream)cacheStream);
                                cacheStream.close();
                                createTempFile = cacheFile.getAbsolutePath();
                            }
                            catch (Exception ex) {
                                createTempFile = string2;
                            }
                        }
                    }
                }
            }
            query.close();
        }
        // Both parts must be present: no qualifying screenshot or a missing mime_type yields null.
        if (TextUtils.isEmpty((CharSequence)createTempFile) || TextUtils.isEmpty((CharSequence)mimeType)) {
            return null;
        }
        return (Pair<String, String>)Pair.create(createTempFile, mimeType);
    }
    
    /**
     * Moves the file at filePath into the encrypted record store and returns the file's digest, or
     * null on any failure. Control characters are removed first. The path may then contain only
     * letters, digits, underscore, slash, colon and dot: "/data/rec_1.wav" passes, but
     * "/data/rec-1.wav" is rejected for its hyphen.
     */
    public final String importRecord(final String prefix, final String filePath) {
        try {
            String cleanPath;
            if (TextUtils.isEmpty((CharSequence)filePath)) {
                cleanPath = null;
            }
            else {
                cleanPath = filePath.replaceAll("\\p{C}", "").replaceAll("^[\n\r\t\b]*$", "");
            }
            File file;
            if (!TextUtils.isEmpty((CharSequence)cleanPath) && cleanPath.matches("^[a-zA-Z0-9_\\/:.]*$") && (file = new File(cleanPath)).exists()) {
                // The digest of the unencrypted source becomes both part of the record name,
                // <prefix>_<digest> under <storage>/Records, and the return value.
                final String digest = ApduBuilder.Digests.ofFile(file);
                final String name = prefix + "_" + digest;
                final File recordsDir = new File(this.getStorageDir(), "Records");
                if (!recordsDir.exists()) {
                    recordsDir.mkdirs();
                }
                final File target = new File(recordsDir, name);
                final FileInputStream inputStream = new FileInputStream(file);
                try {
                    this.encryptStreamToFile(inputStream, target);
                }
                finally {
                    try {
                        inputStream.close();
                    }
                    catch (Exception ex) {}
                }
                // The source is deleted only after encryption returns normally. If
                // encryptStreamToFile throws, the outer catch returns null and the source stays in
                // place.
                file.delete();
                return digest;
            }
        }
        catch (Exception ex2) {}
        return null;
    }
    
    /**
     * Deletes the files in <storage>/Records that DeletedRecordFilter accepts for prefix and
     * returns how many were removed. A missing folder is created, and an empty folder or a failed
     * listing returns 0.
     */
    public final int deleteRecords(final String prefix) {
        final File file = new File(this.getStorageDir(), "Records");
        if (!file.exists()) {
            file.mkdirs();
        }
        final File[] listFiles = file.listFiles(new DeletedRecordFilter(prefix));
        int n = 0;
        if (listFiles != null && listFiles.length > 0) {
            final File[] array = listFiles;
            for (int length = array.length, i = 0; i < length; ++i) {
                final File file2 = array[i];
                if (file2.exists() && file2.isFile() && file2.delete()) {
                    file2.getName();
                    ++n;
                }
            }
        }
        return n;
    }
    
    // Writes a zip with "encryptedfile" (the encrypted data) and "info" (the string later handed to createDecryptor)
    @SneakyThrows
    public final void encryptStreamToFile(final InputStream inputStream, final File file) {
        // cryptoHelper is read on every call, so it must be in place before any encryption, or
        // IllegalStateException is thrown. @SneakyThrows lets checked exceptions from the cipher
        // and the streams escape without a throws clause.
        final SecureSmsCipher cryptoHelper = this.securityManager.cryptoHelper;
        if (cryptoHelper == null) {
            throw new IllegalStateException("media manager not initialize");
        }
        // Each call gets a fresh cipher, IV spec and info string from createEncryptor. The info
        // string is stored beside the data because the decrypt methods pass it to createDecryptor
        // to rebuild the matching cipher.
        final Triple<Cipher, TBSIvParameterSpec, String> encryptor = cryptoHelper.createEncryptor();
        final Cipher first = encryptor.getFirst();
        final TBSIvParameterSpec second = encryptor.getSecond();
        final String third = encryptor.getThird();
        try (CipherInputStream cipherStream = new CipherInputStream(inputStream, first);
             FileOutputStream fileStream = new FileOutputStream(file);
             ZipOutputStream zipStream = new ZipOutputStream(fileStream)) {
            zipStream.putNextEntry(new ZipEntry("encryptedfile"));
            final byte[] buffer = new byte[1024];
            int read;
            // The plaintext is encrypted as it is read, and a read of 0 or -1 ends the loop.
            // CipherInputStream's end-of-stream read also emits the cipher's final block.
            while ((read = cipherStream.read(buffer)) > 0) {
                zipStream.write(buffer, 0, read);
            }
            zipStream.closeEntry();
            zipStream.putNextEntry(new ZipEntry("info"));
            // getBytes uses the platform default charset and readStreamText decodes UTF-8; the two
            // agree on Android, whose default charset is UTF-8.
            zipStream.write(third.getBytes());
            zipStream.closeEntry();
        }
        // The IV spec is destroyed only after the resources above have closed, and a
        // DestroyFailedException is ignored because the file is already complete.
        try {
            if (!second.isDestroyed()) {
                second.destroy();
            }
        }
        catch (DestroyFailedException ex) {}
    }
    
    /**
     * Uses the same archive layout and key handling as encryptStreamToFile, but reads the
     * plaintext from an in-memory array.
     */
    @SneakyThrows
    public final void encryptBytesToFile(final byte[] array, final File file) throws IOException, CryptoException4 {
        final SecureSmsCipher cryptoHelper = this.securityManager.cryptoHelper;
        if (cryptoHelper == null) {
            throw new IllegalStateException("media manager not initialize");
        }
        final Triple<Cipher, TBSIvParameterSpec, String> encryptor = cryptoHelper.createEncryptor();
        final Cipher first = encryptor.getFirst();
        final TBSIvParameterSpec second = encryptor.getSecond();
        final String third = encryptor.getThird();
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
             CipherInputStream cipherStream = new CipherInputStream(byteArrayInputStream, first);
             FileOutputStream fileStream = new FileOutputStream(file);
             ZipOutputStream zipStream = new ZipOutputStream(fileStream)) {
            zipStream.putNextEntry(new ZipEntry("encryptedfile"));
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = cipherStream.read(buffer)) > 0) {
                zipStream.write(buffer, 0, read);
            }
            zipStream.closeEntry();
            zipStream.putNextEntry(new ZipEntry("info"));
            zipStream.write(third.getBytes());
            zipStream.closeEntry();
        }
        try {
            if (!second.isDestroyed()) {
                second.destroy();
            }
        }
        catch (DestroyFailedException ex) {}
    }
    
    /**
     * Reverses either encrypt method into memory. The info entry's text goes to createDecryptor,
     * and the whole plaintext is collected in a ByteArrayOutputStream, so memory use grows with
     * file size. Both entries must exist, or IllegalArgumentException is thrown.
     */
    @SneakyThrows
    public final byte[] decryptFileToBytes(final File file) throws IOException, CryptoException4 {
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            throw new IllegalArgumentException("invalid media file");
        }
        try (ZipFile zipFile = new ZipFile(file)) {
            final ZipEntry infoEntry = zipFile.getEntry("info");
            final ZipEntry dataEntry = zipFile.getEntry("encryptedfile");
            if (infoEntry == null || dataEntry == null) {
                throw new IllegalArgumentException("invalid media file");
            }
            try (InputStream infoStream = zipFile.getInputStream(infoEntry);
                 InputStream dataStream = zipFile.getInputStream(dataEntry)) {
                final SecureSmsCipher cryptoHelper = this.securityManager.cryptoHelper;
                if (cryptoHelper == null) {
                    throw new IllegalArgumentException("crypto engine not initialized!!!");
                }
                final Triple<Cipher, TBSSecretKeySpec, TBSIvParameterSpec> decryptor = cryptoHelper.createDecryptor(readStreamText(infoStream));
                final Cipher first = decryptor.getFirst();
                final TBSSecretKeySpec second = decryptor.getSecond();
                final TBSIvParameterSpec third = decryptor.getThird();
                // The key and IV specs are destroyed in finally, whether decryption finished or
                // threw, and this happens before the zip is closed.
                try {
                    try (CipherInputStream cipherStream = new CipherInputStream(dataStream, first);
                         ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                        final byte[] buffer = new byte[1024];
                        int read;
                        while ((read = cipherStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        return outputStream.toByteArray();
                    }
                }
                finally {
                    try {
                        if (!third.isDestroyed()) {
                            third.destroy();
                        }
                    }
                    catch (DestroyFailedException ex) {}
                    try {
                        if (!second.isDestroyed()) {
                            second.destroy();
                        }
                    }
                    catch (DestroyFailedException ex) {}
                }
            }
        }
    }
    
    /**
     * Decrypts into a new file from FileSizeFormatter.createTempFile, named with a random UUID
     * plus the current time, and returns it. Nothing here deletes that file afterwards.
     */
    public final File decryptToTempFile(final File file) throws IOException, CryptoException4 {
        final File temp = FileSizeFormatter.createTempFile(this.app, UUID.randomUUID().toString() + "_" + System.currentTimeMillis());
        this.decryptFileTo(file, temp);
        return temp;
    }
    
    /**
     * Works like decryptFileToBytes but streams the plaintext into file2, replacing its contents.
     * The key and IV are destroyed the same way.
     */
    @SneakyThrows
    public final void decryptFileTo(final File file, final File file2) throws IOException, CryptoException4 {
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            throw new IllegalArgumentException("invalid media file");
        }
        try (ZipFile zipFile = new ZipFile(file)) {
            final ZipEntry infoEntry = zipFile.getEntry("info");
            final ZipEntry dataEntry = zipFile.getEntry("encryptedfile");
            if (infoEntry == null || dataEntry == null) {
                throw new IllegalArgumentException("invalid media file");
            }
            try (InputStream infoStream = zipFile.getInputStream(infoEntry);
                 InputStream dataStream = zipFile.getInputStream(dataEntry)) {
                final SecureSmsCipher cryptoHelper = this.securityManager.cryptoHelper;
                if (cryptoHelper == null) {
                    throw new IllegalArgumentException("crypto engine not initialized!!!");
                }
                final Triple<Cipher, TBSSecretKeySpec, TBSIvParameterSpec> decryptor = cryptoHelper.createDecryptor(readStreamText(infoStream));
                final Cipher first = decryptor.getFirst();
                final TBSSecretKeySpec second = decryptor.getSecond();
                final TBSIvParameterSpec third = decryptor.getThird();
                try {
                    try (CipherInputStream cipherStream = new CipherInputStream(dataStream, first);
                         FileOutputStream outputStream = new FileOutputStream(file2)) {
                        final byte[] buffer = new byte[1024];
                        int read;
                        while ((read = cipherStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                }
                finally {
                    try {
                        if (!third.isDestroyed()) {
                            third.destroy();
                        }
                    }
                    catch (DestroyFailedException ex) {}
                    try {
                        if (!second.isDestroyed()) {
                            second.destroy();
                        }
                    }
                    catch (DestroyFailedException ex) {}
                }
            }
        }
    }
    
    /**
     * Opens the archive and returns a decrypting stream without reading any data. Nothing is
     * closed or destroyed here: the zip, both entry streams, the key and the IV are all handed to
     * EncryptedMediaStream together with this manager.
     */
    public final EncryptedMediaStream openEncryptedStream(final File file) throws IOException, CryptoException4 {
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            throw new IllegalArgumentException("invalid media file");
        }
        final ZipFile zipFile = new ZipFile(file);
        final ZipEntry entry = zipFile.getEntry("info");
        final ZipEntry entry2 = zipFile.getEntry("encryptedfile");
        if (entry == null || entry2 == null) {
            throw new IllegalArgumentException("invalid media file");
        }
        final InputStream inputStream = zipFile.getInputStream(entry);
        final InputStream inputStream2 = zipFile.getInputStream(entry2);
        final SecureSmsCipher cryptoHelper = this.securityManager.cryptoHelper;
        if (cryptoHelper == null) {
            throw new IllegalArgumentException("crypto engine not initialized!!!");
        }
        final Triple<Cipher, TBSSecretKeySpec, TBSIvParameterSpec> decryptor = cryptoHelper.createDecryptor(readStreamText(inputStream));
        final Cipher first = decryptor.getFirst();
        final TBSSecretKeySpec second = decryptor.getSecond();
        final TBSIvParameterSpec third = decryptor.getThird();
        final CipherInputStream cipherStream = new CipherInputStream(inputStream2, first);
        return new EncryptedMediaStream(this, cipherStream, inputStream, inputStream2, zipFile, third, second);
    }
    
    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token. An empty info entry raises NoSuchElementException, which becomes an empty string.
     */
    private static String readStreamText(final InputStream inputStream) {
        String next;
        try {
            next = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
        }
        catch (NoSuchElementException ex) {
            next = "";
        }
        return next;
    }
    
    /**
     * Copies, then deletes the source, and returns true only when both succeed. A failed copy
     * leaves the source untouched, while a failed delete leaves both files in place and returns
     * false.
     */
    public static boolean moveFile(final File file, final File file2) {
        try {
            final boolean copyFile = copyFile(file, file2);
            final boolean delete = copyFile && file.delete();
            return copyFile && delete;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Copies whatever the resolver opens for uri into file, overwriting it. Returns false when the
     * resolver gives no stream or any exception occurs, and true once the copy completes.
     */
    public final boolean copyUriToFile(final Uri uri, final File file) {
        try {
            final InputStream inputStream = this.app.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                final OutputStream fileOutputStream = new FileOutputStream(file);
                final byte[] buffer = new byte[1024];
                while (true) {
                    final int read;
                    if ((read = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    else {
                        inputStream.close();
                        fileOutputStream.close();
                        return true;
                    }
                }
            }
        }
        catch (Exception ex) {
            return false;
        }
        return false;
    }
    
    /**
     * Byte copy with both streams closed by try-with-resources. An existing file2 is overwritten,
     * and any IOException, including a missing source, returns false.
     */
    public static boolean copyFile(final File file, final File file2) {
        try (InputStream inputStream = new FileInputStream(file);
             OutputStream outputStream = new FileOutputStream(file2)) {
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            return true;
        }
        catch (IOException ex) {
            return false;
        }
    }
    
    /**
     * True when the file named <mediaId>_<remoteUrl> exists as a readable regular file under
     * <storage>/Media. It uses the same naming as deleteMedia and creates the Media folder if
     * missing.
     */
    public final boolean mediaExists(final String mediaId, final String remoteUrl) {
        final String name = mediaId + "_" + remoteUrl;
        final File storageDir = this.getStorageDir();
        final File file = new File(storageDir, "Media");
        if (!file.exists()) {
            file.mkdirs();
        }
        final File file2 = new File(file, name);
        return file2.exists() && file2.isFile() && file2.canRead();
    }
    
    /**
     * Returns the total that SizeAccumulator builds in totalSize over the Media tree, or -1 when
     * Media is not a readable directory. The traversal is breadth-first with an explicit queue;
     * listFiles returns null for regular files, which stops descent there.
     */
    final Long getMediaDirSize() {
        final File file = new File(this.getStorageDir(), "Media");
        if (!file.exists()) {
            file.mkdirs();
        }
        long value;
        if (file.isDirectory() && file.canRead()) {
            final AtomicLong totalSize = new AtomicLong(0L);
            final SizeAccumulator accumulator = new SizeAccumulator(totalSize);
            // every file under Media, the directory itself first, goes through the accumulator
            final java.util.ArrayDeque<File> pending = new java.util.ArrayDeque<>();
            pending.add(file);
            while (!pending.isEmpty()) {
                final File next = pending.poll();
                accumulator.call(next);
                final File[] children = next.listFiles();
                if (children != null) {
                    pending.addAll(java.util.Arrays.asList(children));
                }
            }
            value = totalSize.get();
        }
        else {
            value = -1L;
        }
        return value;
    }
    
    /**
     * Builds the wallpaper once and caches it; later calls return at once while it is non-null.
     * The type comes from a string preference defaulting to DEFAULT, and its value from a second
     * preference. Exceptions, such as an unknown type name in valueOf, are swallowed and leave
     * wallpaper null, so the next call tries again. The point is returned unchanged.
     */
    final Point loadWallpaper(final Point point) {
    	synchronized (lock) {
            if (wallpaper == null) {
                try {
					final Pair<SettingsFragment.WallpaperType, String> create = Pair.create(SettingsFragment.WallpaperType.valueOf(AppPrefs.getStringPreference(app, 2131363054, SettingsFragment.WallpaperType.DEFAULT.name())),
					        AppPrefs.getStringPreference(app, 2131363055, null));
					switch (create.first) {
					    default: {
					        wallpaper = app.getResources().getDrawable(2130837609);
					        break;
					    }
					    case SOLID_COLOR: {
					        // An empty value leaves wallpaper null. A non-number parses to index
					        // 0, and a number outside WALLPAPER_COLORS throws and is swallowed
					        // below.
					        if (!TextUtils.isEmpty((CharSequence)create.second)) {
					            int wallpaperColorIndex = 0;
					            try {
					                wallpaperColorIndex = Integer.parseInt((String)create.second);
					            }
					            catch (Exception ex) {
					                wallpaperColorIndex = 0;
					            }
					            wallpaper = new ColorDrawable(app.getResources().getColor(SolidColorWallpaperActivity.WALLPAPER_COLORS[wallpaperColorIndex]));
					            break;
					        }
					        break;
					    }
					    case NONE: {
					        wallpaper = new ColorDrawable(-16777216);
					        break;
					    }
					    case GALLERY: {
					        // The value is a Base64 image that extractThumbnail scales and
					        // centre-crops to point.x by point.y. A null point or an empty value
					        // leaves wallpaper null.
					        if (!TextUtils.isEmpty((CharSequence)create.second) && point != null) {
					            final byte[] decode = Base64Util.decode(create.second);
					            final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
					            wallpaper = new BitmapDrawable(app.getResources(), ThumbnailUtils.extractThumbnail(decodeByteArray, point.x, point.y));
					            break;
					        }
					        break;
					    }
					}
				}
				catch (Exception ex2) {
				}
			}
		}
        return point;
    }
    
    /**
     * Passes the current wallpaper, possibly null, to the callback while holding lock, so it waits
     * for any loadWallpaper in progress. The callback runs on the calling thread inside the lock.
     */
    final void applyWallpaper(final ChatMessageFragment.WallpaperCallback wallpaperCallback) {
        synchronized (this.lock) {
            wallpaperCallback.onSuccess(this.wallpaper);
        }
    }
    
    /**
     * Decodes uri through BitmapUtils.decodeScaledBitmap, passing point.y before point.x, and
     * compresses the result to JPEG at quality 87. Any exception, including a null bitmap or a
     * null point, yields null.
     */
    private byte[] renderThumbnail(final Uri uri, final Point point) {
        byte[] byteArray;
        try {
            final Bitmap decodeScaledBitmap = BitmapUtils.decodeScaledBitmap(this.app, uri, point.y, point.x);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            decodeScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 87, (OutputStream)byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
        }
        catch (Exception ex) {
            byteArray = null;
        }
        return byteArray;
    }
    
    /**
     * Names a cache file <prefix>_<digest of string>. If digesting throws, the raw string is used
     * instead, so prefix img and string abc give img_abc. The file itself is not created here.
     */
    public final File getCacheFile(final String prefix, String string) {
        try {
            string = ApduBuilder.Digests.ofText(string);
            return new File(this.app.getCacheDir(), prefix + "_" + string);
        }
        catch (Exception ex) {
            string = prefix + "_" + string;
            return new File(this.app.getCacheDir(), string);
        }
    }
    
    final void setStorageDir(final String storageDir) {
        this.storageDir = storageDir;
    }

    /**
     * Resolves storageDir inside the app's internal files dir and throws while it is null or
     * empty. The folder is not created here; callers create the subfolders they need.
     */
    public final File getStorageDir() {
        if (TextUtils.isEmpty((CharSequence)this.storageDir)) {
            throw new IllegalStateException("media manager not initialize");
        }
        Environment.isExternalStorageEmulated();
        return new File(this.app.getFilesDir(), this.storageDir);
    }
    
    /**
     * Projection used by getMedia. The list queries pass a null projection and so receive every
     * column.
     */
    interface MediaColumns
    {
        String[] COLUMNS = { "_id", "media_id", "media_message_id", "media_conversation_id", "media_sender_id", "media_created_ts", "media_mime_type", "media_key", "media_state", "media_width", "media_height", "media_caption" };
    }
}
