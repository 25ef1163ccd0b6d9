/*
 * Calls ShowRemoveCallback.onComplete when ॱ runs; the name given to the constructor is kept
 * beside the callback but is never consulted.
 */
package app.core;

import app.core.aDg;

final class NamedAction implements aDg {
    private final String name;
    private final ProfilePhotoBaseActivity.ShowRemoveCallback callback;

    @Override
    public final void ॱ() {
        callback.onComplete();
    }

    public NamedAction(String name, ProfilePhotoBaseActivity.ShowRemoveCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
