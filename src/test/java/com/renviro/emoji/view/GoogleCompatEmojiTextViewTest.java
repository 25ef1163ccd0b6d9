package com.renviro.emoji.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Emoji text (job 47): a text view shows each emoji of a sent text, with its variation selector or
 * joined parts, as one drawn emoji span, and leaves the other characters as they are; an edit text
 * sets its emoji as its attributes say.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleCompatEmojiTextViewTest {

    @Test
    public void eachEmojiBecomesOneDrawnSpan() {
        GoogleCompatEmojiTextView view = new GoogleCompatEmojiTextView(RuntimeEnvironment.getApplication());
        String family = "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67";
        String text = "Hi \uD83D\uDE00 \u2764\uFE0F " + family + " 42";
        view.setText(text);

        Spanned shown = (Spanned) view.getText();
        assertEquals(text, shown.toString());
        GoogleCompatEmojiSpan[] spans = shown.getSpans(0, shown.length(), GoogleCompatEmojiSpan.class);
        assertEquals(3, spans.length);
        int[][] ranges = {{3, 5}, {6, 8}, {9, 9 + family.length()}};
        for (int i = 0; i < 3; i++) {
            assertEquals(ranges[i][0], shown.getSpanStart(spans[i]));
            assertEquals(ranges[i][1], shown.getSpanEnd(spans[i]));
        }

        view.layout(0, 0, 400, 100);
        view.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void anEditTextSetsItsEmojiAsItsAttributesSay() {
        GoogleCompatEmojiEditText view = new GoogleCompatEmojiEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(com.renviro.ontalk.R.attr.emojiAlignment, "1").build());
        view.setText("Hi \uD83D\uDE00");

        Spanned shown = view.getText();
        GoogleCompatEmojiSpan[] spans = shown.getSpans(0, shown.length(), GoogleCompatEmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, spans[0].getVerticalAlignment());
    }
}
