package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's layout and tells the listener when the soft keyboard opens or closes: the
 * keyboard counts as open while it covers more than a quarter of the root view.
 */
public final class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Told when the soft keyboard appears or goes. */
    public interface KeyboardVisibilityListener {
        void onKeyboardOpened();

        void onKeyboardHidden();
    }

    private final View rootView;
    private final KeyboardVisibilityListener listener;
    private boolean open;

    public KeyboardObserver(View rootView, KeyboardVisibilityListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        boolean nowOpen = height > 0 && height - visible.bottom > height / 4;
        if (nowOpen != open) {
            open = nowOpen;
            if (open) {
                listener.onKeyboardOpened();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
