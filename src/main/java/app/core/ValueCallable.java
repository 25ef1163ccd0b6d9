/*
 * Callable that returns Observable.just of the RoomDetails stored at construction each time call
 * runs.
 */
package app.core;

final class ValueCallable implements Callable {
    private final RoomDetails value;

    @Override
    public final Object call() {
        return Observable.just(this.value);
    }

    public ValueCallable(RoomDetails roomDetails) {
        this.value = roomDetails;
    }
}
