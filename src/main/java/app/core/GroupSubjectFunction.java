package app.core;

public final class GroupSubjectFunction implements aDk {

    /**
     * Creates a new instance
     *
     * @param service the group manager
     * @param subject the new group subject
     */
    public GroupSubjectFunction(Booking service, String subject) {
        this.service = service;
        this.subject = subject;
    }

    @Override
    public Object ˏ(Object group) {
        // Applies the subject fixed at construction to the incoming group, which must be a
        // RoomDetails.
        return service.renameGroupLocal(subject, (RoomDetails) group);
    }

    private final Booking service;
    private final String subject;
}
