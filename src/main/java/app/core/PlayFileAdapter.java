/*
 * Casts its input to a file name and returns play's result; play prepares the file and always
 * starts it.
 */
package app.core;

import app.core.aDk;

public final class PlayFileAdapter implements aDk {
    private final MediaPlayerController owner;

    public PlayFileAdapter(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.owner.play((String) obj);
    }
}
