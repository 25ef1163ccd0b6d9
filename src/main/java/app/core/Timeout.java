package app.core;

public interface Timeout {
	/**
	 * Initializing this constant runs createInstances on first use of the interface, and its value
	 * is always true.
	 */
	boolean INSTANCES_CREATED = createInstances();
	
	// instantiates both implementations when the interface is initialized
	static boolean createInstances() {
		new ZeroTimeout();
		new InfiniteTimeout();
		return true;
	}
	
	void reset();
	long remainingTime();
}
