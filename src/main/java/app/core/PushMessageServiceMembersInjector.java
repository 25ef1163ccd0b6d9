/*
 * Fills the two annotated fields of a PushMessageService from its two providers. create is the
 * only way to build one, since the constructor is private.
 */
package app.core;

import app.core.anf;

public final class PushMessageServiceMembersInjector implements anf {

    private final Provider2<NotificationHelper> pushComponentProvider;
    private final Provider2<TalkConfig> appComponentProvider;

    @Override
    public final void ˋ(Object obj) {
        PushMessageService instance = (PushMessageService) obj;
        // A null target throws NullPointerException before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called again on each injection, so each service receives whatever the providers
        // return at that moment.
        instance.pushComponent = pushComponentProvider.get();
        instance.appComponent = appComponentProvider.get();
    }

    private PushMessageServiceMembersInjector(Provider2<NotificationHelper> pushComponentProvider, Provider2<TalkConfig> appComponentProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider is stored
        // and throws NullPointerException on the first injection.
        assert pushComponentProvider != null;
        this.pushComponentProvider = pushComponentProvider;
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
    }

    public static PushMessageServiceMembersInjector create(Provider2<NotificationHelper> pushComponentProvider, Provider2<TalkConfig> appComponentProvider) {
        return new PushMessageServiceMembersInjector(pushComponentProvider, appComponentProvider);
    }
}
