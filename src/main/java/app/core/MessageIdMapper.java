package app.core;

/**
 * Puts the address in its stored form.
 */
final class MessageIdMapper implements Function {
    static final MessageIdMapper INSTANCE = new MessageIdMapper();

    MessageIdMapper() {
    }

    @Override
    public Object apply(Object value) {
        return JidUtils.normalize((String) value);
    }
}
