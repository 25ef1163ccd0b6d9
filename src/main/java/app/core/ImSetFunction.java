package app.core;

/**
 * Archives the deleted conversations and passes their ids on.
 */
final class ImSetFunction implements Function {
    private final MessageManager manager;

    ImSetFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.archiveConversations((java.util.Set) value);
    }
}
