package app.core;

final class MarkReadFunction implements Function {
    private final MessageManager manager;

    @Override
    public final Object apply(Object input) {
        // Input must be a String; it is passed unchanged to markConversationReadNow.
        return manager.markConversationReadNow((String) input);
    }

    public MarkReadFunction(MessageManager manager) {
        this.manager = manager;
    }
}
