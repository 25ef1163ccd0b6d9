/*
 * Declares start and stop callbacks for implementers to receive.
 */
package app.core;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
