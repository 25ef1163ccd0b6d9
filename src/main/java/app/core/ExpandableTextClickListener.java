/*
 * Forwards each click to the ExpandableTextView's _lambda$ExpandableTextView$new$0, passing the
 * clicked view, so the text view handles the click itself.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.ExpandableTextView;

public final class ExpandableTextClickListener
    implements View.OnClickListener
{
    private final ExpandableTextView textView;

    public ExpandableTextClickListener(ExpandableTextView textView)
    {
        this.textView = textView;
    }

    public final void onClick(View view)
    {
        this.textView._lambda$ExpandableTextView$new$0(view);
    }
}
