package app.core;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep2Activity;
import com.renviro.ontalk.ui.conversation.CreateNewPeerChatActivity;

/**
 * The component: the inject methods of AppInjector, and the configuration it was built with, so
 * that what is handed a component can read the settings from it.
 */
public abstract class AppComponent extends TalkConfig implements AppInjector {
    protected AppComponent(OnTalk app) {
        super(app);
    }

    public void injectCreateNewGroupStep2(CreateNewGroupStep2Activity activity) {
        inject(activity);
    }

    public void injectCreateNewPeerChat(CreateNewPeerChatActivity activity) {
        inject(activity);
    }

    public void injectPushMessageService(PushMessageService service) {
        inject(service);
    }

    public void injectTokenRefreshService(TokenRefreshService service) {
        inject(service);
    }
}
