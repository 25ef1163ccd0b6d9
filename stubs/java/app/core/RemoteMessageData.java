package app.core;

import android.os.Bundle;

import java.util.Map;

/**
 * Stands in, with com.google.firebase.messaging, for the library's received message: its
 * extras, and the data entries once read out of them.
 */
public final class RemoteMessageData {
    public final Bundle bundle;
    public Map<String, String> data;

    public RemoteMessageData(Bundle bundle) {
        this.bundle = bundle;
    }
}
