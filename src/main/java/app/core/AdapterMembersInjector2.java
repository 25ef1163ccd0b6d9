/*
 * Fills six dependency fields of a ConversationAdapter2, one from each provider, calling get()
 * once per field on each injectMembers call. Instances come only from create, which passes its
 * arguments unchanged to the private constructor.
 */
package app.core;


public final class AdapterMembersInjector2 implements MembersInjector<ConversationAdapter2> {
  private final Provider2<AccountManager> sessionProvider;

  private final Provider2<VCardRepository> groupProvider;

  private final Provider2<ConversationRepository> loaderProvider;

  private final Provider2<TalkConfig> messageProvider;

  private final Provider2<Booking> contactProvider;

  private final Provider2<ConversationSyncManager> settingsProvider;

  @Override
  public final void injectMembers(ConversationAdapter2 instance) {
    // Null is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Target names differ from provider names; match them by type. For example, the
    // VCardRepository provider fills loader, and the ConversationRepository provider fills
    // avatarResolver.
    instance.registry = sessionProvider.get();
    instance.loader = groupProvider.get();
    instance.avatarResolver = loaderProvider.get();
    instance.session = (AppComponent) messageProvider.get();
    instance.avatarManager = contactProvider.get();
    instance.account = settingsProvider.get();
  }

  private AdapterMembersInjector2(
      Provider2<AccountManager> sessionProvider,
      Provider2<VCardRepository> groupProvider,
      Provider2<ConversationRepository> loaderProvider,
      Provider2<TalkConfig> messageProvider,
      Provider2<Booking> contactProvider,
      Provider2<ConversationSyncManager> settingsProvider) {  
    // These asserts check only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails as a NullPointerException at its get() in injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert groupProvider != null;
    this.groupProvider = groupProvider;  
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;  
    assert messageProvider != null;
    this.messageProvider = messageProvider;  
    assert contactProvider != null;
    this.contactProvider = contactProvider;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static AdapterMembersInjector2 create(
      Provider2<AccountManager> sessionProvider,
      Provider2<VCardRepository> groupProvider,
      Provider2<ConversationRepository> loaderProvider,
      Provider2<TalkConfig> messageProvider,
      Provider2<Booking> contactProvider,
      Provider2<ConversationSyncManager> settingsProvider) {  
    // The six parameters have distinct Provider2 type arguments, so swapping two of them fails to
    // compile.
    return new AdapterMembersInjector2(
        sessionProvider, groupProvider, loaderProvider, messageProvider, contactProvider, settingsProvider);
  }
}
