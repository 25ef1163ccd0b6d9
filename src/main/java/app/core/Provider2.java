package app.core;

/**
 * Hands out one kind of object: the provider type of the module factories and members injectors
 * (javax.inject's Provider, also read with ॱ()). ServiceHolder.Provider2, a resource lookup, is
 * another type. It is also the DependencyProvider and InstanceProvider some injectors take.
 */
public interface Provider2<T> extends kv<T>, DependencyProvider<T>, InstanceProvider<T> {
}
