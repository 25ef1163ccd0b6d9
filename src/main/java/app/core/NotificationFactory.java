/*
 * Builds a ChatMessageList from a message store, the module's application and eight more providers
 * covering configuration, media, vCards, scheduling, conversations, messages, conversation syncing
 * and accounts. create() forwards to the private constructor, which keeps each argument after a
 * null check that runs only with assertions enabled. Each get() resolves all nine providers in
 * field order and constructs a new ChatMessageList.
 */
package app.core;

import rx.Scheduler;

public final class NotificationFactory implements Provider2 {
   /**
    * True when assertions are disabled. The constructor's checks are then skipped, and a null
    * fails only when get() calls through it.
    */
   private static boolean assertionsDisabled = !NotificationFactory.class.desiredAssertionStatus();
   private final AppModule module;
   private final Provider2<MessageStore> messageStoreProvider;
   private final Provider2<TalkConfig> talkConfigProvider;
   private final Provider2<MediaManager> mediaManagerProvider;
   private final Provider2<VCardRepository> vCardRepositoryProvider;
   private final Provider2<Scheduler> schedulerProvider;
   private final Provider2<ConversationRepository> conversationRepositoryProvider;
   private final Provider2<MessageManager> messageManagerProvider;
   private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
   private final Provider2<AccountManager> signInManagerProvider;

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      MessageStore messageStore = this.messageStoreProvider.get();
      TalkConfig talkConfig = this.talkConfigProvider.get();
      MediaManager mediaManager = this.mediaManagerProvider.get();
      VCardRepository vCardRepository = this.vCardRepositoryProvider.get();
      Scheduler scheduler = this.schedulerProvider.get();
      ConversationRepository conversationRepository = this.conversationRepositoryProvider.get();
      MessageManager messageManager = this.messageManagerProvider.get();
      // If this provider is a ConversationFactory, this one lookup in turn resolves that factory's
      // eleven providers and builds a new ConversationSyncManager.
      ConversationSyncManager conversationSyncManager = this.conversationSyncManagerProvider.get();
      AccountManager signInManager = this.signInManagerProvider.get();
      // Unlike the other factories here, the message store comes before the application in this
      // argument list, matching ChatMessageList's constructor order.
      ChatMessageList chatMessageList = new ChatMessageList(messageStore, appModule.app, talkConfig, mediaManager, vCardRepository, scheduler, conversationRepository, messageManager, conversationSyncManager, signInManager);
      return chatMessageList;
   }

   /**
    * Checks and stores the ten arguments in order. With assertions enabled, the first null throws
    * an AssertionError with no message.
    */
   private NotificationFactory(AppModule module, Provider2 messageStoreProvider, Provider2 talkConfigProvider, Provider2 mediaManagerProvider, Provider2 vCardRepositoryProvider, Provider2 schedulerProvider, Provider2 conversationRepositoryProvider, Provider2 messageManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 signInManagerProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && messageStoreProvider == null) {
         throw new AssertionError();
      }
      this.messageStoreProvider = messageStoreProvider;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
      if(!assertionsDisabled && mediaManagerProvider == null) {
         throw new AssertionError();
      }
      this.mediaManagerProvider = mediaManagerProvider;
      if(!assertionsDisabled && vCardRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.vCardRepositoryProvider = vCardRepositoryProvider;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
      if(!assertionsDisabled && conversationRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.conversationRepositoryProvider = conversationRepositoryProvider;
      if(!assertionsDisabled && messageManagerProvider == null) {
         throw new AssertionError();
      }
      this.messageManagerProvider = messageManagerProvider;
      if(!assertionsDisabled && conversationSyncManagerProvider == null) {
         throw new AssertionError();
      }
      this.conversationSyncManagerProvider = conversationSyncManagerProvider;
      if(!assertionsDisabled && signInManagerProvider == null) {
         throw new AssertionError();
      }
      this.signInManagerProvider = signInManagerProvider;
   }

   /**
    * Public entry point, because the constructor is private; it passes the ten arguments through
    * unchanged.
    */
   public static NotificationFactory create(AppModule module, Provider2 messageStoreProvider, Provider2 talkConfigProvider, Provider2 mediaManagerProvider, Provider2 vCardRepositoryProvider, Provider2 schedulerProvider, Provider2 conversationRepositoryProvider, Provider2 messageManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 signInManagerProvider) {
      NotificationFactory factory = new NotificationFactory(module, messageStoreProvider, talkConfigProvider, mediaManagerProvider, vCardRepositoryProvider, schedulerProvider, conversationRepositoryProvider, messageManagerProvider, conversationSyncManagerProvider, signInManagerProvider);
      return factory;
   }
}
