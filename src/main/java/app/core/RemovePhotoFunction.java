package app.core;

import rx.functions.Func1;

/**
 * Deletes the user's profile photo on the server; gives true when it was deleted.
 */
public final class RemovePhotoFunction implements Func1<Object, Boolean> {
    private final ContactManager manager;

    public RemovePhotoFunction(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public final Boolean call(Object ignored) {
        // hasAvatar is the method that sends the delete request
        return manager.hasAvatar();
    }
}
