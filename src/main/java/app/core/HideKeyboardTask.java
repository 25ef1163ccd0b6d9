package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard shown for a view's window; posted to the view's queue.
 */
public final class HideKeyboardTask implements Runnable {
    private final View view;

    /** The second argument (the object that posts the task) is not used. */
    public HideKeyboardTask(View view, Object owner) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
