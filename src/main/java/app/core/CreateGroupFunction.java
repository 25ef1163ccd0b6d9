package app.core;

import java.util.List;

/**
 * Creates the group with the chosen members, subject and message interval; gives the new group's
 * id.
 */
public final class CreateGroupFunction implements Function {
    private final Booking manager;
    private final String subject;
    private final int interval;

    public CreateGroupFunction(Booking manager, String subject, int interval) {
        this.manager = manager;
        this.subject = subject;
        this.interval = interval;
    }

    @Override
    public Object apply(Object members) {
        return manager.createGroup(subject, interval, (List) members);
    }
}
