package app.core;

import java.util.regex.Pattern;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Subscribes the app's push instance id to topics; a topic name must match TOPIC_PATTERN.
 */
final class TopicSubscriber {
    static final Pattern TOPIC_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    final FirebaseInstanceId instanceId;

    private TopicSubscriber(FirebaseInstanceId instanceId) {
        this.instanceId = instanceId;
    }

    static TopicSubscriber getInstance() {
        return new TopicSubscriber(FirebaseInstanceId.getInstance());
    }
}
