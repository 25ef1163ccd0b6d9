/*
 * Connects a CallRecordStore query loader to a RecordPlaybackFragment. onCreateLoader builds the
 * query from the stored context and sync options. A finished load wraps the cursor in RecordCursor
 * and keeps it on the store, and a reset clears it.
 */
package app.core;

import android.database.Cursor;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

public final class CursorLoaderCallbacks implements CursorSubscriber {

    @Override
    public final void onLoadFinished(Object object) {
        // A null result clears the store's cursor, and the fragment then also receives null.
        if (object != null)
            store.cursor = new CallRecordStore.RecordCursor((Cursor) object);
        else
            store.cursor = null;
        // The fragment is handed the store's cursor, so the cursor is assigned to the store first.
        fragment.readCursor(store.cursor);
    }

    @Override
    public final CursorLoaderBase onCreateLoader() {
        return new CallRecordStore.CallRecordQuery(loaderKey, adapterCallback);
    }

    @Override
    public final void onLoaderReset() {
        store.cursor = null;
        fragment.readCursor((Cursor) null);
    }

    public CursorLoaderCallbacks(CallRecordStore store,
            android.content.Context loaderKey, Loader.SyncOptions adapterCallback, RecordPlaybackFragment fragment) {
        this.store = store;
        this.loaderKey = loaderKey;
        this.adapterCallback = adapterCallback;
        this.fragment = fragment;
    }

    private CallRecordStore store;
    private android.content.Context loaderKey;
    private Loader.SyncOptions adapterCallback;
    private RecordPlaybackFragment fragment;
}
