package app.core;

/**
 * Provides the voice service client; each get() builds a new one.
 */
public final class ProvideMediaConfigFactory implements Provider2<VoiceServiceClient> {
    private final AppModule module;

    private ProvideMediaConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public VoiceServiceClient get() {
        return new VoiceServiceClient(module.app);
    }

    public static ProvideMediaConfigFactory create(AppModule module) {
        return new ProvideMediaConfigFactory(module);
    }
}
