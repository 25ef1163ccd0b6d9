/*
 * Loads, off the main thread, every image and then every video matching a bucket id through
 * MediaQuery, sorts them with RecencyComparator and passes the list to a callback on the main
 * thread. An empty or null filter loads all buckets, since MediaQuery then adds no bucket clause.
 */
package app.core;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

public final class MediaLoadTask extends AsyncTask {

    static final class MediaResult {
        ArrayList<ShareItemInfo> items;
    }

    private String filter;
    private MediaQuery query;
    private MediaCallback callback;

    public MediaLoadTask(String filter, MediaQuery query, MediaCallback callback) {
        this.filter = filter;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] directoryPath) {
        final MediaQuery query = this.query;
        final String filter = this.filter;
        final ArrayList<ShareItemInfo> items = new ArrayList<>();
        items.addAll(query.queryImages(filter));
        items.addAll(query.queryVideos(filter));
        Collections.sort(items, new RecencyComparator(query));
        final MediaResult mediaResult = new MediaResult();
        mediaResult.items = items;
        return mediaResult;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread once doInBackground has returned.
        this.callback.onMediaLoaded(((MediaResult) (MediaResult) result).items);
    }

    public interface MediaCallback {
        void onMediaLoaded(ArrayList<ShareItemInfo> items);
    }
}
