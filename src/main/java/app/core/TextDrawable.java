/*
 * Draws text scaled to the drawable's bounds, as an anti-aliased fill in opaque white (-1 as an
 * ARGB int). On the first draw after TextResolver leaves state 0, it may replace the text with a
 * resolved version and take its first TextSpan, which then does the drawing.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextPaint;

public final class TextDrawable extends Drawable {
	private final TextPaint paint;
	private boolean resolved;
	private TextSpan span;
	private CharSequence text;

	public void draw(Canvas canvas) {
		// resolve the text once the resolver has left its initial state
		if (!this.resolved && TextResolver.get().getState() != 0) {
			// The flag is set before resolving, so resolution is tried at most once, and not at
			// all when the state read is 2.
			this.resolved = true;
			if (TextResolver.get().getState() != 2) {
				this.text = TextResolver.get().resolve(this.text);
				if (this.text instanceof Spanned) {
					Object[] spans = ((Spanned) this.text).getSpans(0, this.text.length(), TextSpan.class);
					if (spans.length > 0) {
						this.span = (TextSpan) spans[0];
					}
				}
			}
		}

		Rect bounds = this.getBounds();
		this.paint.setTextSize((float) bounds.height() * 0.8F);
		float baselineRatio = 0.225F;
		// For bounds from top 0 to bottom 100, the text size is 80 and the baseline is round(100 -
		// 22.5) = 78.
		int baseline = Math.round((float) bounds.bottom - (float) bounds.height() * baselineRatio);
		if (this.span == null) {
			canvas.drawText(this.text, 0, this.text.length(), (float) bounds.left, (float) baseline, this.paint);
		} else {
			// The span receives the full bounds and the computed baseline and draws the text
			// itself.
			this.span.draw(canvas, this.text, 0, this.text.length(), (float) bounds.left, bounds.top, baseline, bounds.bottom, this.paint);
		}

	}

	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter filter) {
		this.paint.setColorFilter(filter);
	}

	public int getOpacity() {
		return 0;
	}


	public TextDrawable(CharSequence text) {
		super();
		this.paint = new TextPaint();
		this.text = text;
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(-1);
		this.paint.setAntiAlias(true);
	}
}
