/*
 * Adapts a Booking avatar upload to the aDk interface: ˏ ignores its argument and calls
 * uploadAvatar with the two URIs, name and flag captured at construction, returning its result.
 */
package app.core;

import android.net.Uri;

import app.core.aDk;

public final class AvatarUploadFunction implements aDk
{
    private final Booking groupManager;
    private final Uri uri;
    private final Uri uri2;
    private final String name;
    private final boolean flag;

    public AvatarUploadFunction(Booking groupManager, Uri uri, Uri uri2, String name, boolean flag)
    {
        this.groupManager = groupManager;
        this.uri = uri;
        this.uri2 = uri2;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final Object ˏ(Object value)
    {
        return this.groupManager.uploadAvatar(this.uri, this.uri2, this.name, this.flag);
    }
}
