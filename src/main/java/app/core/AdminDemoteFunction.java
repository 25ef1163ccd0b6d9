package app.core;

/**
 * Takes the admin role from the member on the server.
 */
public final class AdminDemoteFunction implements Function<RoomDetails, RoomDetails> {
    private final Booking manager;
    private final ConversationInfoView member;

    public AdminDemoteFunction(Booking manager, ConversationInfoView member) {
        this.manager = manager;
        this.member = member;
    }

    @Override
    public RoomDetails apply(RoomDetails group) {
        return manager.demoteAdmin(member, group);
    }
}
