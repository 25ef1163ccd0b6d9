package app.core;

/**
 * Dagger's MembersInjector under the name the injectors of this package implement.
 */
public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
