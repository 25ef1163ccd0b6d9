/*
 * Captures one Uri at construction and returns what aCM.ˊ builds from it on each call.
 */
package app.core;

import android.net.Uri;

import app.core.aCM;
import app.core.aDj;

public final class UriLoadCallable implements aDj
{
    private final Uri uri;

    @Override
    public final Object call()
    {
        return aCM.ˊ(uri);
    }

    public UriLoadCallable(Uri uri)
    {
        this.uri = uri;
    }
}
