package app.core;

/**
 * An application context that holds the component.
 */
public interface AppComponentHost extends DisplayInfoProvider {
}
