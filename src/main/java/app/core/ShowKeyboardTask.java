package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gives a view the focus and opens the soft keyboard for it; posted to the view's queue.
 */
public final class ShowKeyboardTask implements Runnable {
    private final View view;

    /** The second argument (the object that posts the task) is not used. */
    public ShowKeyboardTask(View view, Object owner) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
