/*
 * Turns the spans that EmojiParser attaches to text into GoogleCompatEmojiSpan drawables of a
 * given size and alignment; both emoji views call it from setText.
 */
package com.renviro.emoji.view;

import android.text.SpannableStringBuilder;

import app.core.EmojiParser;
import app.core.EmojiReplacementSpan;

public class GoogleCompatEmojiReplacer {

    public static SpannableStringBuilder replaceEmojiWithSize(CharSequence text, int alignment, int size, int textSize) {
        CharSequence sequence = EmojiParser.getInstance().parse(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);

        // Each parser span is swapped in place with the same start, end and flags: a span over
        // characters 3 to 5 becomes a new span over 3 to 5, drawn from those two characters.
        for (EmojiReplacementSpan span : builder.getSpans(0, sequence.length(), EmojiReplacementSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);

            builder.removeSpan(span);
            GoogleCompatEmojiSpan newSpan = new GoogleCompatEmojiSpan(sequence.subSequence(start, end), alignment, size, textSize);
            builder.setSpan(newSpan, start, end, flags);
        }
        return builder;
    }
}
