/*
 * Builds a ConversationRepository from the module's application and a scheduler. Each get() call
 * resolves the scheduler provider and creates a new repository.
 */
package app.core;

import rx.Scheduler;

public final class SettingsFactory implements Provider2 {
   private static boolean assertionsDisabled = !SettingsFactory.class.desiredAssertionStatus();
   private final AppModule module;
   private final Provider2<Scheduler> schedulerProvider;

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      Scheduler scheduler = this.schedulerProvider.get();
      ConversationRepository conversationRepository = new ConversationRepository(appModule.app, scheduler);
      return conversationRepository;
   }

   /**
    * With assertions enabled, a null module or scheduler provider throws an AssertionError with no
    * message. Otherwise the null is stored and get() fails on it.
    */
   private SettingsFactory(AppModule module, Provider2 schedulerProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
   }

   public static SettingsFactory create(AppModule module, Provider2 schedulerProvider) {
      SettingsFactory factory = new SettingsFactory(module, schedulerProvider);
      return factory;
   }
}
