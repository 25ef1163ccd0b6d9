/*
 * Creates a new TalkConfig from the module's application on each get() call, with no other
 * dependencies.
 */
package app.core;


public final class ContactsFactory implements Provider2 {
   private final AppModule module;
   private static boolean assertionsDisabled = !ContactsFactory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AppModule appModule = this.module;
      TalkConfig talkConfig = new TalkConfig(appModule.app);
      return talkConfig;
   }

   /**
    * The null check on module runs only when assertions are enabled; otherwise a null module fails
    * in get().
    */
   private ContactsFactory(AppModule module) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
   }

   public static ContactsFactory create(AppModule module) {
      ContactsFactory factory = new ContactsFactory(module);
      return factory;
   }
}
