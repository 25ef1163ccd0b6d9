/*
 * Maps a ConversationInfoView to TRUE only when the flag is false and the view is archived; a true
 * flag always yields FALSE.
 */
package app.core;

public final class NegatingPredicate implements Function {
    private final boolean inverted;

    public NegatingPredicate(boolean z) {
        this.inverted = z;
    }

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(!inverted && ((ConversationInfoView) obj).isArchived());
    }
}
