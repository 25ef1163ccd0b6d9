/*
 * A click on a message row focuses its text field, moves the cursor to the end of the text, and
 * posts a task that shows the keyboard for that field.
 */
package app.core;

import android.text.Editable;
import android.view.View;

import com.renviro.ontalk.ui.share.ForwardToPreviewAdapter;

public final class MessageTextClickListener implements View.OnClickListener {
    private ForwardToPreviewAdapter.MessageViewHolder holder;
    private ForwardToPreviewAdapter adapter;

    public MessageTextClickListener(ForwardToPreviewAdapter adapter, ForwardToPreviewAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.mTextEt.requestFocus();
        Editable text = this.holder.mTextEt.getText();
        if (text != null) {
            this.holder.mTextEt.setSelection(text.length());
        }

        CallbackEditText mTextEt = this.holder.mTextEt;

        if (mTextEt != null) {
            // A zero delay still queues the keyboard task for a later turn of the UI thread, so it
            // runs after the focus request above.
            mTextEt.postDelayed(new ShowKeyboardTask(mTextEt, null), 0L);
        }
    }
}
