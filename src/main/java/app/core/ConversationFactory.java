/*
 * Builds a ConversationSyncManager from the module's application and eleven providers covering
 * conversations, contacts, accounts, vCards, configuration, notifications and message syncing.
 * create() forwards to the private constructor, which stores each provider after a null check that
 * runs only with assertions enabled. Every get() call resolves all eleven providers in field order
 * and hands the results, after the application, to a new ConversationSyncManager.
 */
package app.core;


public final class ConversationFactory implements Provider2 {
   private final AppModule module;
   private final Provider2<ConversationRepository> conversationRepositoryProvider;
   private final Provider2<ContactManager> contactManagerProvider;
   private final Provider2<AccountManager> signInManagerProvider;
   private final Provider2<ConversationManager> conversationManagerProvider;
   private final Provider2<Booking> groupManagerProvider;
   private final Provider2<VCardRepository> vCardRepositoryProvider;
   private final Provider2<TalkConfig> talkConfigProvider;
   private final Provider2<NotificationHelper> notificationHelperProvider;
   private final Provider2<MessageSyncer> messageSyncerProvider;
   private final Provider2<StarSyncManager> starSyncManagerProvider;
   private final Provider2<MessageManager> messageManagerProvider;
   /**
    * True when assertions are disabled. That skips every constructor null check, so a missing
    * provider only shows up as a NullPointerException in get().
    */
   private static boolean assertionsDisabled = !ConversationFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      ConversationRepository conversationRepository = this.conversationRepositoryProvider.get();
      ContactManager contactManager = this.contactManagerProvider.get();
      AccountManager signInManager = this.signInManagerProvider.get();
      // If this provider is a MessengerFactory, this single lookup runs that factory's eleven
      // provider lookups and builds a new ConversationManager.
      ConversationManager conversationManager = this.conversationManagerProvider.get();
      Booking groupManager = this.groupManagerProvider.get();
      VCardRepository vCardRepository = this.vCardRepositoryProvider.get();
      // The provider is typed for TalkConfig, but its value is cast to AppComponent before being
      // passed on. A value that is not an AppComponent throws a ClassCastException here.
      AppComponent talkConfig = (AppComponent) this.talkConfigProvider.get();
      NotificationHelper notificationHelper = this.notificationHelperProvider.get();
      MessageSyncer messageSyncer = this.messageSyncerProvider.get();
      StarSyncManager starSyncManager = this.starSyncManagerProvider.get();
      MessageManager messageManager = this.messageManagerProvider.get();
      // Arguments start with the application and then follow the lookup order above; the
      // constructor's parameter order must stay in step with this list.
      ConversationSyncManager conversationSyncManager = new ConversationSyncManager(appModule.app, conversationRepository, contactManager, signInManager, conversationManager, groupManager, vCardRepository, talkConfig, notificationHelper, messageSyncer, starSyncManager, messageManager);
      return conversationSyncManager;
   }

   /**
    * Null checks happen in parameter order and the AssertionError has no message, so only its
    * stack trace shows which argument was null.
    */
   private ConversationFactory(AppModule module, Provider2 conversationRepositoryProvider, Provider2 contactManagerProvider, Provider2 signInManagerProvider, Provider2 conversationManagerProvider, Provider2 groupManagerProvider, Provider2 vCardRepositoryProvider, Provider2 talkConfigProvider, Provider2 notificationHelperProvider, Provider2 messageSyncerProvider, Provider2 starSyncManagerProvider, Provider2 messageManagerProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && conversationRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.conversationRepositoryProvider = conversationRepositoryProvider;
      if(!assertionsDisabled && contactManagerProvider == null) {
         throw new AssertionError();
      }
      this.contactManagerProvider = contactManagerProvider;
      if(!assertionsDisabled && signInManagerProvider == null) {
         throw new AssertionError();
      }
      this.signInManagerProvider = signInManagerProvider;
      if(!assertionsDisabled && conversationManagerProvider == null) {
         throw new AssertionError();
      }
      this.conversationManagerProvider = conversationManagerProvider;
      if(!assertionsDisabled && groupManagerProvider == null) {
         throw new AssertionError();
      }
      this.groupManagerProvider = groupManagerProvider;
      if(!assertionsDisabled && vCardRepositoryProvider == null) {
         throw new AssertionError();
      }
      this.vCardRepositoryProvider = vCardRepositoryProvider;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
      if(!assertionsDisabled && notificationHelperProvider == null) {
         throw new AssertionError();
      }
      this.notificationHelperProvider = notificationHelperProvider;
      if(!assertionsDisabled && messageSyncerProvider == null) {
         throw new AssertionError();
      }
      this.messageSyncerProvider = messageSyncerProvider;
      if(!assertionsDisabled && starSyncManagerProvider == null) {
         throw new AssertionError();
      }
      this.starSyncManagerProvider = starSyncManagerProvider;
      if(!assertionsDisabled && messageManagerProvider == null) {
         throw new AssertionError();
      }
      this.messageManagerProvider = messageManagerProvider;
   }

   /**
    * The public way to build this factory, since the constructor is private. It does no work
    * beyond forwarding its twelve arguments.
    */
   public static ConversationFactory create(AppModule module, Provider2 conversationRepositoryProvider, Provider2 contactManagerProvider, Provider2 signInManagerProvider, Provider2 conversationManagerProvider, Provider2 groupManagerProvider, Provider2 vCardRepositoryProvider, Provider2 talkConfigProvider, Provider2 notificationHelperProvider, Provider2 messageSyncerProvider, Provider2 starSyncManagerProvider, Provider2 messageManagerProvider) {
      ConversationFactory factory = new ConversationFactory(module, conversationRepositoryProvider, contactManagerProvider, signInManagerProvider, conversationManagerProvider, groupManagerProvider, vCardRepositoryProvider, talkConfigProvider, notificationHelperProvider, messageSyncerProvider, starSyncManagerProvider, messageManagerProvider);
      return factory;
   }
}
