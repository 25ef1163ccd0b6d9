package app.core;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * A list's loader callbacks in the app's own terms: make the query, take the cursor, drop it.
 */
public interface CursorSubscriber extends LoaderManager.LoaderCallbacks<Cursor> {
    CursorLoaderBase onCreateLoader();

    /** The loaded cursor, or null when there is none. */
    void onLoadFinished(Object cursor);

    /** The loader is about to close its cursor. */
    void onLoaderReset();

    @Override
    default Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return onCreateLoader();
    }

    @Override
    default void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onLoadFinished((Object) data);
    }

    @Override
    default void onLoaderReset(Loader<Cursor> loader) {
        onLoaderReset();
    }
}
