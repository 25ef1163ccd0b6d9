package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Stand-in for the support library's EmojiSpan (com.android.support:support-emoji), which no
 * registry here serves: marks one emoji sequence found by TextResolver and draws it with the
 * paint it is given (the system's emoji font here, where the library drew its bundled one).
 */
public class TextSpan extends ReplacementSpan {

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
    }
}
