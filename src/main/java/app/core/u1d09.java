package app.core;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click listener whose subclasses write ˊ() for the click.
 */
public abstract class u1d09 extends DebouncingOnClickListener {

    public abstract void ˊ();

    @Override
    public void doClick(View view) {
        ˊ();
    }
}
