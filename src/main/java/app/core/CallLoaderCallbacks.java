/*
 * Connects a call-list cursor loader to a CallListFragment. The loader framework calls
 * onCreateLoader to build a query for the conversation named in the sync options. Each finished
 * cursor is then passed to the fragment, and a reset passes null.
 */
package app.core;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

public final class CallLoaderCallbacks implements CursorSubscriber {
  private CallStore callStore;

  private FragmentActivity activity;

  private Loader.SyncOptions queryArgs;

  private CallListFragment adapter;

  /**
   * Null and non-null cursors both reach readCursor, so the fragment must accept a missing result.
   */
  @Override public final void onLoadFinished(Object data) {
    Cursor cursor = (Cursor) data;
    if (cursor != null)
      adapter.readCursor(cursor);
    else
      adapter.readCursor((Cursor) null);
  }

  @Override public final CursorLoaderBase onCreateLoader() {
    // The query's conversation id comes from queryArgs.name, so the options must be set before the
    // loader is created.
    return new CallStore.CallListLoader(activity, queryArgs.name);
  }

  @Override public final void onLoaderReset() {
    // Passing null makes the fragment let go of the cursor the loader is about to close.
    adapter.readCursor((Cursor) null);
  }

  public CallLoaderCallbacks(CallStore callStore, FragmentActivity activity, Loader.SyncOptions queryArgs, CallListFragment adapter) {
    this.callStore = callStore;
    this.activity = activity;
    this.queryArgs = queryArgs;
    this.adapter = adapter;
  }
}
