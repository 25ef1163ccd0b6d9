/*
 * Copies six provider values into the fields of a MediaViewerFragment. create builds one through a
 * private constructor that stores each provider after a null check that runs only with assertions
 * enabled. injectMembers then calls each provider's get once and writes the result into the
 * target.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

public final class MediaViewerFragmentInjector implements MembersInjector {
    /**
     * Set in the static block below; when it is true, the constructor skips all six null checks.
     */
    private static boolean assertionsDisabled;
    private final Provider2<TalkConfig> talkConfigProvider;
    private final Provider2<AccountManager> signInManagerProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;

    static {
        assertionsDisabled = !MediaViewerFragmentInjector.class.desiredAssertionStatus();
    }

    @Override
    public final void injectMembers(Object instance) {
        // An object of the wrong type fails with ClassCastException; null passes the cast and is
        // rejected just below with a message.
        MediaViewerFragment target = (MediaViewerFragment) instance;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Target field names differ from provider names here: the talk-config value goes to
        // messageStore, the message store to settings, the media manager to connectionManager, the
        // message manager to chatManager and the download manager to contactManager; only
        // accountManager lines up.
        target.messageStore = talkConfigProvider.get();
        target.accountManager = signInManagerProvider.get();
        target.settings = messageStoreProvider.get();
        target.connectionManager = mediaManagerProvider.get();
        target.chatManager = messageManagerProvider.get();
        target.contactManager = mediaDownloadManagerProvider.get();
    }

    /**
     * A nested form of six checks: each level checks one provider, stores it and descends, and the
     * innermost level returns. A null at any level throws from that level's else branch. For
     * example, with assertions on and messageStoreProvider null, the first two providers are
     * stored and then the throw for the third check fires.
     */
    private MediaViewerFragmentInjector(Provider2<TalkConfig> talkConfigProvider, Provider2<AccountManager> signInManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider) {
        if (assertionsDisabled || talkConfigProvider != null) {
            this.talkConfigProvider = talkConfigProvider;
            if (assertionsDisabled || signInManagerProvider != null) {
                this.signInManagerProvider = signInManagerProvider;
                if (assertionsDisabled || messageStoreProvider != null) {
                    this.messageStoreProvider = messageStoreProvider;
                    if (assertionsDisabled || mediaManagerProvider != null) {
                        this.mediaManagerProvider = mediaManagerProvider;
                        if (assertionsDisabled || messageManagerProvider != null) {
                            this.messageManagerProvider = messageManagerProvider;
                            if (assertionsDisabled || mediaDownloadManagerProvider != null) {
                                this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
                                return;
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * The only way to build one; the arguments pass through unchanged.
     */
    public static MediaViewerFragmentInjector create(Provider2<TalkConfig> talkConfigProvider, Provider2<AccountManager> signInManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider) {
        return new MediaViewerFragmentInjector(talkConfigProvider, signInManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider);
    }
}
