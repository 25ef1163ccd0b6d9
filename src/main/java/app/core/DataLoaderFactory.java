/*
 * Creates one fetcher per requested key and hands each a reference to itself, so every fetcher
 * reads the same context, cache and HTTP client.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;

public final class DataLoaderFactory implements UriLoader.ViewerCallback<String> {
    final Context appContext;
    final VCardRepository responseCache;
    final ContactApi httpClient;

    public DataLoaderFactory(Context context, VCardRepository responseCache, ContactApi httpClient) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        Context applicationContext;
        // Every branch stores an application-level context; for a plain ContextWrapper that is not
        // an Activity, it is resolved through the wrapped base context.
        if ((context instanceof Application) || (context instanceof FragmentActivity)) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = (((context instanceof Activity) || !(context instanceof ContextWrapper)) ? context.getApplicationContext() : ((ContextWrapper) context).getBaseContext().getApplicationContext());
        }
        this.appContext = applicationContext;
        this.responseCache = responseCache;
        this.httpClient = httpClient;
    }

    @Override
    public final ResourceLoader buildFetcher(Object obj, int width, int height) {
        // Width and height are ignored, and the object must be a String key.
        return new BitmapDataFetcher(this, (String) obj);
    }
}
