/*
 * Wraps the OnTalk application in a package-visible final field that is set once at construction.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public class AppContext {
    final OnTalk app;

    public AppContext(OnTalk talk) {
        this.app = talk;
    }

}
