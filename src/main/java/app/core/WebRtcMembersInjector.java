/*
 * Fills MentionEditText's two injected fields, mentionSearcher and appSettings, from the providers
 * given to create. The constructor null-checks each provider only when assertions are enabled;
 * injectMembers throws NullPointerException for a null target and ClassCastException for any
 * object that is not a MentionEditText.
 */
package app.core;

public final class WebRtcMembersInjector implements MembersInjector {
    /**
     * Set once in the static block; true when assertions are disabled for this class, which skips
     * the constructor's null checks.
     */
    private static boolean assertionsDisabled;
    private final DependencyProvider<ConversationRepository> conversationRepositoryProvider;
    private final DependencyProvider<TalkConfig> appSettingsProvider;

    static {
        assertionsDisabled = !WebRtcMembersInjector.class.desiredAssertionStatus();
    }

    @Override
    public final void injectMembers(Object o) {
        MentionEditText mentionEditText = (MentionEditText) o;
        if (mentionEditText == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        mentionEditText.mentionSearcher = this.conversationRepositoryProvider.get();
        mentionEditText.appSettings = this.appSettingsProvider.get();
    }

    private WebRtcMembersInjector(DependencyProvider<ConversationRepository> conversationRepositoryProvider,
            DependencyProvider<TalkConfig> appSettingsProvider) {
        if (!assertionsDisabled && conversationRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        if (!assertionsDisabled && appSettingsProvider == null) {
            throw new AssertionError();
        }
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * Accepts raw providers unchecked, so a provider of the wrong type fails only when
     * injectMembers assigns its value.
     */
    public static WebRtcMembersInjector create(DependencyProvider conversationRepositoryProvider,
            DependencyProvider appSettingsProvider) {
        return new WebRtcMembersInjector(conversationRepositoryProvider, appSettingsProvider);
    }
}
