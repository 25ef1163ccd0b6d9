/*
 * Keeps the broadcast composer in step with the typed text. After each edit it shows the text
 * length against a fixed limit of 5000 and asks the activity to refresh the send button. It also
 * paints the input with the error color when the text is longer than the limit. The other two
 * watcher callbacks do nothing.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class MessageTextWatcher implements TextWatcher {
    private BroadcastMessageActivity activity;

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public MessageTextWatcher(BroadcastMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The length counts characters of the whole text, not just the part that was edited.
        int length = editable.length();
        TextView countTextView = this.activity.mMessageCountTextView;
        String format = this.activity.getString(R.string.message_count);
        // the returned value is not used; the limit below is fixed
        BroadcastMessageActivity.getMaxMessageLength(this.activity);
        // For example, 120 typed characters passes 120 and 5000 to the message_count format.
        countTextView.setText(String.format(format, Integer.valueOf(length), Integer.valueOf(5000)));
        BroadcastMessageActivity.updateSendButton(this.activity);
        // The limit is inclusive: 5000 characters keep the normal background, and 5001 switch to
        // the error color.
        if (length > 5000) {
            this.activity.mMessageInputEditText.setBackgroundColor(BroadcastMessageActivity.getErrorColor(this.activity));
        } else {
            // Putting the normal background back means that deleting text back down to the limit
            // removes the error look.
            this.activity.mMessageInputEditText.setBackground(BroadcastMessageActivity.getNormalBackground(this.activity));
        }
    }
}
