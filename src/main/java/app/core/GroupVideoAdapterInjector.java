/*
 * Member injector for WebRtcGroupVideoAdapter2. Each injectMembers call takes fresh values from
 * three providers and writes them into the adapter's sign-in, vCard and conversation-sync fields.
 * Instances come from create, and the constructor checks the providers for null.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoAdapter2;

public final class GroupVideoAdapterInjector implements MembersInjector {

    /**
     * True when assertions are disabled for this class, so the constructor's null checks throw
     * only when assertions are enabled.
     */
    private static boolean assertionsDisabled = !GroupVideoAdapterInjector.class.desiredAssertionStatus();
    private final Provider2<AccountManager> userProvider;
    private final Provider2<VCardRepository> settingsProvider;
    private final Provider2<ConversationSyncManager> callProvider;

    @Override
    public final void injectMembers(Object obj) {
        WebRtcGroupVideoAdapter2 adapter = (WebRtcGroupVideoAdapter2) obj;
        // A null target fails with a described NullPointerException before any provider is
        // queried.
        if (adapter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get is called once per injection, so whether adapters share instances
        // depends on the provider.
        adapter.signInManager = userProvider.get();
        adapter.vCardRepository = settingsProvider.get();
        adapter.conversationSyncManager = callProvider.get();
    }

    private GroupVideoAdapterInjector(Provider2<AccountManager> userProvider2, Provider2<VCardRepository> settingsProvider2, Provider2<ConversationSyncManager> callProvider2) {
        if (!assertionsDisabled && userProvider2 == null) {
            throw new AssertionError();
        }
        this.userProvider = userProvider2;
        if (!assertionsDisabled && settingsProvider2 == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider2;
        if (!assertionsDisabled && callProvider2 == null) {
            throw new AssertionError();
        }
        this.callProvider = callProvider2;
    }

    public static GroupVideoAdapterInjector create(Provider2<AccountManager> userProvider, Provider2<VCardRepository> settingsProvider, Provider2<ConversationSyncManager> callProvider) {
        return new GroupVideoAdapterInjector(userProvider, settingsProvider, callProvider);
    }
}
