/*
 * Editable text field that renders emoji as sized drawable spans and tracks whether the soft
 * keyboard is showing. Size, alignment and a copy flag come from XML attributes or defaults, and
 * non-empty text passed to setText goes through GoogleCompatEmojiReplacer. Keyboard open and hide
 * callbacks keep mIsSoftKeyboardVisible current and forward to an optional SoftInputListener. That
 * flag lets the back key close the keyboard first. Showing and hiding are posted as delayed tasks
 * on the view.
 */
package com.renviro.emoji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import app.core.BaseEditText;
import app.core.CopyPasteActionCallback;
import app.core.HideKeyboardTask;
import app.core.KeyboardObserver;
import app.core.PasteActionCallback;
import core.R;
import app.core.ShowKeyboardTask;
import app.core.SoftKeyboardFocusListener;
import app.core.TouchFocusListener;

public class GoogleCompatEmojiEditText extends BaseEditText implements KeyboardObserver.KeyboardVisibilityListener {

    private int mEmojiSize;
    private int mEmojiAlignment;
    public boolean mEnableCopy;

    private SoftInputListener mListener;
    public boolean mIsSoftKeyboardVisible;

    public interface SoftInputListener {
        void onSoftInputOpen();

        void onSoftInputClose();
    }

    public GoogleCompatEmojiEditText(Context context) {
        super(context);
        init(null);
    }

    public GoogleCompatEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GoogleCompatEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Both branches fall back to the text size, bottom alignment and copy off, so a missing
     * attribute and a missing attribute set behave alike.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            mEmojiSize = (int) getTextSize();
            mEmojiAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
            mEnableCopy = false;
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GoogleCompatEmojiTextView);
            mEmojiSize = (int) a.getDimension(R.styleable.GoogleCompatEmojiTextView_emojiSize, getTextSize());
            mEmojiAlignment = a.getInt(R.styleable.GoogleCompatEmojiTextView_emojiAlignment, DynamicDrawableSpan.ALIGN_BOTTOM);
            mEnableCopy = a.getBoolean(R.styleable.GoogleCompatEmojiTextView_emojiEnableCopy, false);
            // Recycling returns the TypedArray for reuse, so it must not be read after this point.
            a.recycle();
        }

        // Re-applies the current text now that size and alignment hold their real values; any
        // setText that ran during the superclass constructor saw both fields still at zero.
        setText(getText());
        setOnFocusChangeListener(new SoftKeyboardFocusListener(this));
        setOnTouchListener(new TouchFocusListener(this));
        // setCustomInsertionActionModeCallback exists only from API 23, so older devices keep the
        // platform's default insertion menu.
        if (Build.VERSION.SDK_INT >= 23) {
            setCustomInsertionActionModeCallback(new PasteActionCallback(this));
        }
        setCustomSelectionActionModeCallback(new CopyPasteActionCallback(this));
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // As in GoogleCompatEmojiTextView: emoji in non-empty text become spans of the configured
        // size and alignment.
        if (!TextUtils.isEmpty(text)) {
            // The line height, not the text size, is passed as the span's textSize, which the span
            // uses to center the emoji vertically.
            text = GoogleCompatEmojiReplacer.replaceEmojiWithSize(text, mEmojiAlignment, mEmojiSize, getLineHeight());
        }
        super.setText(text, type);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back while the keyboard is up closes only the keyboard and consumes the event; otherwise
        // the key goes on to the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsSoftKeyboardVisible) {
            hideSoftKeyboard(0);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setSoftInputListener(SoftInputListener listener) {
        mListener = listener;
    }

    /**
     * Runs ShowKeyboardTask after the given delay in milliseconds through this view's message
     * queue, so it executes on the UI thread.
     */
    public void showSoftKeyboard(long millis) {
        if (this != null) {
                this.postDelayed(new ShowKeyboardTask(GoogleCompatEmojiEditText.this, this), millis);
        }
    }

    public void hideSoftKeyboard(long millis) {
        if (this != null) {
                this.postDelayed(new HideKeyboardTask(GoogleCompatEmojiEditText.this, this), millis);
        }
    }

    @Override
    public void onKeyboardOpened() {
        // This flag is what onKeyPreIme and isSoftKeyboardVisible read.
        mIsSoftKeyboardVisible = true;
        if (mListener != null) {
            mListener.onSoftInputOpen();
        }
    }

    @Override
    public void onKeyboardHidden() {
        mIsSoftKeyboardVisible = false;
        if (mListener != null) {
            mListener.onSoftInputClose();
        }
    }

    public boolean isSoftKeyboardVisible(){
        return mIsSoftKeyboardVisible;
    }
}
