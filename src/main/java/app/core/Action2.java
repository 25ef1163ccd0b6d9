package app.core;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click listener whose subclasses write perform() or execute() for the click; a
 * click runs both, and the one not written does nothing.
 */
public abstract class Action2 extends DebouncingOnClickListener {

    public void perform() {
    }

    public void execute() {
    }

    @Override
    public void doClick(View view) {
        perform();
        execute();
    }
}
