package app.core;

/**
 * Resends the stored message and passes its id on.
 */
final class ResendFunction implements Function {
    private final MessageManager manager;

    ResendFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.resendStoredMessageNow((String) value);
    }
}
