/*
 * Mapping step of the activation stream: each emitted OtpIdentity becomes an OtpInfo through a
 * blocking OtpService.fetchActivation call, and any exception it throws leaves apply() unchanged.
 */
package app.core;

/**
 * Функция отображения
 */
final class ActivationMapper implements Function {
    private final OtpService service;
    private final String phone;

    public ActivationMapper(OtpService service, String phone) {
        this.service = service;
        this.phone = phone;
    }

    /**
     * Выполняет запрос активации
     * @param v OtpIdentity
     */
    @Override
    public final Object apply(Object v) {
        return this.service.fetchActivation((OtpIdentity) v);
    }
}
