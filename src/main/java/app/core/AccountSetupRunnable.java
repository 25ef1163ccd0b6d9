package app.core;

import android.text.TextUtils;

/**
 * Sets up the voice account on the service's worker thread: starts the SIP stack if needed, takes
 * the voice server from the service settings of the last sign-in, and adds and registers the
 * signed-in user's SIP account there. Does nothing while voice is off or no server is named.
 */
final class AccountSetupRunnable extends BaseService.BaseTask {
    private VoiceService service;

    AccountSetupRunnable(VoiceService voiceService) {
        voiceService.super();
        this.service = voiceService;
    }

    @Override
    public final void runTask() {
        ServerConfig config = this.service.registrationState.buildConfig();
        String username = this.service.sessionManager.username;
        if (config == null || !config.enableVoice || TextUtils.isEmpty(config.voipServer) || TextUtils.isEmpty(username))
            return;
        AccountSettings settings = new AccountSettings();
        settings.username = username;
        String token = this.service.registrationState.getToken();
        settings.password = token == null ? "" : token;
        // The server is given as "host:port"; realm * makes the account URI name both.
        String[] address = config.voipServer.split(":");
        settings.host = address[0];
        if (address.length > 1 && TextUtils.isDigitsOnly(address[1]) && !address[1].isEmpty())
            settings.port = Long.parseLong(address[1]);
        settings.realm = "*";
        settings.videoEnabled = config.enableVideoCall;
        if (this.service.tlsSettings == null) {
            CallDataHolder transport = new CallDataHolder();
            transport.transportType = settings.transport;
            transport.password = new byte[0];
            this.service.tlsSettings = transport;
        }
        this.service.account = settings;
        VoiceService.initEndpoint(this.service);
        if (!this.service.started)
            return;
        try {
            if (this.service.callRegistry == null) {
                SipAccount registry = new SipAccount(this.service, settings);
                registry.create(settings.toAccountConfig());
                this.service.callRegistry = registry;
            }
            this.service.callRegistry.setRegistration(true);
        } catch (Exception e) {
            VoiceService.setRegistrationStatus(this.service, 0);
        }
    }
}
