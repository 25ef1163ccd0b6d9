package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.util.Locale;

/**
 * File helpers for media: temporary files in the app's cache, the path and size behind a Uri, and
 * a byte count as text.
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    /**
     * The file of that name in the app's temporary folder, which is made when missing. The same
     * name always gives the same file; the file itself is not created.
     */
    public static File createTempFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "tmp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * The path of a file: Uri, or of a content: Uri whose provider names its file; null otherwise.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                // the provider has no file column
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * The size in bytes of what the Uri names, or -1 when it cannot be told.
     */
    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) {
            return -1L;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() ? file.length() : -1L;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            // asked below through a descriptor
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            return fd != null ? fd.getStatSize() : -1L;
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * A byte count as text with its unit, for example "512 B", "1.5 KB", "20.0 MB".
     */
    public static String formatSize(long size) {
        if (size < 1024L) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
