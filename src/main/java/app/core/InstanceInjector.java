package app.core;

/**
 * Fills the injected fields of one kind of object (Dagger's MembersInjector).
 */
public interface InstanceInjector<T> extends MembersInjector<T> {
}
