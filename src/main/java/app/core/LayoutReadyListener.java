/*
 * Global layout listener that asks the owning conversation activity to recompute keyboard height
 * after each layout pass of the observed tree.
 */
package app.core;

import android.view.ViewTreeObserver;

final class LayoutReadyListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final ConversationBaseActivity owner;

    public LayoutReadyListener(ConversationBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout()
    {
        this.owner.updateKeyboardHeight();
    }
}
