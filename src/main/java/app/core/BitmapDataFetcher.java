/*
 * Streams the image bytes for one key. It asks the HTTP client for the item, sending a conditional
 * request when the cache holds an ETag, and saves a 200 answer with its ETag in the cache.
 * Otherwise it falls back to cached bytes and then to a bundled resource. The factory that builds
 * it supplies the context, cache and client, which this class reads through its owner field.
 */
package app.core;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import retrofit2.Response;

final class BitmapDataFetcher implements ResourceLoader {
    private String model;
    private DataLoaderFactory owner;

    BitmapDataFetcher(DataLoaderFactory owner, String model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final Object readPage(int pageSize) {
        return fetchStream();
    }

    /**
     * Returns the first of these that is available: freshly decoded response bytes, non-empty
     * cached bytes, or the bundled resource stream. Any other status, such as a 304 reply to the
     * conditional request, a null body or any exception, drops to the cache lookup below.
     */
    private InputStream fetchStream() {
        byte[] bytes;
        String etag = this.owner.responseCache.getAvatarEtag(this.model);
        try {
            String data;
            Response apiResponse;
            if (TextUtils.isEmpty(etag)) {
                apiResponse = this.owner.httpClient.getAvatar(this.model, true).execute();
            } else {
                apiResponse = this.owner.httpClient.getAvatarConditional(etag, this.model, true).execute();
            }
            switch (apiResponse.raw().code()) {
                case 200:
                    AvatarData responseBody = (AvatarData) apiResponse.body();
                    if (responseBody == null) {
                        break;
                    }
                    data = responseBody.content;
                    String eTag = apiResponse.raw().headers().get("ETag");
                    if (TextUtils.isEmpty(eTag)) {
                        eTag = null;
                    } else {
                        // Strips the weak-validator prefix so the stored value can be sent back as
                        // it is; W/"abc" is saved as "abc".
                        eTag = eTag.replace("W/", "");
                    }
                    // An empty body still stores the new ETag and clears the cached bytes before
                    // the resource fallback is opened.
                    if (TextUtils.isEmpty(data)) {
                        this.owner.responseCache.saveAvatar(this.model, eTag, null);
                        return openFallbackStream();
                    }
                    bytes = Base64Util.decode(data);
                    this.owner.responseCache.saveAvatar(this.model, eTag, bytes);
                    return new ByteArrayInputStream(bytes);
                default:
                    break;
            }
        } catch (Exception e) {
        }
        bytes = this.owner.responseCache.getAvatar(this.model);
        if (bytes == null || bytes.length == 0) {
            return openFallbackStream();
        }
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Opens the bundled resource through its package, type and entry names. It returns null when
     * the resource id cannot be resolved and rethrows a missing file unchecked.
     */
    private InputStream openFallbackStream() {
        try {
            Uri url = null;
            try {
                url = Uri.parse("android.resource://" + this.owner.appContext.getResources().getResourcePackageName(2130837717) + '/' + this.owner.appContext.getResources().getResourceTypeName(2130837717) + '/' + this.owner.appContext.getResources().getResourceEntryName(2130837717));
            } catch (Resources.NotFoundException e) {
            }
            if (url != null) {
                return this.owner.appContext.getContentResolver().openInputStream(url);
            }
            return null;
        } catch (FileNotFoundException fnfe) {
            throw sneakyThrow(fnfe);
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final String getName() {
        return this.model;
    }

    @Override
    public final void open() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
