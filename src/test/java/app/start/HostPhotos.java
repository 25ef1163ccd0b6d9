package app.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The device's media store of photos and videos (its provider, authority "media"), which
 * Robolectric lacks: the start registers it. A photo inserted by its file path (_data) is kept as
 * the media store keeps it, its bucket the file's folder (bucket_id, bucket_display_name), with
 * its mime_type, date_modified (seconds) and _size; queries of the external images or videos,
 * with a selection, sort order and "distinct" parameter, are answered from what was put in. The
 * device has no videos.
 */
public class HostPhotos extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[] {"images", "video"})
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER, _size INTEGER"
                    + ("video".equals(table) ? ", duration INTEGER)" : ")"));
        return true;
    }

    /** The table of an external images or videos URI, else null. */
    private static String table(Uri uri) {
        if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath().equals(uri.getPath()))
            return "images";
        if (MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath().equals(uri.getPath()))
            return "video";
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table == null)
            return null;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        builder.setDistinct("true".equals(uri.getQueryParameter("distinct")));
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Adds the file at _data, as the media scanner does: its bucket, date and size from the file. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table == null)
            return null;
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        ContentValues row = new ContentValues(values);
        File folder = file.getAbsoluteFile().getParentFile();
        row.put(MediaStore.Images.ImageColumns.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()));
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folder.getName());
        if (!row.containsKey(MediaStore.MediaColumns.MIME_TYPE))
            row.put(MediaStore.MediaColumns.MIME_TYPE, java.net.URLConnection.guessContentTypeFromName(file.getName()));
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        return ContentUris.withAppendedId(uri, db.insert(table, null, row));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
