/*
 * Extends u1d09 and overrides ˊ to call onClearText on the BroadcastMessageActivity passed in at
 * construction together with its view binding.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity_ViewBinding;

public final class ClearTextClickListener extends u1d09 {
    private BroadcastMessageActivity_ViewBinding binding;
    private BroadcastMessageActivity activity;
    
    public ClearTextClickListener(final BroadcastMessageActivity_ViewBinding binding, final BroadcastMessageActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }
    
    @Override
    public final void ˊ() {
        this.activity.onClearText();
    }
}
