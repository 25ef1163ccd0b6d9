/*
 * Text view that shows emoji as drawable spans: non-empty text passed to setText goes through
 * GoogleCompatEmojiReplacer with the configured size and alignment. Size defaults to the text size
 * and alignment to bottom when there is no attribute set or no matching attribute.
 */
package com.renviro.emoji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import core.R;

public class GoogleCompatEmojiTextView extends AppCompatTextView {

    private int mEmojiSize;
    private int mEmojiAlignment;

    public GoogleCompatEmojiTextView(Context context) {
        super(context);
        init(null);
    }

    public GoogleCompatEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    public GoogleCompatEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            mEmojiSize = (int) getTextSize();
            mEmojiAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
        }
        else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GoogleCompatEmojiTextView);
            mEmojiSize = (int) a.getDimension(R.styleable.GoogleCompatEmojiTextView_emojiSize, getTextSize());
            mEmojiAlignment = a.getInt(R.styleable.GoogleCompatEmojiTextView_emojiAlignment, DynamicDrawableSpan.ALIGN_BOTTOM);
            a.recycle();
        }
        // Runs setText again once the fields are set, since text applied during the superclass
        // constructor met both fields at zero.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Empty or null text skips parsing and goes straight to the superclass.
        if (!TextUtils.isEmpty(text)) {
            text = GoogleCompatEmojiReplacer.replaceEmojiWithSize(text, mEmojiAlignment, mEmojiSize, getLineHeight());
        }
        super.setText(text, type);
    }
}
