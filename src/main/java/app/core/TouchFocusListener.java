/*
 * Touch listener that opens the soft keyboard when the wrapped edit text is already focused but
 * its keyboard flag shows it hidden.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;

public final class TouchFocusListener implements View.OnTouchListener {
    private GoogleCompatEmojiEditText editText;

    public TouchFocusListener(GoogleCompatEmojiEditText gComEditText) {
        this.editText = gComEditText;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // performClick runs for every touch event passed in, not only on release.
        view.performClick();
        if (this.editText.isFocused() && !this.editText.mIsSoftKeyboardVisible) {
            this.editText.showSoftKeyboard(0);
            // The touch is consumed only when the keyboard was opened. Otherwise false lets the
            // view handle the event normally, for example to take focus.
            return true;
        }
        return false;
    }
}
