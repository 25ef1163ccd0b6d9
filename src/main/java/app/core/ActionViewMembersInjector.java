/*
 * Fills nine fields of a ThemedPreferenceActivity from nine providers, one provider per field.
 * create wraps the private constructor, which stores each provider after a null check that runs
 * only when assertions are enabled. injectMembers casts the target, rejects null, then calls get()
 * on each provider once, in field order, and writes the result straight into the activity. The
 * providers are kept for the injector's lifetime, so each injectMembers call asks them again.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;

public final class ActionViewMembersInjector implements MembersInjector {
   /**
    * The field names do not follow the activity fields they feed: sessionProvider fills
    * talkConfig, contactProvider accountManager, settingsProvider messageStore, messageProvider
    * mediaManager, conversationProvider messageManager and mediaProvider mediaDownloadManager.
    */
   private final Provider2<TalkConfig> sessionProvider;
   private final Provider2<AccountManager> contactProvider;
   private final Provider2<MessageStore> settingsProvider;
   private final Provider2<MediaManager> messageProvider;
   private final Provider2<MessageManager> conversationProvider;
   private final Provider2<MediaDownloadManager> mediaProvider;
   /**
    * Typed as a factory rather than a Provider2, so injectMembers casts its get() result to
    * ActionViewResolver; a result of another type throws ClassCastException after the first six
    * fields are already set.
    */
   private final ActionViewResolverFactory actionViewResolverProvider;
   /**
    * eventBusProvider fills contactSearchService and presenterProvider fills repository.
    */
   private final Provider2<ConversationManager> eventBusProvider;
   private final Provider2<VCardRepository> presenterProvider;
   /**
    * True when assertions are off for this class; the constructor's null checks are then skipped,
    * so a null provider is stored and fails only when injectMembers calls get() on it.
    */
   private static boolean assertionsDisabled = !ActionViewMembersInjector.class.desiredAssertionStatus();

   @Override
   public final void injectMembers(Object target) {
      // The cast runs before the null check; casting null succeeds, so null reaches the
      // NullPointerException below, while a non-null object of another class throws
      // ClassCastException here instead.
      ThemedPreferenceActivity activity = (ThemedPreferenceActivity)target;
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Fields are set one at a time with no rollback, so an exception from any get() leaves
         // the earlier fields assigned and the later ones untouched.
         activity.talkConfig = this.sessionProvider.get();
         activity.accountManager = this.contactProvider.get();
         activity.messageStore = this.settingsProvider.get();
         activity.mediaManager = this.messageProvider.get();
         activity.messageManager = this.conversationProvider.get();
         activity.mediaDownloadManager = this.mediaProvider.get();
         activity.actionViewResolver = (ActionViewResolver)this.actionViewResolverProvider.get();
         activity.contactSearchService = this.eventBusProvider.get();
         activity.repository = this.presenterProvider.get();
      }
   }

   private ActionViewMembersInjector(Provider2<TalkConfig> sessionProvider, Provider2<AccountManager> contactProvider, Provider2<MessageStore> settingsProvider, Provider2<MediaManager> messageProvider, Provider2<MessageManager> conversationProvider, Provider2<MediaDownloadManager> mediaProvider, ActionViewResolverFactory actionViewResolverProvider, Provider2<ConversationManager> eventBusProvider, Provider2<VCardRepository> presenterProvider) {
      // Each check throws AssertionError only with assertions enabled; the nesting assigns fields
      // in parameter order and stops at the first null argument.
      if(!assertionsDisabled && sessionProvider == null) {
         throw new AssertionError();
      } else {
         this.sessionProvider = sessionProvider;
         if(!assertionsDisabled && contactProvider == null) {
            throw new AssertionError();
         } else {
            this.contactProvider = contactProvider;
            if(!assertionsDisabled && settingsProvider == null) {
               throw new AssertionError();
            } else {
               this.settingsProvider = settingsProvider;
               if(!assertionsDisabled && messageProvider == null) {
                  throw new AssertionError();
               } else {
                  this.messageProvider = messageProvider;
                  if(!assertionsDisabled && conversationProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.conversationProvider = conversationProvider;
                     if(!assertionsDisabled && mediaProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.mediaProvider = mediaProvider;
                        if(!assertionsDisabled && actionViewResolverProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.actionViewResolverProvider = actionViewResolverProvider;
                           if(!assertionsDisabled && eventBusProvider == null) {
                              throw new AssertionError();
                           } else {
                              this.eventBusProvider = eventBusProvider;
                              if(!assertionsDisabled && presenterProvider == null) {
                                 throw new AssertionError();
                              } else {
                                 this.presenterProvider = presenterProvider;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Arguments are positional and must follow the constructor's order; swapping two Provider2
    * arguments of different element types fails to compile, but the parameter names play no part.
    */
   public static ActionViewMembersInjector create(Provider2<TalkConfig> sessionProvider, Provider2<AccountManager> contactProvider, Provider2<MessageStore> settingsProvider, Provider2<MediaManager> messageProvider, Provider2<MessageManager> conversationProvider, Provider2<MediaDownloadManager> mediaProvider, ActionViewResolverFactory actionViewResolverProvider, Provider2<ConversationManager> eventBusProvider, Provider2<VCardRepository> presenterProvider) {
      return new ActionViewMembersInjector(sessionProvider, contactProvider, settingsProvider, messageProvider, conversationProvider, mediaProvider, actionViewResolverProvider, eventBusProvider, presenterProvider);
   }
}
