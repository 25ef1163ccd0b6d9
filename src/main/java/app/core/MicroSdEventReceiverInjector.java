package app.core;

import com.renviro.ontalk.application.MicroSdEventReceiver;

import javax.inject.Provider;

/**
 * Injector of the storage card receiver. The receiver declares no injected fields, so the
 * configuration and account providers it is made with are not read.
 */
public final class MicroSdEventReceiverInjector implements MembersInjector<MicroSdEventReceiver> {
    private MicroSdEventReceiverInjector() {
    }

    @Override
    public void injectMembers(MicroSdEventReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }

    public static MicroSdEventReceiverInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider) {
        return new MicroSdEventReceiverInjector();
    }
}
