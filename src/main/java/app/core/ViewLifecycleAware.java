package app.core;

/**
 * Marks a fragment whose work follows the life of its view.
 */
public interface ViewLifecycleAware {
}
