/*
 * Shared ProgressListener instance that adds no behaviour of its own.
 */
package app.core;

final class NoOpCallback implements StreamRequestBody.ProgressListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
    }
}
