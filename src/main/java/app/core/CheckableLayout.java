/*
 * A LinearLayout that keeps a checked flag and adds state_checked to its drawable state while the
 * flag is set, so state-list drawables can react to it.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLayout extends LinearLayout implements Checkable
{
    /**
     * Checked state drawable state.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked;

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only when the value actually changes; setting the same
        // value again does nothing.
        if( this.checked != checked )
        {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked fits when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(checked)
        {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
