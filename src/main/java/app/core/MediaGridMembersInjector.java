/*
 * Fills the injectable fields of a MediaGridActivity.MediaGridFragment from seven providers.
 * create builds the injector, and the constructor checks each provider for null when assertions
 * are enabled. ˋ copies one value from each stored provider into the fragment, asking again on
 * every call, so one injector can serve many fragments. The argument order of create decides which
 * provider feeds which field.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.ontalk.ui.media.MediaGridActivity;

import app.core.anf;
import app.core.kv;

public final class MediaGridMembersInjector implements anf {
   /**
    * True when assertions are off for this class. In that case the constructor checks never throw
    * and a null provider is stored as is.
    */
   private static boolean assertionsDisabled = !MediaGridMembersInjector.class.desiredAssertionStatus();
   private final kv<AppComponent> sessionProvider;
   private final kv<MediaManager> mediaCacheProvider;
   private final kv<AccountManager> preferencesProvider;
   private final kv<MediaDownloadManager> threadPoolProvider;
   private final kv<MessageStore> accountProvider;
   private final kv<MessageManager> eventBusProvider;
   private final ActionViewResolverFactory actionViewResolverProvider;

   /**
    * Parameters are raw kv, so a provider of any element type is accepted. Position decides the
    * field: for example, the fourth argument becomes mediaCacheProvider.
    */
   private MediaGridMembersInjector(
           kv sessionProvider,
           kv preferencesProvider,
           kv accountProvider,
           kv mediaCacheProvider,
           kv eventBusProvider,
           kv threadPoolProvider,
           ActionViewResolverFactory actionViewResolverProvider
   ) {
      if (!assertionsDisabled && sessionProvider == null) {
         throw new AssertionError();
      } else {
         this.sessionProvider = sessionProvider;
         if (!assertionsDisabled && preferencesProvider == null) {
            throw new AssertionError();
         } else {
            this.preferencesProvider = preferencesProvider;
            if (!assertionsDisabled && accountProvider == null) {
               throw new AssertionError();
            } else {
               this.accountProvider = accountProvider;
               if (!assertionsDisabled && mediaCacheProvider == null) {
                  throw new AssertionError();
               } else {
                  this.mediaCacheProvider = mediaCacheProvider;
                  if (!assertionsDisabled && eventBusProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.eventBusProvider = eventBusProvider;
                     if (!assertionsDisabled && threadPoolProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.threadPoolProvider = threadPoolProvider;
                        if (!assertionsDisabled && actionViewResolverProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.actionViewResolverProvider = actionViewResolverProvider;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   public static MediaGridMembersInjector create(
           kv sessionProvider,
           kv preferencesProvider,
           kv accountProvider,
           kv mediaCacheProvider,
           kv eventBusProvider,
           kv threadPoolProvider,
           ActionViewResolverFactory actionViewResolverProvider
   ) {
      // Forwards the arguments in unchanged order, so callers must follow the constructor's
      // parameter order.
      return new MediaGridMembersInjector(sessionProvider, preferencesProvider, accountProvider, mediaCacheProvider, eventBusProvider, threadPoolProvider, actionViewResolverProvider);
   }

   @Override
   public final void ˋ(Object instance) {
      MediaGridActivity.MediaGridFragment fragment = (MediaGridActivity.MediaGridFragment)instance;
      // The cast runs before the null check, so a non-fragment object throws ClassCastException
      // while null reaches this explicit NullPointerException.
      if (fragment == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Field names do not follow their targets. sessionProvider fills talkConfig,
         // preferencesProvider fills accountManager, accountProvider fills messageStore,
         // mediaCacheProvider fills mediaManager, eventBusProvider fills messageManager and
         // threadPoolProvider fills mediaDownloadManager.
         fragment.talkConfig = this.sessionProvider.ॱ();
         fragment.accountManager = this.preferencesProvider.ॱ();
         fragment.messageStore = this.accountProvider.ॱ();
         fragment.mediaManager = this.mediaCacheProvider.ॱ();
         fragment.messageManager = this.eventBusProvider.ॱ();
         fragment.mediaDownloadManager = this.threadPoolProvider.ॱ();
         // ActionViewResolverFactory is not a kv, so its value comes from get() and needs a cast
         // to ActionViewResolver.
         fragment.actionViewResolver = (ActionViewResolver)this.actionViewResolverProvider.get();
      }
   }
}
