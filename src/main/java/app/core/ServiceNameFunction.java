/*
 * Casts each input to String and returns AccountManager.getReactivationCredentials for that name;
 * other input types throw ClassCastException.
 */
package app.core;

final class ServiceNameFunction implements Function {
    private final AccountManager service;

    public ServiceNameFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        String name = (String) input;
        return this.service.getReactivationCredentials(name);
    }
}
