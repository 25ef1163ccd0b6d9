/*
 * Fills the five injected fields of a ShareListAdapter from providers held since construction.
 * Each injectMembers call fetches one value from every provider and assigns it. bindHolder reads
 * these fields (avatarConfig.syncId, the loaders' stores), so the adapter must be injected before
 * it binds any avatar rows.
 */
package app.core;


public final class ShareListAdapterInjector implements MembersInjector {
    /**
     * Negated desiredAssertionStatus, so each constructor null check runs only when assertions are
     * enabled for this class.
     */
    private static boolean assertionsDisabled = !ShareListAdapterInjector.class.desiredAssertionStatus();
    private final Provider2<Booking> avatarCacheProvider;
    private final Provider2<ConversationSyncManager> avatarConfigProvider;
    private final Provider2<ConversationRepository> contactStoreProvider;
    private final Provider2<AccountManager> imageLoaderProvider;
    private final Provider2<VCardRepository> thumbnailCacheProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast comes first, so a wrong argument type throws ClassCastException; null passes
        // the cast and is rejected by the explicit check below.
        ShareListAdapter shareListAdapter = (ShareListAdapter) obj;
        if (shareListAdapter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        shareListAdapter.imageLoader = this.imageLoaderProvider.get();
        shareListAdapter.thumbnailCache = this.thumbnailCacheProvider.get();
        shareListAdapter.avatarConfig = this.avatarConfigProvider.get();
        shareListAdapter.contactStore = this.contactStoreProvider.get();
        shareListAdapter.avatarCache = this.avatarCacheProvider.get();
    }

    private ShareListAdapterInjector(Provider2<AccountManager> imageLoaderProvider, Provider2<VCardRepository> thumbnailCacheProvider, Provider2<ConversationSyncManager> avatarConfigProvider, Provider2<ConversationRepository> contactStoreProvider, Provider2<Booking> avatarCacheProvider) {
        if (!assertionsDisabled && imageLoaderProvider == null) {
            throw new AssertionError();
        }
        this.imageLoaderProvider = imageLoaderProvider;
        if (!assertionsDisabled && thumbnailCacheProvider == null) {
            throw new AssertionError();
        }
        this.thumbnailCacheProvider = thumbnailCacheProvider;
        if (!assertionsDisabled && avatarConfigProvider == null) {
            throw new AssertionError();
        }
        this.avatarConfigProvider = avatarConfigProvider;
        if (!assertionsDisabled && contactStoreProvider == null) {
            throw new AssertionError();
        }
        this.contactStoreProvider = contactStoreProvider;
        if (!assertionsDisabled && avatarCacheProvider == null) {
            throw new AssertionError();
        }
        this.avatarCacheProvider = avatarCacheProvider;
    }

    /**
     * Arguments must come in this order: image loader, thumbnail cache, avatar config, contact
     * store, avatar cache. With raw Provider2 types the compiler does not catch swapped arguments,
     * and the wrong value then fails with ClassCastException when injectMembers assigns it.
     */
    public static ShareListAdapterInjector create(Provider2 imageLoaderProvider, Provider2 thumbnailCacheProvider, Provider2 avatarConfigProvider, Provider2 contactStoreProvider, Provider2 avatarCacheProvider) {
        return new ShareListAdapterInjector(imageLoaderProvider, thumbnailCacheProvider, avatarConfigProvider, contactStoreProvider, avatarCacheProvider);
    }
}
