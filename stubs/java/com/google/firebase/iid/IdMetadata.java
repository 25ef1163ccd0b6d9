package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the stand-in FirebaseInstanceId knows of the app: ˏ() is its version code, which a stored
 * token was made under.
 */
public final class IdMetadata {
    private final Context context;

    IdMetadata(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public String ˏ() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
