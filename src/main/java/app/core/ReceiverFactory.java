/*
 * Builds a VCardRepository from the module's application, a scheduler and a TalkConfig, creating a
 * new repository each time get() is called.
 */
package app.core;

import rx.Scheduler;

public final class ReceiverFactory implements Provider2 {
   private final AppModule module;
   private final Provider2<Scheduler> schedulerProvider;
   private final Provider2<TalkConfig> talkConfigProvider;
   private static boolean assertionsDisabled = !ReceiverFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      Scheduler scheduler = this.schedulerProvider.get();
      TalkConfig talkConfig = this.talkConfigProvider.get();
      VCardRepository vCardRepository = new VCardRepository(appModule.app, scheduler, talkConfig);
      return vCardRepository;
   }

   /**
    * Null checks run only with assertions enabled; otherwise a null module or provider is stored
    * and fails inside get().
    */
   private ReceiverFactory(AppModule module, Provider2 schedulerProvider, Provider2 talkConfigProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
      if(!assertionsDisabled && talkConfigProvider == null) {
         throw new AssertionError();
      }
      this.talkConfigProvider = talkConfigProvider;
   }

   public static ReceiverFactory create(AppModule module, Provider2 schedulerProvider, Provider2 talkConfigProvider) {
      ReceiverFactory factory = new ReceiverFactory(module, schedulerProvider, talkConfigProvider);
      return factory;
   }
}
