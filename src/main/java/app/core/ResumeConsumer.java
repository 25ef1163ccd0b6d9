/*
 * Ignores the emitted value and calls XmppService.initConnection, so every emission, whatever it
 * holds, triggers another initConnection call.
 */
package app.core;

final class ResumeConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
        service.initConnection();
    }

    public ResumeConsumer(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
