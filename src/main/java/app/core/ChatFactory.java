/*
 * Builds a CallStateManager from the module's application and five providers: a call manager, a
 * vCard repository, a voice service client, a message store and a scheduler. create() hands its
 * arguments to the private constructor, which keeps them after null checks that run only with
 * assertions enabled. Every get() call resolves the five providers afresh before constructing a
 * new instance.
 */
package app.core;

import rx.Scheduler;

public final class ChatFactory implements Provider2 {
   private final AppModule module;
   private final Provider2<CallManager> callManagerProvider;
   private final Provider2<VCardRepository> vCardRepositoryProvider;
   private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
   private final Provider2<MessageStore> messageStoreProvider;
   private final Provider2<Scheduler> schedulerProvider;
   /**
    * True when assertions are off for this class. In that case a null argument is accepted and
    * fails only once get() dereferences it.
    */
   private static boolean assertionsDisabled = !ChatFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      CallManager callManager = this.callManagerProvider.get();
      VCardRepository vCardRepository = this.vCardRepositoryProvider.get();
      VoiceServiceClient voiceServiceClient = this.voiceServiceClientProvider.get();
      MessageStore messageStore = this.messageStoreProvider.get();
      Scheduler scheduler = this.schedulerProvider.get();
      CallStateManager callStateManager = new CallStateManager(appModule.app, callManager, vCardRepository, voiceServiceClient, messageStore, scheduler);
      return callStateManager;
   }

   /**
    * Each check throws AssertionError only when assertions are enabled. The first null argument in
    * parameter order is the one that stops construction.
    */
   private ChatFactory(AppModule module, Provider2 callManagerProvider, Provider2 vCardRepositoryProvider, Provider2 voiceServiceClientProvider, Provider2 messageStoreProvider, Provider2 schedulerProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && callManagerProvider == null) {
         throw new AssertionError();
      }
      this.callManagerProvider = callManagerProvider;
      if(!assertionsDisabled && vCardRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.vCardRepositoryProvider = vCardRepositoryProvider;
      if(!assertionsDisabled && voiceServiceClientProvider == null) {
         throw new AssertionError();
      }
      this.voiceServiceClientProvider = voiceServiceClientProvider;
      if(!assertionsDisabled && messageStoreProvider == null) {
         throw new AssertionError();
      }
      this.messageStoreProvider = messageStoreProvider;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
   }

   public static ChatFactory create(AppModule module, Provider2 callManagerProvider, Provider2 vCardRepositoryProvider, Provider2 voiceServiceClientProvider, Provider2 messageStoreProvider, Provider2 schedulerProvider) {
      ChatFactory factory = new ChatFactory(module, callManagerProvider, vCardRepositoryProvider, voiceServiceClientProvider, messageStoreProvider, schedulerProvider);
      return factory;
   }
}
