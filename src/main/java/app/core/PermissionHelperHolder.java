package app.core;

/**
 * Injected into every screen and otherwise unused; it holds nothing.
 */
public final class PermissionHelperHolder {
}
