package app.core;

/**
 * Gives the item admin rights in the group, or takes them; the item is the group.
 */
final class AdminStatusFunction implements Function {
    private final Booking manager;
    private final ConversationInfoView item;

    AdminStatusFunction(Booking manager, ConversationInfoView item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final Object apply(Object group) {
        return manager.setAdminFor(item, (RoomDetails) group);
    }
}
