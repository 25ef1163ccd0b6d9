package com.renviro.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import app.core.ExpandableTextClickListener;
import app.core.MentionTextView;

/**
 * Caption view that shows the start of a long text with an ellipsis and the whole text after a
 * tap (toggle).
 */
public class ExpandableTextView extends MentionTextView {

    private static final int TRIM_LENGTH = 120;
    private static final String ELLIPSIS = "\u2026";

    private CharSequence originalText;
    private boolean trim = true;

    public ExpandableTextView(Context context) {
        super(context);
        setOnClickListener(new ExpandableTextClickListener(this));
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ExpandableTextClickListener(this));
    }

    /** The click handler set in the constructors. */
    public void _lambda$ExpandableTextView$new$0(View view) {
        toggle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        super.setText(getDisplayableText(), type);
    }

    /** Whether the text is long enough to be cut and is now shown cut. */
    public boolean isTextTrimmed() {
        return trim && originalText != null && originalText.length() > TRIM_LENGTH;
    }

    /** Switches between the cut and the whole text. */
    public void toggle() {
        trim = !trim;
        super.setText(getDisplayableText(), BufferType.NORMAL);
    }

    private CharSequence getDisplayableText() {
        if (trim && originalText != null && originalText.length() > TRIM_LENGTH) {
            return new SpannableStringBuilder(originalText, 0, TRIM_LENGTH).append(ELLIPSIS);
        }
        return originalText;
    }
}
