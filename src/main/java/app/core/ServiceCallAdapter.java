/*
 * Function binding a conversation id. Apply casts its input to String and returns
 * VoiceService.getParticipant for that conversation and value.
 */
package app.core;

final class ServiceCallAdapter implements Function {
    private final VoiceService service;
    private final String conversationId;

    public ServiceCallAdapter(VoiceService voiceService, String conversationId) {
        this.service = voiceService;
        this.conversationId = conversationId;
    }

    @Override
    public final Object apply(final Object value) {
        return this.service.getParticipant(this.conversationId, (String) value);
    }
}
