/*
 * Connects the caption fragment to its inflated layout. It assigns the suggestion view and the
 * mention edit text by resource id, then sets a SendImageClickAction as the send view's click
 * listener. unbind clears those fields and removes the listener.
 */
package com.renviro.ontalk.ui.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.MentionEditText;
import app.core.MentionSuggestionView;
import app.core.SendImageClickAction;

public class CaptionInputFragment_ViewBinding implements Unbinder {
    private CaptionInputFragment target;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View sendImageView;

    public CaptionInputFragment_ViewBinding(final CaptionInputFragment target, View source) {
        this.target = target;

        target.mMentionSuggestionLayout =
                Utils.findRequiredViewAsType(source, 2131886508,
                        "field 'mMentionSuggestionLayout'", MentionSuggestionView.class);
        target.mCaptionEditText =
                Utils.findRequiredViewAsType(source, 2131886509,
                        "field 'mCaptionEditText'", MentionEditText.class);
        sendImageView = Utils.findRequiredView(source, 2131886629, "method 'sendImage'");
        // The action receives both this binding and the fragment.
        sendImageView.setOnClickListener(
                new SendImageClickAction(this, target));
    }

    public void unbind() {
        CaptionInputFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMentionSuggestionLayout = null;
        target.mCaptionEditText = null;

        // The listener is removed before the reference is dropped, so the view stops calling into
        // the fragment.
        sendImageView.setOnClickListener(null);
        sendImageView = null;
    }
}
