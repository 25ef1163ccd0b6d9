package app.core;

import android.graphics.Point;

/**
 * What the code reads from the application context: the component, its configuration, the first
 * screen of a signed-out user and the screen size.
 */
public interface DisplayInfoProvider {
    AppComponent getConfiguration();

    AppComponent getComponent();

    Class<?> getActivityClass();

    Point getScreenSize();
}
