package app.core;

/**
 * Hands out one kind of object (javax.inject's Provider, also read with ॱ()).
 */
public interface DependencyProvider<T> extends kv<T> {
}
