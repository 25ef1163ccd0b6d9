package app.core;

import java.util.List;

/**
 * Creates the group with the chosen members, subject and message interval; gives the new group's
 * id. The group's creation event may come in before the group is stored, and is then kept for it:
 * such events are handled once it is.
 */
public final class CreateGroupFunction implements Function {
    private final Booking manager;
    private final String subject;
    private final int interval;
    private final MessageManager messageManager;

    public CreateGroupFunction(Booking manager, String subject, int interval, MessageManager messageManager) {
        this.manager = manager;
        this.subject = subject;
        this.interval = interval;
        this.messageManager = messageManager;
    }

    @Override
    public Object apply(Object members) {
        String groupId = manager.createGroup(subject, interval, (List) members);
        messageManager.replayPendingGroupEvents(0L);
        return groupId;
    }
}
