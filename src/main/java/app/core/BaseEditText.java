/*
 * Gives a subclass that implements KeyboardObserver.KeyboardVisibilityListener keyboard callbacks.
 * On attach it builds a KeyboardObserver over the root view and adds it as a global layout
 * listener. On detach it removes that same instance and drops it.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text that, when it is a KeyboardVisibilityListener, hears about the soft keyboard while it
 * is attached to a window.
 */
public class BaseEditText extends AppCompatEditText {

    private KeyboardObserver keyboardObserver;

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only subclasses that implement the listener interface get an observer. For other
        // subclasses the field stays null, so detach skips its removal step.
        if (this instanceof KeyboardObserver.KeyboardVisibilityListener) {
            keyboardObserver = new KeyboardObserver(getRootView(), (KeyboardObserver.KeyboardVisibilityListener) this);
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keyboardObserver != null) {
            // The removal has to pass the very instance that was added, so the field is kept until
            // here. Nulling it afterwards lets a later attach register a fresh observer.
            getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardObserver);
            keyboardObserver = null;
        }
        super.onDetachedFromWindow();
    }
}
