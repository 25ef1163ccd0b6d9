package app.core;

/**
 * Fills the injected fields of one kind of object (Dagger's MembersInjector).
 */
public interface Injector<T> extends MembersInjector<T> {
}
