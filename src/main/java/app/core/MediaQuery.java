/*
 * Queries the device media store for images and videos, either as item lists or as per-folder
 * summaries, under one shared filter of MIME types and a size bound. queryImages and queryVideos
 * turn each row into a ShareItem, optionally limited to one bucket id. collectBuckets lists the
 * buckets of a store and runs a second query per bucket for its newest file and item count,
 * merging into a caller's map so two stores can share it. Each query builds its selection through
 * appendFilter first and then appends its own clause with AND.
 */
package app.core;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class MediaQuery {

    /**
     * The read loops use fixed column indexes 0 to 5 that follow this order, so reordering or
     * inserting columns shifts every read.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE};

    /**
     * Same first six columns as IMAGE_PROJECTION, then DURATION at index 6.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Video.VideoColumns.DURATION};

    private ConversationBaseActivity context;
    /**
     * May be null, in which case appendFilter adds nothing; its strings are the allowed MIME types
     * and its timestamp the size bound.
     */
    private StringBundle filter;

    public MediaQuery(ConversationBaseActivity context, StringBundle stringBundle) {
        this.context = context;
        filter = stringBundle;
    }

    /**
     * Returns an empty list when the resolver gives no cursor.
     */
    final ArrayList<ShareItemInfo> queryImages(String bucket) {
        final ArrayList<ShareItemInfo> result = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        String where = null;
        String[] whereArgs = null;
        final StringBuilder whereClause = new StringBuilder();
        final ArrayList<String> clauseParams = new ArrayList<>();
        // Must run first: the bucket clause goes after the filter text and its argument after the
        // filter's arguments, keeping placeholders and values in the same order.
        appendFilter(whereClause, clauseParams);
        // With no bucket and no filter the selection is an empty string and the argument array is
        // empty.
        if (TextUtils.isEmpty(bucket)) {
            where = whereClause.toString();
            whereArgs = clauseParams.toArray(new String[clauseParams.size()]);
        } else {
            // Example: a filter of ((mime_type=?)) with bucket 42 becomes ((mime_type=?)) AND
            // bucket_id=? with arguments [image/jpeg, 42]; with no filter the clause is just
            // bucket_id=?.
            if (!TextUtils.isEmpty(whereClause)) {
                whereClause.append(" AND ");
            }
            whereClause.append(MediaStore.Images.ImageColumns.BUCKET_ID + "=?");
            clauseParams.add(bucket);
            where = whereClause.toString();
            whereArgs = clauseParams.toArray(new String[clauseParams.size()]);
        }
        final Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, where, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String data = cursor.getString(1);
                final String bucketName = cursor.getString(2);
                final String mimeType = cursor.getString(3);
                final long created = cursor.getLong(4);
                final long size = cursor.getLong(5);
                final ShareItemInfo item = new ShareItem(id);
                item.setMediaType(MediaTypes.getMediaType(mimeType));
                item.setUri(Uri.fromFile(new File(data)));
                item.setMimeType(mimeType);
                item.setSize(created);
                item.setDuration(size);
                result.add(item);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Same selection building as queryImages against the video store; it fills the ShareItem's
     * fields directly instead of through setters.
     */
    final ArrayList<ShareItemInfo> queryVideos(String bucket) {
        final ArrayList<ShareItemInfo> result = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        String where = null;
        String[] whereArgs = null;
        final StringBuilder whereClause = new StringBuilder();
        final ArrayList<String> clauseParams = new ArrayList<>();
        appendFilter(whereClause, clauseParams);
        if (TextUtils.isEmpty(bucket)) {
            where = whereClause.toString();
            whereArgs = clauseParams.toArray(new String[clauseParams.size()]);
        } else {
            if (!TextUtils.isEmpty(whereClause)) {
                whereClause.append(" AND ");
            }
            whereClause.append(MediaStore.Video.VideoColumns.BUCKET_ID + "=?");
            clauseParams.add(bucket);
            where = whereClause.toString();
            whereArgs = clauseParams.toArray(new String[clauseParams.size()]);
        }
        final Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, where, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String data = cursor.getString(1);
                final String bucketName = cursor.getString(2);
                final String mimeType = cursor.getString(3);
                final long created = cursor.getLong(4);
                final long size = cursor.getLong(5);
                final long duration = cursor.getLong(6);
                final ShareItem item = new ShareItem(id);
                item.mediaType = MediaTypes.getMediaType(mimeType);
                item.uri = Uri.fromFile(new File(data));
                item.mimeType = mimeType;
                item.size = created;
                item.duration = size;
                result.add(item);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Adds one SortableRecord per bucket of the given store to buckets, keyed by bucket id, or
     * updates the record already there.
     */
    final void collectBuckets(Uri uri, HashMap buckets) {
        final ContentResolver resolver = context.getContentResolver();
        String where = null;
        String[] whereArgs = null;
        final StringBuilder whereClause = new StringBuilder();
        final ArrayList<String> clauseParams = new ArrayList<>();
        this.appendFilter(whereClause, clauseParams);
        where = whereClause.toString();
        whereArgs = clauseParams.toArray(new String[clauseParams.size()]);
        // Lists bucket ids with display names, passing distinct=true as a query parameter to ask
        // the provider for each pair once.
        final Cursor cursor = resolver.query(uri.buildUpon().appendQueryParameter("distinct",
                "true").build(), new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore
                .Images.ImageColumns.BUCKET_DISPLAY_NAME}, where, whereArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + "*1000" + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String bucket = cursor.getString(0);
                final String bucketName = cursor.getString(1);
                String bucketWhere;
                if (TextUtils.isEmpty(where)) {
                    bucketWhere = MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
                } else {
                    // Narrows the caller's selection to this bucket; where ((mime_type=?)) and
                    // bucket 42 give ((mime_type=?)) AND (bucket_id=?) with arguments [image/jpeg,
                    // 42].
                    bucketWhere = where + " AND (" + MediaStore.Images.ImageColumns.BUCKET_ID + "=?"
                            + ")";
                }
                // whereArgs comes from toArray and so is never null, leaving one spare slot for
                // the bucket id.
                final String[] bucketWhereArgs = Arrays.copyOf(whereArgs, whereArgs.length + 1);
                bucketWhereArgs[whereArgs.length] = bucket;
                final Cursor items = context.getContentResolver().query(uri, new String[]{
                        MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED},
                        bucketWhere, bucketWhereArgs, MediaStore.MediaColumns.DATE_MODIFIED + "*1000" +
                                " DESC");
                Triple info = null;
                if (items != null) {
                    // Only the first row is read: under the DESC sort it is the newest item,
                    // giving the preview path and time, while getCount gives how many items the
                    // bucket holds under the filter.
                    if (items.moveToNext()) {
                        final String preview = items.getString(0);
                        final Long lastModified = items.getLong(1);
                        final Integer count = items.getCount();
                        info = new Triple<>(preview, lastModified, count);
                    }
                    items.close();
                }
                // A bucket whose second query yields no cursor or no rows stays out of the map.
                if (info == null) {
                    continue;
                }
                final String preview = (String) info.getFirst();
                final long lastModified = (Long) info.getSecond();
                final int count = (Integer) info.getThird();
                // A record from an earlier call, such as the video pass before the image pass, is
                // merged: counts add and the preview moves to the newer item. Example: 3 videos at
                // time 100 then 5 images at time 200 give created 8, the image preview and updated
                // 200.
                SortableRecord bucketInfo = (SortableRecord) buckets.get(bucket);
                if (bucketInfo == null) {
                    bucketInfo = new SortableRecord();
                    bucketInfo.jid = bucket;
                    bucketInfo.name = bucketName;
                    bucketInfo.created = count;
                    bucketInfo.value = preview;
                    bucketInfo.updated = lastModified;
                    buckets.put(bucket, bucketInfo);
                } else {
                    if (lastModified > bucketInfo.updated) {
                        bucketInfo.value = preview;
                        bucketInfo.updated = lastModified;
                    }
                    bucketInfo.created =
                            ((SortableRecord) buckets.get(bucket)).created +
                                    count;
                }
            }
            cursor.close();
        }
    }

    /**
     * Example: types [image/jpeg, image/png] and a bound of 5000000 give ((mime_type=?) OR
     * (mime_type=?)) AND (_size<?) with arguments [image/jpeg, image/png, 5000000]. An empty type
     * list adds no MIME clause, and a bound of zero or less adds no size clause.
     */
    private void appendFilter(StringBuilder whereClause, ArrayList<String> clauseParams) {
        if (filter == null) {
            return;
        }
        final List<String> types = filter.strings;
        final long maxSizeBytes = filter.timestamp;
        if (types.size() > 0) {
            whereClause.append("(");
            for (final String mimeType : types) {
                // Uses the argument count to decide on OR, so clauseParams must be empty on entry;
                // each caller in this class passes a fresh list.
                if (clauseParams.size() > 0) {
                    whereClause.append(" OR ");
                }
                whereClause.append("(" + MediaStore.MediaColumns.MIME_TYPE + "=?" + ")");
                clauseParams.add(mimeType);
            }
            whereClause.append(")");
        }
        if (maxSizeBytes > 0) {
            if (!TextUtils.isEmpty(whereClause)) {
                whereClause.append(" AND ");
            }
            whereClause.append("(");
            // Strict bound: an item exactly at the limit is left out.
            whereClause.append(MediaStore.MediaColumns.SIZE + "<?");
            clauseParams.add(String.valueOf(maxSizeBytes));
            whereClause.append(")");
        }
    }
}
