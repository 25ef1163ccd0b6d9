/*
 * Builds, off the main thread, a list of media folders plus one combined entry, and hands it to a
 * callback on the main thread. doInBackground fills one map from the video store and then the
 * image store through MediaQuery.collectBuckets, derives the combined record from that map, adds
 * it and sorts the list, and onPostExecute passes the list on.
 */
package app.core;

import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BucketLoadTask extends AsyncTask {

    static final class BucketResult {
        ArrayList<SortableRecord> buckets;
    }

    private BucketCallback callback;
    private String bucketName;
    private MediaQuery query;

    public BucketLoadTask(MediaQuery query, String bucketName, BucketCallback callback) {
        this.query = query;
        this.callback = callback;
        this.bucketName = bucketName;
    }

    @Override
    protected final Object doInBackground(Object[] directoryPath) {
        final MediaQuery query = this.query;
        final String bucketName = this.bucketName;
        // Keyed by bucket id and shared by both collectBuckets calls, so a folder holding videos
        // and images ends up as one record with its counts summed.
        final HashMap result = new HashMap<>();
        query.collectBuckets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, result);
        query.collectBuckets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, result);
        // The combined record sums every bucket's count and takes the preview and time of the
        // newest bucket; its jid is never set.
        final SortableRecord all = new SortableRecord();
        all.name = bucketName;
        final ArrayList<SortableRecord> filtered = new ArrayList<>();
        for (final Map.Entry<String, SortableRecord> bucket : ((Set<Map.Entry<String,
                SortableRecord>>) result.entrySet())) {
            final SortableRecord bucketRecord = bucket.getValue();
            all.created += bucketRecord.created;
            if (bucketRecord.updated > all.updated) {
                all.value = bucketRecord.value;
                all.updated = bucketRecord.updated;
            }
            filtered.add(bucketRecord);
        }
        // Puts the combined time one above the newest bucket's, so it never ties with a bucket on
        // updated; with no buckets it ends at 1 with count 0 and no preview.
        all.updated += 1;
        filtered.add(all);
        Collections.sort(filtered);
        final BucketResult bucketResult = new BucketResult();
        bucketResult.buckets = filtered;
        return bucketResult;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread once doInBackground has returned; the list already includes the
        // combined record.
        this.callback.onBucketsLoaded(((BucketResult) (BucketResult) result).buckets);
    }

    public interface BucketCallback {
        void onBucketsLoaded(ArrayList<SortableRecord> buckets);
    }
}
