/*
 * Fills nine dependency fields of the step-one activity's AllContactsFragment. Eight come from
 * Provider2 instances and one from an ActionViewResolverFactory, each read through get() once per
 * field on each injectMembers call. Instances come only from create, which passes its nine
 * arguments unchanged to the private constructor.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep1Activity;

public final class GroupStep1MembersInjector implements MembersInjector<CreateNewGroupStep1Activity.AllContactsFragment> {
  private final Provider2<TalkConfig> sessionProvider;

  private final Provider2<AccountManager> userProvider;

  /**
   * Holds a MessageStore, unrelated to sessionProvider's TalkConfig despite the similar name.
   */
  private final Provider2<MessageStore> sessionProvider2;

  private final Provider2<MediaManager> contactProvider;

  private final Provider2<MessageManager> groupProvider;

  private final Provider2<MediaDownloadManager> chatProvider;

  /**
   * A factory rather than a Provider2, read through get() the same way.
   */
  private final ActionViewResolverFactory actionViewResolver;

  /**
   * Yields ConversationManager, which fills the fragment's contactSearchService field.
   */
  private final Provider2<ConversationManager> draftProvider;

  /**
   * Yields VCardRepository, which fills the fragment's repository field.
   */
  private final Provider2<VCardRepository> activityProvider;

  @Override
  public final void injectMembers(CreateNewGroupStep1Activity.AllContactsFragment instance) {
    // Null is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in order, so a get() that throws leaves the earlier fields set and the later
    // ones unset.
    instance.talkConfig = sessionProvider.get();
    instance.accountManager = userProvider.get();
    instance.messageStore = sessionProvider2.get();
    instance.mediaManager = contactProvider.get();
    instance.messageManager = groupProvider.get();
    instance.mediaDownloadManager = chatProvider.get();
    instance.actionViewResolver = actionViewResolver.get();
    instance.contactSearchService = draftProvider.get();
    instance.repository = activityProvider.get();
  }

  private GroupStep1MembersInjector(
      Provider2<TalkConfig> sessionProvider,
      Provider2<AccountManager> userProvider,
      Provider2<MessageStore> sessionProvider2,
      Provider2<MediaManager> contactProvider,
      Provider2<MessageManager> groupProvider,
      Provider2<MediaDownloadManager> chatProvider,
      ActionViewResolverFactory actionViewResolver,
      Provider2<ConversationManager> draftProvider,
      Provider2<VCardRepository> activityProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise a null argument fails
    // later at its get() call.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert userProvider != null;
    this.userProvider = userProvider;  
    assert sessionProvider2 != null;
    this.sessionProvider2 = sessionProvider2;  
    assert contactProvider != null;
    this.contactProvider = contactProvider;  
    assert groupProvider != null;
    this.groupProvider = groupProvider;  
    assert chatProvider != null;
    this.chatProvider = chatProvider;  
    assert actionViewResolver != null;
    this.actionViewResolver = actionViewResolver;  
    assert draftProvider != null;
    this.draftProvider = draftProvider;  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static GroupStep1MembersInjector create(
      Provider2<TalkConfig> sessionProvider,
      Provider2<AccountManager> userProvider,
      Provider2<MessageStore> sessionProvider2,
      Provider2<MediaManager> contactProvider,
      Provider2<MessageManager> groupProvider,
      Provider2<MediaDownloadManager> chatProvider,
      ActionViewResolverFactory actionViewResolver,
      Provider2<ConversationManager> draftProvider,
      Provider2<VCardRepository> activityProvider) {  
    // The nine parameters have distinct types, so a swap in this call fails to compile.
    return new GroupStep1MembersInjector(
        sessionProvider, userProvider, sessionProvider2, contactProvider, groupProvider, chatProvider, actionViewResolver, draftProvider, activityProvider);
  }
}
