/*
 * Assembles a CallManager from the application held by an AppModule plus sixteen injected
 * providers. The static create() forwards its arguments to the private constructor, which stores
 * each provider after a null check that runs only with assertions enabled. Each get() call asks
 * every provider for its value in a fixed order and passes the results, after the application,
 * into a new CallManager. Two dependencies come from concrete provider classes and have their
 * results cast. The rest come through typed Provider2 fields.
 */
package app.core;

import android.media.AudioManager;
import android.telephony.TelephonyManager;
import rx.Scheduler;

public final class CallControllerFactory implements Provider2 {
   /**
    * Kept only for its app field, which becomes CallManager's first argument; the module itself is
    * not passed on.
    */
   private final AppModule module;
   private final Provider2<TalkConfig> talkConfigProvider;
   private final Provider2<Scheduler> schedulerProvider;
   /**
    * Held as the concrete AudioManagerProvider, whose get() looks up the audio service on every
    * call and throws if the service is absent.
    */
   private final AudioManagerProvider audioManagerProvider;
   private final Provider2<AccountManager> signInManagerProvider;
   private final Provider2<AccountService> accountServiceProvider;
   private final Provider2<CallStore> callStoreProvider;
   private final Provider2<MediaManager> mediaManagerProvider;
   private final Provider2<CallRecordStore> callRecordStoreProvider;
   private final Provider2<ConversationRepository> conversationRepositoryProvider;
   private final Provider2<ServiceFactory> serviceFactoryProvider;
   private final Provider2<AppContextHolder> securityManagerProvider;
   private final Provider2<ConnectionManager> connectionManagerProvider;
   private final Provider2<NotificationHelper> notificationHelperProvider;
   private final Provider2<VCardRepository> vCardRepositoryProvider;
   private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
   /**
    * Its get() result is cast to TelephonyManager before use, so a value of another type fails
    * there with a ClassCastException.
    */
   private final TelephonyManagerProvider telephonyModule;
   /**
    * True when assertions are disabled for this class. In that case the constructor's null checks
    * are skipped, and a null module or provider surfaces only later, as a NullPointerException
    * inside get().
    */
   private static boolean assertionsDisabled = !CallControllerFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      TalkConfig talkConfig = this.talkConfigProvider.get();
      Scheduler scheduler = this.schedulerProvider.get();
      // AudioManagerProvider.get() is declared to return Object, hence the cast. It never returns
      // null, because it throws instead.
      AudioManager audioManager = (AudioManager)this.audioManagerProvider.get();
      AccountManager signInManager = this.signInManagerProvider.get();
      AccountService accountService = this.accountServiceProvider.get();
      CallStore callStore = this.callStoreProvider.get();
      MediaManager mediaManager = this.mediaManagerProvider.get();
      CallRecordStore callRecordStore = this.callRecordStoreProvider.get();
      ConversationRepository conversationRepository = this.conversationRepositoryProvider.get();
      ServiceFactory serviceFactory = this.serviceFactoryProvider.get();
      AppContextHolder securityManager = this.securityManagerProvider.get();
      ConnectionManager connectionManager = this.connectionManagerProvider.get();
      NotificationHelper notificationHelper = this.notificationHelperProvider.get();
      VCardRepository vCardRepository = this.vCardRepositoryProvider.get();
      VoiceServiceClient voiceServiceClient = this.voiceServiceClientProvider.get();
      TelephonyManager telephonyManager = (TelephonyManager)this.telephonyModule.get();
      // The application comes first, followed by the sixteen resolved values in exactly the order
      // they were fetched; CallManager's constructor parameters must stay in this order.
      CallManager callManager = new CallManager(appModule.app, talkConfig, scheduler, audioManager, signInManager, accountService, callStore, mediaManager, callRecordStore, conversationRepository, serviceFactory, securityManager, connectionManager, notificationHelper, vCardRepository, voiceServiceClient, telephonyManager);
      return callManager;
   }

   /**
    * Stores each argument in its matching field, checking in parameter order. The AssertionError
    * carries no message, so with assertions on only its stack trace shows which of the seventeen
    * arguments was null.
    */
   private CallControllerFactory(AppModule module, Provider2 talkConfigProvider, Provider2 schedulerProvider, AudioManagerProvider audioManagerProvider, Provider2 signInManagerProvider, Provider2 accountServiceProvider, Provider2 callStoreProvider, Provider2 mediaManagerProvider, Provider2 callRecordStoreProvider, Provider2 conversationRepositoryProvider, Provider2 serviceFactoryProvider, Provider2 securityManagerProvider, Provider2 connectionManagerProvider, Provider2 notificationHelperProvider, Provider2 vCardRepositoryProvider, Provider2 voiceServiceClientProvider, TelephonyManagerProvider telephonyModule) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
      if(!assertionsDisabled && audioManagerProvider == null) {
         throw new AssertionError();
      }
      this.audioManagerProvider = audioManagerProvider;
      if(!assertionsDisabled && signInManagerProvider == null) {
         throw new AssertionError();
      }
      this.signInManagerProvider = signInManagerProvider;
      if(!assertionsDisabled && accountServiceProvider == null) {
         throw new AssertionError();
      }
      this.accountServiceProvider = accountServiceProvider;
      if(!assertionsDisabled && callStoreProvider == null) {
         throw new AssertionError();
      }
      this.callStoreProvider = callStoreProvider;
      if(!assertionsDisabled && mediaManagerProvider == null) {
         throw new AssertionError();
      }
      this.mediaManagerProvider = mediaManagerProvider;
      if(!assertionsDisabled && callRecordStoreProvider == null) {
         throw new AssertionError();
      }
      this.callRecordStoreProvider = callRecordStoreProvider;
      if(!assertionsDisabled && conversationRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.conversationRepositoryProvider = conversationRepositoryProvider;
      if(!assertionsDisabled && serviceFactoryProvider == null) {
         throw new AssertionError();
      }
      this.serviceFactoryProvider = serviceFactoryProvider;
      if(!assertionsDisabled && securityManagerProvider == null) {
         throw new AssertionError();
      }
      this.securityManagerProvider = securityManagerProvider;
      if(!assertionsDisabled && connectionManagerProvider == null) {
         throw new AssertionError();
      }
      this.connectionManagerProvider = connectionManagerProvider;
      if(!assertionsDisabled && notificationHelperProvider == null) {
         throw new AssertionError();
      }
      this.notificationHelperProvider = notificationHelperProvider;
      if(!assertionsDisabled && vCardRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.vCardRepositoryProvider = vCardRepositoryProvider;
      if(!assertionsDisabled && voiceServiceClientProvider == null) {
         throw new AssertionError();
      }
      this.voiceServiceClientProvider = voiceServiceClientProvider;
      if(!assertionsDisabled && telephonyModule == null) {
         throw new AssertionError();
      }
      this.telephonyModule = telephonyModule;
   }

   /**
    * The only entry point for callers outside the class, because the constructor is private. It
    * adds no checks beyond the constructor's own.
    */
   public static CallControllerFactory create(AppModule module, Provider2 talkConfigProvider, Provider2 schedulerProvider, AudioManagerProvider audioManagerProvider, Provider2 signInManagerProvider, Provider2 accountServiceProvider, Provider2 callStoreProvider, Provider2 mediaManagerProvider, Provider2 callRecordStoreProvider, Provider2 conversationRepositoryProvider, Provider2 serviceFactoryProvider, Provider2 securityManagerProvider, Provider2 connectionManagerProvider, Provider2 notificationHelperProvider, Provider2 vCardRepositoryProvider, Provider2 voiceServiceClientProvider, TelephonyManagerProvider telephonyModule) {
      CallControllerFactory factory = new CallControllerFactory(module, talkConfigProvider, schedulerProvider, audioManagerProvider, signInManagerProvider, accountServiceProvider, callStoreProvider, mediaManagerProvider, callRecordStoreProvider, conversationRepositoryProvider, serviceFactoryProvider, securityManagerProvider, connectionManagerProvider, notificationHelperProvider, vCardRepositoryProvider, voiceServiceClientProvider, telephonyModule);
      return factory;
   }
}
