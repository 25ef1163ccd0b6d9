package app.core;

import com.renviro.ontalk.application.OnTalk;

/**
 * The component: the inject methods of AppInjector, and the configuration it was built with, so
 * that what is handed a component can read the settings from it.
 */
public abstract class AppComponent extends TalkConfig implements AppInjector {
    protected AppComponent(OnTalk app) {
        super(app);
    }
}
