/*
 * Builds, through create, an injector for the list fragment nested in MainListActivity, checking
 * its nine arguments for null only when assertions are enabled. The assertion flag is set in a
 * static initializer at the end of the class, which still runs at class initialization, before any
 * constructor can read it. Eight arguments are Providers; the action-view one is a factory whose
 * result is cast.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.ontalk.ui.MainListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of MainListActivity.MainListFragment from nine dependencies. Each
 * injectMembers call does one get per field.
 */
public final class MainListActivityInjector
  implements MembersInjector<MainListActivity.MainListFragment>
{
  /**
   * Not initialized at its declaration; the static block assigns it from desiredAssertionStatus
   * during class initialization, so no constructor sees its default value.
   */
  private static boolean $assertionsDisabled;
  private final Provider<AppComponent> appComponentProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  /**
   * A factory rather than a Provider; injectMembers casts its get result to ActionViewResolver,
   * throwing ClassCastException if it yields another type.
   */
  private final ActionViewResolverFactory actionViewResolverDependency;
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;

  /**
   * Private, reached only through create; each argument is null-checked under assertions and then
   * stored, in parameter order.
   */
  private MainListActivityInjector(Provider<AppComponent> appComponentProvider, Provider<AccountManager> accountManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverDependency, Provider<ConversationRepository> conversationRepositoryProvider, Provider<VCardRepository> vCardRepositoryProvider) {
    // Skipped entirely when assertions are disabled, leaving a null argument to surface as a
    // NullPointerException on the first injectMembers call.
    if (!$assertionsDisabled && (appComponentProvider == null)) {
      throw new AssertionError();
    }
    this.appComponentProvider = appComponentProvider;
    if (!$assertionsDisabled && (accountManagerProvider == null)) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if (!$assertionsDisabled && (messageStoreProvider == null)) {
      throw new AssertionError();
    }
    this.messageStoreProvider = messageStoreProvider;
    if (!$assertionsDisabled && (mediaManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaManagerProvider = mediaManagerProvider;
    if (!$assertionsDisabled && (messageManagerProvider == null)) {
      throw new AssertionError();
    }
    this.messageManagerProvider = messageManagerProvider;
    if (!$assertionsDisabled && (mediaDownloadManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    if (!$assertionsDisabled && (actionViewResolverDependency == null)) {
      throw new AssertionError();
    }
    this.actionViewResolverDependency = actionViewResolverDependency;
    if (!$assertionsDisabled && (conversationRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    if (!$assertionsDisabled && (vCardRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.vCardRepositoryProvider = vCardRepositoryProvider;
  }

  /**
   * Static factory that forwards the nine arguments unchanged; each call yields a separate
   * injector.
   */
  public static MainListActivityInjector create(Provider<AppComponent> appComponentProvider, Provider<AccountManager> accountManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverDependency, Provider<ConversationRepository> conversationRepositoryProvider, Provider<VCardRepository> vCardRepositoryProvider) {
    return new MainListActivityInjector(appComponentProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverDependency, conversationRepositoryProvider, vCardRepositoryProvider);
  }

  @Override
  public final void injectMembers(MainListActivity.MainListFragment listMembers) {
    // Always enforced, independent of the assertion setting.
    if (listMembers == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    listMembers.talkConfig = this.appComponentProvider.get();
    listMembers.accountManager = this.accountManagerProvider.get();
    listMembers.messageStore = this.messageStoreProvider.get();
    listMembers.mediaManager = this.mediaManagerProvider.get();
    listMembers.messageManager = this.messageManagerProvider.get();
    listMembers.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
    listMembers.actionViewResolver = (ActionViewResolver)this.actionViewResolverDependency.get();
    // Pairing is positional, not by name: groupLoader takes the ConversationRepository and, on the
    // next line, groupManager takes the VCardRepository.
    listMembers.groupLoader = this.conversationRepositoryProvider.get();
    listMembers.groupManager = this.vCardRepositoryProvider.get();
  }

  static {
    // Runs once when the class initializes, before create can construct an instance.
    $assertionsDisabled = !MainListActivityInjector.class.desiredAssertionStatus();
  }
}
