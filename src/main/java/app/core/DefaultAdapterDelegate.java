/*
 * AdapterDelegate with no behavior of its own, shared through INSTANCE.
 */
package app.core;

final class DefaultAdapterDelegate implements AdapterDelegate {
    public static final DefaultAdapterDelegate INSTANCE = new DefaultAdapterDelegate();

    public DefaultAdapterDelegate() {
    }
}
