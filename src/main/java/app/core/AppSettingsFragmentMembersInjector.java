/*
 * Copies values from three providers into the fragment's session, settings and contacts fields.
 * Instances come only from create, which takes four providers and passes them to the private
 * constructor.
 */
package app.core;

import javax.inject.Provider;

/**
 * Fills the injected fields of the app settings fragment: the injected fragment's fields; the vCard
 * repository it is given has no field there.
 */
public final class AppSettingsFragmentMembersInjector implements MembersInjector<AppSettingsFragment> {
    /**
     * Each provider is asked once per injectMembers call; the provider decides whether that gives
     * a new or a shared object.
     */
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<SmartCardManager> smartCardManagerProvider;
    private final Provider<VoiceServiceClient> voiceServiceClientProvider;

    private AppSettingsFragmentMembersInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<SmartCardManager> smartCardManagerProvider,
            Provider<VoiceServiceClient> voiceServiceClientProvider,
            Provider<VCardRepository> vCardRepositoryProvider) {
        this.talkConfigProvider = talkConfigProvider;
        this.smartCardManagerProvider = smartCardManagerProvider;
        this.voiceServiceClientProvider = voiceServiceClientProvider;
    }

    @Override
    public void injectMembers(AppSettingsFragment instance) {
        // Fails at once on null, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names and provider types differ: session gets the TalkConfig, settings the
        // SmartCardManager, and contacts the VoiceServiceClient.
        instance.session = talkConfigProvider.get();
        instance.settings = smartCardManagerProvider.get();
        instance.contacts = voiceServiceClientProvider.get();
    }

    public static AppSettingsFragmentMembersInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<SmartCardManager> smartCardManagerProvider,
            Provider<VoiceServiceClient> voiceServiceClientProvider,
            Provider<VCardRepository> vCardRepositoryProvider) {
        return new AppSettingsFragmentMembersInjector(talkConfigProvider, smartCardManagerProvider, voiceServiceClientProvider, vCardRepositoryProvider);
    }
}
