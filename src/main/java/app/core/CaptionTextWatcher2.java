/*
 * Watches the share caption field. After each edit it asks the share preview activity to refresh
 * its action state. It then tints the caption field's background with a warning color once the
 * text is longer than 255 characters, and clears the tint otherwise.
 */
package app.core;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.renviro.ontalk.ui.share.SharePreviewActivity;

public final class CaptionTextWatcher2 implements TextWatcher {
    private SharePreviewActivity activity;

    public CaptionTextWatcher2(SharePreviewActivity sharePreviewActivity) {
        activity = sharePreviewActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        final int captionLength = s.length();
        SharePreviewActivity.refreshActionState(activity);
        // A caption of exactly 255 characters stays transparent, and 256 characters turn the
        // warning color on.
        if (captionLength > 255)
        {
            activity.mCaptionEditText.setBackgroundColor(ResourceUtils.getColor(activity.getApplicationContext(), R.color.caption_limit_exceeded));
        }
        else
        {
            activity.mCaptionEditText.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
