/*
 * Fills the injected fields of a BoxFilesFragment from seven providers and one factory. The
 * providers and the factory are fixed when create is called. injectMembers calls get on each one
 * at injection time and assigns the result to the fragment field of the matching type, so calling
 * it twice fetches every value again.
 */
package app.core;


public final class BoxFilesFragmentInjector implements Injector<BoxFilesFragment> {
  private final Provider2<AppComponent> appComponent;
  private final Provider2<AccountManager> accountManager;
  private final Provider2<MessageStore> messageStore;
  private final Provider2<MediaManager> mediaManager;
  private final Provider2<MessageManager> messageManager;
  private final Provider2<MediaDownloadManager> mediaDownloadManager;
  /**
   * Held as a factory type rather than a Provider2, but injectMembers calls get on it the same
   * way.
   */
  private final ActionViewResolverFactory actionViewResolverFactory;
  private final Provider2<AttachmentStore> attachmentStore;

  /**
   * Private, so instances come only from create. The asserts fire only when assertions are
   * enabled; with them off, a null provider is stored and throws at its get call in injectMembers.
   */
  private BoxFilesFragmentInjector(
      Provider2<AppComponent> appComponent,
      Provider2<AccountManager> accountManager,
      Provider2<MessageStore> messageStore,
      Provider2<MediaManager> mediaManager,
      Provider2<MessageManager> messageManager,
      Provider2<MediaDownloadManager> mediaDownloadManager,
      ActionViewResolverFactory actionViewResolverFactory,
      Provider2<AttachmentStore> attachmentStore) {
    assert appComponent != null;
    this.appComponent = appComponent;
    assert accountManager != null;
    this.accountManager = accountManager;
    assert messageStore != null;
    this.messageStore = messageStore;
    assert mediaManager != null;
    this.mediaManager = mediaManager;
    assert messageManager != null;
    this.messageManager = messageManager;
    assert mediaDownloadManager != null;
    this.mediaDownloadManager = mediaDownloadManager;
    assert actionViewResolverFactory != null;
    this.actionViewResolverFactory = actionViewResolverFactory;
    assert attachmentStore != null;
    this.attachmentStore = attachmentStore;
  }

  @Override
  public final void injectMembers(BoxFilesFragment instance) {
    // Rejects a null target before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AppComponent value goes into the field named talkConfig.
    instance.talkConfig = appComponent.get();
    instance.accountManager = accountManager.get();
    instance.messageStore = messageStore.get();
    instance.mediaManager = mediaManager.get();
    instance.messageManager = messageManager.get();
    instance.mediaDownloadManager = mediaDownloadManager.get();
    instance.actionViewResolver = actionViewResolverFactory.get();
    // This is the store whose scheduler BoxFilesFragment.onActivityCreated uses.
    instance.attachmentStore = attachmentStore.get();
  }

  /**
   * Arguments are forwarded in the same order the constructor takes them.
   */
  public static BoxFilesFragmentInjector create(
      Provider2<AppComponent> appComponent,
      Provider2<AccountManager> accountManager,
      Provider2<MessageStore> messageStore,
      Provider2<MediaManager> mediaManager,
      Provider2<MessageManager> messageManager,
      Provider2<MediaDownloadManager> mediaDownloadManager,
      ActionViewResolverFactory actionViewResolverFactory,
      Provider2<AttachmentStore> attachmentStore) {
    return new BoxFilesFragmentInjector(appComponent, accountManager, messageStore, mediaManager, messageManager, mediaDownloadManager, actionViewResolverFactory, attachmentStore);
  }
}
