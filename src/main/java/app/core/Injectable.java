/*
 * Contract for objects that receive their dependencies from an AppComponent.
 */
package app.core;

public interface Injectable {
    void inject(final AppComponent component);
}
