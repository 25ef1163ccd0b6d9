package app.core;

/**
 * Fixed settings of the lists: how the group list is ordered and how many rows it lets the user
 * select.
 */
final class UiDefaults {
    static final GroupList group = new GroupList();

    private UiDefaults() {
    }

    static final class GroupList {
        final Selection selection = new Selection();
    }

    static final class Selection {
        /** No cap of its own: the list's selection is limited only by its rows. */
        final int maxCount = Integer.MAX_VALUE;
        /** Priority messages first, then the most recent activity. */
        final String sortOrder = TalkContract.Conversations.SORT_ORDER;
    }
}
