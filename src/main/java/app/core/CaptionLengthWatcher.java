/*
 * Watches the text of one message row in the forward preview and keeps the adapter's shared maps
 * in step with it. Each edit picks a length cap by whether the row is a caption. It then records
 * or clears a too-long error under the row's key, tints the row's text field to match, and stores
 * the current text as that key's override.
 */
package app.core;

import android.graphics.Color;
import android.text.Editable;

import com.renviro.ontalk.ui.share.ForwardToPreviewAdapter;

public final class CaptionLengthWatcher implements CallbackEditText.TextChangeListener {
    private boolean isCaption;
    private String key;
    private ForwardToPreviewAdapter.MessageViewHolder holder;
    private ForwardToPreviewAdapter adapter;

    public CaptionLengthWatcher(ForwardToPreviewAdapter adapter, boolean isCaption, String key, ForwardToPreviewAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.isCaption = isCaption;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final void onEditableChanged(Editable s) {
        // A null Editable is skipped entirely, so neither the error map nor the text override
        // changes.
        if (s != null) {
            if (this.isCaption) {
                // Captions allow up to 255 characters: a length of 256 puts CAPTION_TOO_LONG, and
                // 255 removes any error for the key.
                if (s.length() > 255) {
                    this.adapter.tooLongErrors.put(this.key, ForwardToPreviewAdapter.MessageErrorType.CAPTION_TOO_LONG);
                    this.holder.mTextEt.setBackgroundColor(ForwardToPreviewAdapter.getAccentColor(this.adapter));
                } else {
                    this.adapter.tooLongErrors.remove(this.key);
                    this.holder.mTextEt.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                if (s.length() > 5000) {
                    this.adapter.tooLongErrors.put(this.key, ForwardToPreviewAdapter.MessageErrorType.MESSAGE_TOO_LONG);
                    this.holder.mTextEt.setBackgroundColor(ForwardToPreviewAdapter.getAccentColor(this.adapter));
                } else {
                    this.adapter.tooLongErrors.remove(this.key);
                    this.holder.mTextEt.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            // The text is recorded even when it is over the cap, so the override always holds the
            // latest input.
            this.adapter.textOverrides.put(this.key, s.toString());
        }
    }
}
