/*
 * Shows the soft keyboard when the wrapped edit text gains focus and its mIsSoftKeyboardVisible
 * flag says the keyboard is not already up; losing focus does nothing.
 */
package app.core;

import android.view.View;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;

public final class SoftKeyboardFocusListener implements View.OnFocusChangeListener {
    private GoogleCompatEmojiEditText editText;

    public SoftKeyboardFocusListener(GoogleCompatEmojiEditText gComEditText) {
        this.editText = gComEditText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (z && !this.editText.mIsSoftKeyboardVisible) {
            this.editText.showSoftKeyboard(0);
        }
    }
}
