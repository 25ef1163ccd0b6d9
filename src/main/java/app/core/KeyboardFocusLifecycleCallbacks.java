/*
 * Lifecycle hook that attaches a global focus-change listener to each activity's view tree when
 * the activity starts. It holds an InputMethodManager plus reflected fields and a method, and
 * hands all four to each FocusWatcher.GlobalFocusListener it creates. Every other lifecycle
 * callback does nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class KeyboardFocusLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks
{
    private InputMethodManager inputMethodManager;
    private Field servedViewField;
    private Field hostViewField;
    private Method servedViewMethod;

    /**
     * The reflective handles arrive already resolved; this class only stores them and passes them
     * on unchanged.
     */
    KeyboardFocusLifecycleCallbacks(InputMethodManager inputMethodManager, Field servedViewField, Field hostViewField, Method removeImeSurface)
    {
        this.inputMethodManager = inputMethodManager;
        this.servedViewField = servedViewField;
        this.hostViewField = hostViewField;
        this.servedViewMethod = removeImeSurface;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Do nothing
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        // A new listener is built on each start and registered on the tree observer of the decor
        // view's root, so it sees focus moves anywhere in that window.
        ViewTreeObserver.OnGlobalFocusChangeListener listener = new FocusWatcher.GlobalFocusListener(inputMethodManager, servedViewField, hostViewField, servedViewMethod);
        activity.getWindow()
                .getDecorView()
                .getRootView()
                .getViewTreeObserver()
                .addOnGlobalFocusChangeListener(listener);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Do nothing
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Do nothing
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Do nothing
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Do nothing
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Do nothing
    }

}
