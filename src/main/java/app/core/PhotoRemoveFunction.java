package app.core;

import rx.functions.Func1;

/**
 * Deletes a group's photo on the server through Booking; gives true when it was deleted.
 */
public final class PhotoRemoveFunction implements Func1<Object, Boolean> {
    private final Booking service;
    private final String groupId;

    public PhotoRemoveFunction(Booking service, String groupId) {
        this.service = service;
        this.groupId = groupId;
    }

    @Override
    public final Boolean call(Object ignored) {
        return service.deleteAvatar(groupId);
    }
}
