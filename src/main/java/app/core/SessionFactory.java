/*
 * Builds a ChatClient from the module's application and a TalkConfig resolved from a provider,
 * returning a new ChatClient on every get() call.
 */
package app.core;


public final class SessionFactory implements Provider2 {
   private final AppModule module;
   private final Provider2<TalkConfig> talkConfigProvider;
   private static boolean assertionsDisabled = !SessionFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      TalkConfig talkConfig = this.talkConfigProvider.get();
      ChatClient chatClient = new ChatClient(appModule.app, talkConfig);
      return chatClient;
   }

   /**
    * The two null checks run only with assertions enabled; with assertions off, a null fails later
    * in get().
    */
   private SessionFactory(AppModule module, Provider2 talkConfigProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
   }

   public static SessionFactory create(AppModule module, Provider2 talkConfigProvider) {
      SessionFactory factory = new SessionFactory(module, talkConfigProvider);
      return factory;
   }
}
