/*
 * Passes each received value to the photo callback's onSuccess. A value that is not a
 * FileValidationResult fails the cast with a ClassCastException.
 */
package app.core;

public final class ValueListener implements ValueHandler {
    private final ProfilePhotoBaseActivity.PhotoErrorCallback listener;

    @Override
    public final void handle(Object obj) {
        this.listener.onSuccess((FileValidationResult) obj);
    }

    public ValueListener(ProfilePhotoBaseActivity.PhotoErrorCallback photoErrorCallback) {
        this.listener = photoErrorCallback;
    }
}
