/*
 * Member injector for VoiceService. It holds one provider per dependency, and injectMembers calls
 * get on each and assigns the result to the matching service field. Outside this class the static
 * create factory is the only way to build it, passing the eighteen providers in a fixed order. The
 * private constructor asserts that each provider is non-null. Field names on the service often
 * differ from provider names, so the pairings in injectMembers are the mapping to keep when a
 * dependency is added or moved.
 */
package app.core;

import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import rx.Scheduler;

public final class CallComponentInjector implements MembersInjector {
    /**
     * Each Provider2 is typed with the value it yields, but create accepts them raw, so a provider
     * of the wrong type only fails with ClassCastException when injectMembers reads it.
     */
    private final Provider2<TalkConfig> talkConfigProvider;
    private final Provider2<AppContextHolder> securityManagerProvider;
    private final Provider2<SmartCardManager> smartCardManagerProvider;
    private final Provider2<ConversationRepository> conversationRepositoryProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<CallStore> callStoreProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<VCardRepository> vCardRepositoryProvider;
    private final Provider2<CallRecordStore> callRecordStoreProvider;
    private final Provider2<AccountManager> signInManagerProvider;
    private final Provider2<AccountService> accountServiceProvider;
    private final Provider2<NotificationHelper> notificationHelperProvider;
    /**
     * These four system-service providers are separate types, and their get results are cast to
     * the Android manager classes in injectMembers.
     */
    private final TelephonyManagerProvider telephonyManagerProvider;
    private final WifiManagerProvider wifiManagerProvider;
    private final AudioManagerProvider audioManagerProvider;
    private final VibratorProvider vibratorProvider;
    private final Provider2<ContactManager> contactManagerProvider;
    private final Provider2<Scheduler> schedulerProvider;

    @Override
    public final void injectMembers(final Object obj) {
        // The cast means only a VoiceService may be passed; another object throws
        // ClassCastException first, while null passes the cast and reaches the explicit check.
        VoiceService callManager = (VoiceService) obj;
        if (callManager == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pairings are by position, not by name: for example, securityManagerProvider fills prefs,
        // mediaManagerProvider fills userRepo and contactManagerProvider fills roomLoader.
        callManager.session = this.talkConfigProvider.get();
        callManager.prefs = this.securityManagerProvider.get();
        callManager.settings = this.smartCardManagerProvider.get();
        callManager.roster = this.conversationRepositoryProvider.get();
        callManager.userRepo = this.mediaManagerProvider.get();
        callManager.appConfig = this.callStoreProvider.get();
        callManager.dataStore = this.messageStoreProvider.get();
        callManager.contactCache = this.vCardRepositoryProvider.get();
        callManager.accountStore = this.callRecordStoreProvider.get();
        callManager.sessionManager = this.signInManagerProvider.get();
        callManager.registrationState = this.accountServiceProvider.get();
        callManager.notifier = this.notificationHelperProvider.get();
        // Each of these casts throws ClassCastException if its provider yields a different type.
        callManager.telephonyManager = (TelephonyManager) this.telephonyManagerProvider.get();
        callManager.wifiManager = (WifiManager) this.wifiManagerProvider.get();
        callManager.audioManager = (AudioManager) this.audioManagerProvider.get();
        callManager.vibrator = (Vibrator) this.vibratorProvider.get();
        callManager.roomLoader = this.contactManagerProvider.get();
        callManager.subscribeScheduler = this.schedulerProvider.get();
    }

    /**
     * The argument order must match the constructor and the field pairings. Most arguments share
     * the raw Provider2 type, so the compiler cannot catch two swapped providers.
     */
    public static CallComponentInjector create(Provider2 talkConfigProvider, Provider2 securityManagerProvider, Provider2 smartCardManagerProvider, Provider2 conversationRepositoryProvider, Provider2 mediaManagerProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 vCardRepositoryProvider, Provider2 callRecordStoreProvider, Provider2 signInManagerProvider, Provider2 accountServiceProvider, Provider2 notificationHelperProvider, TelephonyManagerProvider telephonyManagerProvider, WifiManagerProvider wifiManagerProvider, AudioManagerProvider audioManagerProvider, VibratorProvider vibratorProvider, Provider2 contactManagerProvider, Provider2 schedulerProvider) {
        return new CallComponentInjector(talkConfigProvider, securityManagerProvider, smartCardManagerProvider, conversationRepositoryProvider, mediaManagerProvider, callStoreProvider, messageStoreProvider, vCardRepositoryProvider, callRecordStoreProvider, signInManagerProvider, accountServiceProvider, notificationHelperProvider, telephonyManagerProvider, wifiManagerProvider, audioManagerProvider, vibratorProvider, contactManagerProvider, schedulerProvider);
    }

    private CallComponentInjector(Provider2 talkConfigProvider, Provider2 securityManagerProvider, Provider2 smartCardManagerProvider, Provider2 conversationRepositoryProvider, Provider2 mediaManagerProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 vCardRepositoryProvider, Provider2 callRecordStoreProvider, Provider2 signInManagerProvider, Provider2 accountServiceProvider, Provider2 notificationHelperProvider, TelephonyManagerProvider telephonyManagerProvider, WifiManagerProvider wifiManagerProvider, AudioManagerProvider audioManagerProvider, VibratorProvider vibratorProvider, Provider2 contactManagerProvider, Provider2 schedulerProvider) {
        // These checks run only when Java assertions are enabled; with them off, a null provider
        // is stored and fails with NullPointerException in injectMembers.
        assert talkConfigProvider != null;
        this.talkConfigProvider = talkConfigProvider;
        assert securityManagerProvider != null;
        this.securityManagerProvider = securityManagerProvider;
        assert smartCardManagerProvider != null;
        this.smartCardManagerProvider = smartCardManagerProvider;
        assert conversationRepositoryProvider != null;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        assert mediaManagerProvider != null;
        this.mediaManagerProvider = mediaManagerProvider;
        assert callStoreProvider != null;
        this.callStoreProvider = callStoreProvider;
        assert messageStoreProvider != null;
        this.messageStoreProvider = messageStoreProvider;
        assert vCardRepositoryProvider != null;
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        assert callRecordStoreProvider != null;
        this.callRecordStoreProvider = callRecordStoreProvider;
        assert signInManagerProvider != null;
        this.signInManagerProvider = signInManagerProvider;
        assert accountServiceProvider != null;
        this.accountServiceProvider = accountServiceProvider;
        assert notificationHelperProvider != null;
        this.notificationHelperProvider = notificationHelperProvider;
        assert telephonyManagerProvider != null;
        this.telephonyManagerProvider = telephonyManagerProvider;
        assert wifiManagerProvider != null;
        this.wifiManagerProvider = wifiManagerProvider;
        assert audioManagerProvider != null;
        this.audioManagerProvider = audioManagerProvider;
        assert vibratorProvider != null;
        this.vibratorProvider = vibratorProvider;
        assert contactManagerProvider != null;
        this.contactManagerProvider = contactManagerProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }
}
