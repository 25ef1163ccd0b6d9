/*
 * Span that marks a completed mention, carrying the mentioned userName and drawing the covered
 * text in the given color with no underline; clicking it does nothing.
 */
package app.core;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MentionSpan extends ClickableSpan {
    String userName;
    private int color;

    public MentionSpan(String userName, int color) {
        this.userName = userName;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
