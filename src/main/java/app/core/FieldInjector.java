package app.core;

/**
 * Fills the injected fields of one kind of object; its implementers name the method either
 * inject or injectMembers, and each name reaches the other.
 */
public interface FieldInjector<T> extends MembersInjector<T> {
    default void inject(T instance) {
        injectMembers(instance);
    }

    @Override
    default void injectMembers(T instance) {
        inject(instance);
    }
}
