/*
 * Supplies the Android AudioManager by looking up the audio system service on the module's
 * application each time get() is called. If that lookup yields null, it throws a
 * NullPointerException instead of returning null.
 */
package app.core;

import android.media.AudioManager;

public final class AudioManagerProvider implements Provider2 {
   private final AppModule module;
   private static boolean assertionsDisabled = !AudioManagerProvider.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      AudioManager audioManager = (AudioManager)this.module.app.getSystemService("audio");
      if(audioManager == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return (AudioManager)audioManager;
      }
   }

   /**
    * Instances come only from create(). The null check on module runs only when assertions are
    * enabled for this class.
    */
   private AudioManagerProvider(AppModule module) {
      if(!assertionsDisabled && module == null) {
         throw new AssertionError();
      }
      this.module = module;
   }

   public static AudioManagerProvider create(AppModule module) {
      AudioManagerProvider provider = new AudioManagerProvider(module);
      return provider;
   }
}
