package app.core;

/**
 * Something a ServiceHolder's provider hands out.
 */
public interface Resource {
}
