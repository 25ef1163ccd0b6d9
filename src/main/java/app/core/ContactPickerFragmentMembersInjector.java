/*
 * Fills the ten dependency fields of NominateGroupAdminActivity.ContactPickerFragment. Nine of the
 * sources are Providers and one is an ActionViewResolverFactory. The static create method builds
 * the injector through the private constructor, which stores the sources. Each injectMembers call
 * casts the target and asks every source once for a value, writing the results in the order shown.
 * Beyond the six core service fields, it sets an action view resolver, a contact search service, a
 * repository and a conversation manager.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity;
import javax.inject.Provider;

public final class ContactPickerFragmentMembersInjector implements MembersInjector {

  private final Provider<TalkConfig> talkConfigProvider;
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  /**
   * This source is held as its concrete factory type rather than as a Provider, and its get result
   * is cast to ActionViewResolver during injection.
   */
  private final ActionViewResolverFactory actionViewResolverFactory;
  private final Provider<ConversationManager> conversationManagerProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  @Override
  public final void injectMembers(Object instance) {

    // Casting null would succeed, so this check is what makes a null target fail immediately with
    // a clear message instead of at the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // A target of any other type throws ClassCastException here, before a single field is touched.
    NominateGroupAdminActivity.ContactPickerFragment fragment = (NominateGroupAdminActivity.ContactPickerFragment) instance;
    fragment.talkConfig = talkConfigProvider.get();
    fragment.accountManager = signInManagerProvider.get();
    fragment.messageStore = messageStoreProvider.get();
    fragment.mediaManager = mediaManagerProvider.get();
    fragment.messageManager = messageManagerProvider.get();
    fragment.mediaDownloadManager = mediaDownloadManagerProvider.get();
    // A factory result of another type throws ClassCastException at this cast, and the six fields
    // above stay written.
    fragment.actionViewResolver = (ActionViewResolver) actionViewResolverFactory.get();
    // The ConversationManager provider feeds the field named contactSearchService, and the next
    // line stores the VCardRepository provider's value in repository. Field names and provider
    // names differ here, so pair them by type.
    fragment.contactSearchService = conversationManagerProvider.get();
    fragment.repository = vCardRepositoryProvider.get();
    // What GroupPresenterInjector.injectSecondaryProvider does for the conversation info fragment.
    ((ConversationInfoFragment) fragment).conversationManager = conversationRepositoryProvider.get();

  }

  private ContactPickerFragmentMembersInjector(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverFactory, Provider<ConversationManager> conversationManagerProvider, Provider<VCardRepository> vCardRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider) {

    // These checks only run with assertions enabled. With assertions off, a null source is stored
    // and surfaces as a NullPointerException when injectMembers calls get on it.
    assert talkConfigProvider != null;
    this.talkConfigProvider = talkConfigProvider;

    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;

    assert messageStoreProvider != null;
    this.messageStoreProvider = messageStoreProvider;

    assert mediaManagerProvider != null;
    this.mediaManagerProvider = mediaManagerProvider;

    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;

    assert mediaDownloadManagerProvider != null;
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;

    assert actionViewResolverFactory != null;
    this.actionViewResolverFactory = actionViewResolverFactory;

    assert conversationManagerProvider != null;
    this.conversationManagerProvider = conversationManagerProvider;

    assert vCardRepositoryProvider != null;
    this.vCardRepositoryProvider = vCardRepositoryProvider;

    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;

  }

  /**
   * The only way to obtain an injector, since the constructor is private. It forwards all ten
   * sources in order and adds no checks beyond the constructor's assertions.
   */
  public static ContactPickerFragmentMembersInjector create(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverFactory, Provider<ConversationManager> conversationManagerProvider, Provider<VCardRepository> vCardRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider) {
    return new ContactPickerFragmentMembersInjector(talkConfigProvider, signInManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverFactory, conversationManagerProvider, vCardRepositoryProvider, conversationRepositoryProvider);
  }

}
