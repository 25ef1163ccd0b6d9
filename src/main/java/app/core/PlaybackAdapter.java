/*
 * Last step of loadAndPlay's chain. It casts the cached file name to String and hands it to
 * playFile together with the autoStart flag given at construction, and playFile returns the same
 * name.
 */
package app.core;

import app.core.aDk;

final class PlaybackAdapter implements aDk {
    private final MediaPlayerController owner;
    private final int position;
    private final boolean force;

    public PlaybackAdapter(MediaPlayerController owner, boolean autoStart) {
        this.owner = owner;
        this.position = 0;
        this.force = autoStart;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.owner.playFile(this.force, (String) obj);
    }
}
