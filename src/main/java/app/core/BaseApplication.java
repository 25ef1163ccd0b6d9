package app.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The application the code casts its context to: holds the component and answers the screen size.
 */
public abstract class BaseApplication extends Application
        implements AppComponentHost, ComponentApplication {

    protected AppComponent component;

    @Override
    public AppComponent getConfiguration() {
        return component;
    }

    @Override
    public AppComponent getComponent() {
        return component;
    }

    @Override
    public Point getScreenSize() {
        Point size = new Point();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }
}
