/*
 * Fills six fields of a ChipsFragment from six kv values. create takes them in a fixed order and
 * the private constructor stores each one. Every later ˋ call casts its argument to the fragment
 * and assigns the result of ॱ on each kv. The kv in each position of create always feeds the same
 * field, and the field names do not match the kv names. For example, the first argument,
 * talkConfigProvider, fills messageStore, and the third, messageStoreProvider, fills settings.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ChipsFragment;

import app.core.anf;
import app.core.kv;

public final class ChipsFragment_MembersInjector implements anf {
    private final kv<TalkConfig> talkConfigProvider;
    private final kv<MediaDownloadManager> mediaDownloadManagerProvider;
    private final kv<AccountManager> accountManagerProvider;
    /**
     * Read once when the class loads and true when assertions are off. In that case null kv
     * arguments are stored as given and fail only when ˋ calls ॱ on them.
     */
    private static boolean assertionsDisabled = !ChipsFragment_MembersInjector.class.desiredAssertionStatus();
    private final kv<MessageStore> messageStoreProvider;
    private final kv<MediaManager> mediaManagerProvider;
    private final kv<MessageManager> messageManagerProvider;

    /**
     * The arguments are checked and stored in parameter order. With assertions on, the first null
     * stops construction with a bare AssertionError, and no field after it is set.
     */
    private ChipsFragment_MembersInjector(kv<TalkConfig> talkConfigProvider, kv<AccountManager> accountManagerProvider, kv<MessageStore> messageStoreProvider, kv<MediaManager> mediaManagerProvider, kv<MessageManager> messageManagerProvider, kv<MediaDownloadManager> mediaDownloadManagerProvider) {
        super();
        if ((ChipsFragment_MembersInjector.assertionsDisabled) || (talkConfigProvider != null)) {
            this.talkConfigProvider = talkConfigProvider;
            if ((ChipsFragment_MembersInjector.assertionsDisabled) || (accountManagerProvider != null)) {
                this.accountManagerProvider = accountManagerProvider;
                if ((ChipsFragment_MembersInjector.assertionsDisabled) || (messageStoreProvider != null)) {
                    this.messageStoreProvider = messageStoreProvider;
                    if ((ChipsFragment_MembersInjector.assertionsDisabled) || (mediaManagerProvider != null)) {
                        this.mediaManagerProvider = mediaManagerProvider;
                        if ((ChipsFragment_MembersInjector.assertionsDisabled) || (messageManagerProvider != null)) {
                            this.messageManagerProvider = messageManagerProvider;
                            if ((ChipsFragment_MembersInjector.assertionsDisabled) || (mediaDownloadManagerProvider != null)) {
                                this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
                                return;
                            } else {
                                throw new AssertionError();
                            }
                        } else {
                            throw new AssertionError();
                        }
                    } else {
                        throw new AssertionError();
                    }
                } else {
                    throw new AssertionError();
                }
            } else {
                throw new AssertionError();
            }
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Raw kv parameters are accepted without type checks and handed to the constructor in the same
     * order.
     */
    public static ChipsFragment_MembersInjector create(kv talkConfigProvider, kv accountManagerProvider, kv messageStoreProvider, kv mediaManagerProvider, kv messageManagerProvider, kv mediaDownloadManagerProvider) {
        return new ChipsFragment_MembersInjector(talkConfigProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider);
    }

    @Override
    public final void ˋ(Object instance) {
        ChipsFragment fragment = (ChipsFragment) instance;
        // A null target throws immediately, before any kv is asked for a value.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // By position in create: the first argument goes to messageStore, the second to
            // accountManager, the third to settings, the fourth to connectionManager, the fifth to
            // chatManager and the sixth to contactManager.
            fragment.messageStore = this.talkConfigProvider.ॱ();
            fragment.accountManager = this.accountManagerProvider.ॱ();
            fragment.settings = this.messageStoreProvider.ॱ();
            fragment.connectionManager = this.mediaManagerProvider.ॱ();
            fragment.chatManager = this.messageManagerProvider.ॱ();
            fragment.contactManager = this.mediaDownloadManagerProvider.ॱ();
            return;
        }
    }
}
