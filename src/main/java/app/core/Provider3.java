package app.core;

/**
 * A javax.inject Provider of a system service, read with get().
 */
public interface Provider3 extends javax.inject.Provider<Object> {
}
