/*
 * Click action for the Next button: run() calls ShareActivity.onNext() on the activity given at
 * construction, and the view binding is kept alongside it.
 */
package app.core;

import com.renviro.ontalk.ui.share.ShareActivity;
import com.renviro.ontalk.ui.share.ShareActivity_ViewBinding;

/**
 * OnClick callback for the "Next" button.
 */

public final class ShareNextListener extends ClickAction {
    private ShareActivity_ViewBinding binding;
    private ShareActivity activity;

    public ShareNextListener(ShareActivity_ViewBinding binding, ShareActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onNext();
    }
}
