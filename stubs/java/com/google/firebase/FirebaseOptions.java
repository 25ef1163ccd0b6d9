package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseOptions: the app id and the sender id of the messages, read
 * from the string resources google_app_id and gcm_defaultSenderId (null when absent).
 */
public final class FirebaseOptions {
    private final String applicationId;
    private final String gcmSenderId;

    FirebaseOptions(String applicationId, String gcmSenderId) {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(string(context, "google_app_id"), string(context, "gcm_defaultSenderId"));
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
