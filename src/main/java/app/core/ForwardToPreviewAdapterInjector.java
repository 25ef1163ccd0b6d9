/*
 * Fills the three injected fields of a ForwardToPreviewAdapter from providers fixed at
 * construction. create() builds the injector, and injectMembers() is then called per adapter
 * instance. Each call asks every provider for a value again, so each injection gets whatever the
 * provider returns at that moment.
 */
package app.core;

import com.renviro.ontalk.ui.share.ForwardToPreviewAdapter;

public final class ForwardToPreviewAdapterInjector implements MembersInjector {
    /**
     * True when assertions are off for this class, so the constructor's null checks run only when
     * assertions are enabled.
     */
    private static boolean assertionsDisabled = !ForwardToPreviewAdapterInjector.class.desiredAssertionStatus();
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<TalkConfig> talkConfigProvider;

    @Override
    public final void injectMembers(Object obj) {
        // A non-adapter argument fails here with ClassCastException before the null check is
        // reached.
        ForwardToPreviewAdapter forwardToPreviewAdapter = (ForwardToPreviewAdapter) obj;
        if (forwardToPreviewAdapter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        forwardToPreviewAdapter.contentResolverHelper = this.mediaManagerProvider.get();
        forwardToPreviewAdapter.conversationRepo = this.messageStoreProvider.get();
        forwardToPreviewAdapter.presenter = this.talkConfigProvider.get();
    }

    private ForwardToPreviewAdapterInjector(Provider2<MediaManager> mediaManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<TalkConfig> talkConfigProvider) {
        if (!assertionsDisabled && mediaManagerProvider == null) {
            throw new AssertionError();
        }
        this.mediaManagerProvider = mediaManagerProvider;
        if (!assertionsDisabled && messageStoreProvider == null) {
            throw new AssertionError();
        }
        this.messageStoreProvider = messageStoreProvider;
        if (!assertionsDisabled && talkConfigProvider == null) {
            throw new AssertionError();
        }
        this.talkConfigProvider = talkConfigProvider;
    }

    /**
     * Raw provider types are accepted here and passed unchecked to the typed constructor.
     */
    public static ForwardToPreviewAdapterInjector create(Provider2 mediaManagerProvider, Provider2 messageStoreProvider, Provider2 talkConfigProvider) {
        return new ForwardToPreviewAdapterInjector(mediaManagerProvider, messageStoreProvider, talkConfigProvider);
    }
}
