package app.core;

import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

/**
 * Checks and keys used by the push registration.
 */
final class TopicUtils {
    private TopicUtils() {
    }

    /** Fails when the push instance has no id: a token can't be asked for without one. */
    static void validateToken(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            throw new IllegalStateException("no push instance id");
        }
    }

    /** The key tokens are stored under: the app's sender id, or null when it has none. */
    static String toTopicKey(FirebaseApp app) {
        return app.getOptions().getGcmSenderId();
    }
}
