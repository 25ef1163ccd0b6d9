/*
 * Listener receiving int state transitions with connected and running flags, plus status and error
 * codes.
 */
package app.core;

public interface StateListener {
	void onUpdate(int oldState, int newState, boolean connected, boolean running);

	void onStatus(int status);

	void onError(int status);
}
