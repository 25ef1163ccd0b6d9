package app.core;

/**
 * Provides the store of call recordings; each get() builds a new one.
 */
public final class ProvideRecordingStoreFactory implements Provider2<CallRecordStore> {
    private final AppModule module;

    private ProvideRecordingStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CallRecordStore get() {
        return new CallRecordStore(module.app);
    }

    public static ProvideRecordingStoreFactory create(AppModule module) {
        return new ProvideRecordingStoreFactory(module);
    }
}
