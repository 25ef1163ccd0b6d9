/*
 * Builds a CallStore from the module's application, a scheduler, a media manager and a call record
 * store. create() passes its arguments to the private constructor, which stores them after null
 * checks that run only with assertions enabled. Each get() call resolves the three providers and
 * returns a new CallStore.
 */
package app.core;

import rx.Scheduler;

public final class ContactStoreFactory implements Provider2 {
   private final AppModule module;
   private final Provider2<Scheduler> schedulerProvider;
   private final Provider2<MediaManager> mediaManagerProvider;
   private final Provider2<CallRecordStore> callRecordStoreProvider;
   private static boolean assertionsDisabled = !ContactStoreFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      Scheduler scheduler = this.schedulerProvider.get();
      MediaManager mediaManager = this.mediaManagerProvider.get();
      CallRecordStore callRecordStore = this.callRecordStoreProvider.get();
      CallStore callStore = new CallStore(appModule.app, scheduler, mediaManager, callRecordStore);
      return callStore;
   }

   /**
    * With assertions enabled, the first null argument raises an AssertionError with no message.
    * With assertions disabled, a null is stored and fails later in get().
    */
   private ContactStoreFactory(AppModule module, Provider2 schedulerProvider, Provider2 mediaManagerProvider, Provider2 callRecordStoreProvider) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
      if(!assertionsDisabled && schedulerProvider == null) {
         throw new AssertionError();
      }
      this.schedulerProvider = schedulerProvider;
      if(!assertionsDisabled && mediaManagerProvider == null) {
         throw new AssertionError();
      }
      this.mediaManagerProvider = mediaManagerProvider;
      if(!assertionsDisabled && callRecordStoreProvider == null) {
         throw new AssertionError();
      }
      this.callRecordStoreProvider = callRecordStoreProvider;
   }

   public static ContactStoreFactory create(AppModule module, Provider2 schedulerProvider, Provider2 mediaManagerProvider, Provider2 callRecordStoreProvider) {
      ContactStoreFactory factory = new ContactStoreFactory(module, schedulerProvider, mediaManagerProvider, callRecordStoreProvider);
      return factory;
   }
}
