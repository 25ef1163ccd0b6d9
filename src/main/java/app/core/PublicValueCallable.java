/*
 * Callable that returns Observable.just of the stored RoomDetails, building the Observable only
 * when call runs.
 */
package app.core;

public final class PublicValueCallable implements Callable {
    private final RoomDetails value;

    @Override
    public final Object call() {
        return Observable.just(this.value);
    }

    public PublicValueCallable(RoomDetails roomDetails) {
        this.value = roomDetails;
    }
}
