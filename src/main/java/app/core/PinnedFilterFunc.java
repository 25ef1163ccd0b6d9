package app.core;

/**
 * Keeps a looked-up member when one was found, an archived one only when archived members are
 * included.
 */
final class PinnedFilterFunc implements Function<Object, Boolean> {
    private final boolean includeArchived;

    PinnedFilterFunc(boolean includeArchived) {
        this.includeArchived = includeArchived;
    }

    @Override
    public Boolean apply(Object value) {
        return value != null && (includeArchived || !((ConversationInfoView) value).isArchived());
    }
}
