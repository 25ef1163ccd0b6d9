package app.core;


/**
 * Provider of AppStateManager. Each get() builds a new one from the application and a TalkConfig
 * and MessageManager fetched at that moment.
 */
public final class MediaFactory implements Provider2 {
   private static boolean assertionsDisabled = !MediaFactory.class.desiredAssertionStatus();
   private final AppModule module;
   private final Provider2<TalkConfig> talkConfigProvider;
   private final Provider2<MessageManager> messageManagerProvider;

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      TalkConfig talkConfig = this.talkConfigProvider.get();
      MessageManager messageManager = this.messageManagerProvider.get();
      AppStateManager appStateManager = new AppStateManager(appModule.app, talkConfig, messageManager);
      return appStateManager;
   }

   /**
    * Null arguments are caught here only when assertions are enabled.
    */
   private MediaFactory(AppModule module, Provider2 talkConfigProvider, Provider2 messageManagerProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
      if(!assertionsDisabled && messageManagerProvider == null) {
         throw new AssertionError();
      }
      this.messageManagerProvider = messageManagerProvider;
   }

   public static MediaFactory create(AppModule module, Provider2 talkConfigProvider, Provider2 messageManagerProvider) {
      MediaFactory factory = new MediaFactory(module, talkConfigProvider, messageManagerProvider);
      return factory;
   }
}
