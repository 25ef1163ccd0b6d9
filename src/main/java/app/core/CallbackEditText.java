/*
 * Emoji-capable edit text that registers itself as its own TextWatcher in every constructor and
 * passes only the after-change event to one optional listener. Callers get the final Editable
 * without implementing the full watcher interface.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;

public class CallbackEditText extends GoogleCompatEmojiEditText implements TextWatcher {

    public interface TextChangeListener {
        void onEditableChanged(Editable editable);
    }

    /**
     * Single slot: a new setCallback replaces the previous listener, and passing null stops
     * forwarding.
     */
    private TextChangeListener listener;

    public CallbackEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public CallbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public CallbackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
    }

    public void setCallback(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made before setCallback runs are dropped rather than queued, because nothing is
        // stored while the slot is empty.
        if (listener != null) {
            listener.onEditableChanged(editable);
        }
    }
}
