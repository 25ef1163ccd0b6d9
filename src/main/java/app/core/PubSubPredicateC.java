package app.core;

/**
 * Lets through a node id that is not empty.
 */
final class PubSubPredicateC implements Function {
    static final PubSubPredicateC INSTANCE = new PubSubPredicateC();

    PubSubPredicateC() {
    }

    @Override
    public Object apply(Object value) {
        return !android.text.TextUtils.isEmpty((String) value);
    }
}
