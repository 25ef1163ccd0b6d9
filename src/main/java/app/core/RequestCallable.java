/*
 * Captures a RoomDetails and returns aCM.ˊ applied to it only when call() runs.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

public final class RequestCallable implements aDj {
    private final RoomDetails request;

    @Override
    public final Object call() {
        return aCM.ˊ(request);
    }

    public RequestCallable(RoomDetails request) {
        this.request = request;
    }
}
