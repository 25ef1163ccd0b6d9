package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Keeps the input method manager from holding on to views of a finished window.
 */
public final class FocusWatcher {

    private FocusWatcher() {
    }

    /**
     * When focus leaves the window, ends the input method's session if the view it still serves is
     * no longer attached.
     */
    public static final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
        private final InputMethodManager inputMethodManager;
        private final Field servedViewField;
        private final Method finishInputLocked;

        public GlobalFocusListener(InputMethodManager inputMethodManager, Field servedViewField,
                                   Field hostViewField, Method finishInputLocked) {
            this.inputMethodManager = inputMethodManager;
            this.servedViewField = servedViewField;
            this.finishInputLocked = finishInputLocked;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (newFocus != null) {
                return;
            }
            try {
                Object served = servedViewField.get(inputMethodManager);
                if (served instanceof View && ((View) served).getWindowToken() == null) {
                    finishInputLocked.invoke(inputMethodManager);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // The hidden members differ on this platform; nothing is released.
            }
        }
    }
}
