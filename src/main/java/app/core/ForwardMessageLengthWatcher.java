/*
 * Marks the forward screen's extra-message field with the accent colour once it passes 5000
 * characters. At 5000 or fewer it restores the normal drawable background. Unlike the caption
 * watcher, it stores no text or error state.
 */
package app.core;

import android.text.Editable;

import com.renviro.ontalk.ui.share.ForwardToPreviewActivity;

public final class ForwardMessageLengthWatcher implements CallbackEditText.TextChangeListener {
    private ForwardToPreviewActivity activity;

    public ForwardMessageLengthWatcher(ForwardToPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditableChanged(Editable s) {
        int length = s.length();

        if (length > 5000) {
            this.activity.mAdditionalMessageEt.setBackgroundColor(ForwardToPreviewActivity.getAccentColor(this.activity));
        } else {
            this.activity.mAdditionalMessageEt.setBackgroundResource(R.drawable.name_text_selector);
        }
    }
}
