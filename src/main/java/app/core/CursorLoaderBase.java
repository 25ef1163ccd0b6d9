package app.core;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * The support library's CursorLoader under the name its subclasses extend.
 */
public class CursorLoaderBase extends CursorLoader {
    public CursorLoaderBase(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
