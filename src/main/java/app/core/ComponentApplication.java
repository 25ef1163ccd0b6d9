package app.core;

/**
 * An application context that hands out the component.
 */
public interface ComponentApplication extends DisplayInfoProvider {
}
