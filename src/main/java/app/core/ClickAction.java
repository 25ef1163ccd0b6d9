package app.core;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click listener. Its subclasses each write one of the no-argument handlers below;
 * a click runs them all, and the ones not written do nothing.
 */
public abstract class ClickAction extends DebouncingOnClickListener {

    public void onAction() {
    }

    public void onClick() {
    }

    public void doClick() {
    }

    public void run() {
    }

    public void execute() {
    }

    public void onCancel() {
    }

    public void onDebouncedClick() {
    }

    @Override
    public void doClick(View view) {
        onAction();
        onClick();
        doClick();
        run();
        execute();
        onCancel();
        onDebouncedClick();
    }
}
