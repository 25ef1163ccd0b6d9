/*
 * Builds a ConversationManager from the module's application and eleven providers, among them a
 * conversation repository, media manager, message store, call store, scheduler and account
 * manager. create() forwards its twelve arguments to the private constructor, which keeps each one
 * after a null check that runs only with assertions enabled. Every get() call resolves all eleven
 * providers in field order and constructs a fresh ConversationManager from them.
 */
package app.core;

import rx.Scheduler;

public final class MessengerFactory implements Provider2 {
   private final AppModule module;
   private final Provider2<ConversationRepository> conversationRepositoryProvider;
   private final Provider2<MediaManager> mediaManagerProvider;
   private final Provider2<MessageStore> messageStoreProvider;
   private final Provider2<CallStore> callStoreProvider;
   private final Provider2<NotificationHelper> notificationHelperProvider;
   /**
    * Typed for Booking; its value becomes ConversationManager's seventh constructor argument.
    */
   private final Provider2<Booking> groupManagerProvider;
   private final Provider2<Scheduler> schedulerProvider;
   private final Provider2<ContactManager> contactManagerProvider;
   private final Provider2<VCardRepository> vCardRepositoryProvider;
   private final Provider2<TalkConfig> talkConfigProvider;
   private final Provider2<AccountManager> signInManagerProvider;
   /**
    * True when assertions are disabled. A null module or provider then passes the constructor and
    * surfaces as a NullPointerException the first time get() uses it.
    */
   private static boolean assertionsDisabled = !MessengerFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      ConversationRepository conversationRepository = this.conversationRepositoryProvider.get();
      MediaManager mediaManager = this.mediaManagerProvider.get();
      MessageStore messageStore = this.messageStoreProvider.get();
      // The CallStore comes from a provider. ContactStoreFactory in this package is one source of
      // that type, building it from a scheduler, a media manager and a call record store.
      CallStore callStore = this.callStoreProvider.get();
      NotificationHelper notificationHelper = this.notificationHelperProvider.get();
      Booking groupManager = this.groupManagerProvider.get();
      Scheduler scheduler = this.schedulerProvider.get();
      ContactManager contactManager = this.contactManagerProvider.get();
      VCardRepository vCardRepository = this.vCardRepositoryProvider.get();
      TalkConfig talkConfig = this.talkConfigProvider.get();
      AccountManager signInManager = this.signInManagerProvider.get();
      // The application leads, followed by the values in the same order they were fetched; this
      // list must match ConversationManager's constructor parameters.
      ConversationManager conversationManager = new ConversationManager(appModule.app, conversationRepository, mediaManager, messageStore, callStore, notificationHelper, groupManager, scheduler, contactManager, vCardRepository, talkConfig, signInManager);
      return conversationManager;
   }

   /**
    * Each argument is null-checked and stored in turn. With assertions enabled, the first null
    * argument throws an AssertionError with no message and no factory is created.
    */
   private MessengerFactory(AppModule module, Provider2 conversationRepositoryProvider, Provider2 mediaManagerProvider, Provider2 messageStoreProvider, Provider2 callStoreProvider, Provider2 notificationHelperProvider, Provider2 groupManagerProvider, Provider2 schedulerProvider, Provider2 contactManagerProvider, Provider2 vCardRepositoryProvider, Provider2 talkConfigProvider, Provider2 signInManagerProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && conversationRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.conversationRepositoryProvider = conversationRepositoryProvider;
      if(!assertionsDisabled && mediaManagerProvider == null) {
         throw new AssertionError();
      }
      this.mediaManagerProvider = mediaManagerProvider;
      if(!assertionsDisabled && messageStoreProvider == null) {
         throw new AssertionError();
      }
      this.messageStoreProvider = messageStoreProvider;
      if(!assertionsDisabled && callStoreProvider == null) {
         throw new AssertionError();
      }
      this.callStoreProvider = callStoreProvider;
      if(!assertionsDisabled && notificationHelperProvider == null) {
         throw new AssertionError();
      }
      this.notificationHelperProvider = notificationHelperProvider;
      if(!assertionsDisabled && groupManagerProvider == null) {
         throw new AssertionError();
      }
      this.groupManagerProvider = groupManagerProvider;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
      if(!assertionsDisabled && contactManagerProvider == null) {
         throw new AssertionError();
      }
      this.contactManagerProvider = contactManagerProvider;
      if(!assertionsDisabled && vCardRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.vCardRepositoryProvider = vCardRepositoryProvider;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
      if(!assertionsDisabled && signInManagerProvider == null) {
         throw new AssertionError();
      }
      this.signInManagerProvider = signInManagerProvider;
   }

   /**
    * The only public way to obtain the factory, because the constructor is private. It forwards
    * all twelve arguments without checks of its own.
    */
   public static MessengerFactory create(AppModule module, Provider2 conversationRepositoryProvider, Provider2 mediaManagerProvider, Provider2 messageStoreProvider, Provider2 callStoreProvider, Provider2 notificationHelperProvider, Provider2 groupManagerProvider, Provider2 schedulerProvider, Provider2 contactManagerProvider, Provider2 vCardRepositoryProvider, Provider2 talkConfigProvider, Provider2 signInManagerProvider) {
      MessengerFactory factory = new MessengerFactory(module, conversationRepositoryProvider, mediaManagerProvider, messageStoreProvider, callStoreProvider, notificationHelperProvider, groupManagerProvider, schedulerProvider, contactManagerProvider, vCardRepositoryProvider, talkConfigProvider, signInManagerProvider);
      return factory;
   }
}
