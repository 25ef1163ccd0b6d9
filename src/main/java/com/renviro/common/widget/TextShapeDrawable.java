/*
 * An oval ShapeDrawable filled with the given colour, over which draw writes the text centred and
 * sized to half the shorter side of the bounds. The Builder gathers text colour, typeface, fake
 * bold and upper-casing. buildRound hands the Builder to the private constructor, which copies
 * those values into the text Paint and fixes the text's case. Later changes to the Builder
 * therefore leave drawables already built unchanged.
 */
package com.renviro.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A filled circle with a short text centred in it, such as an unread count badge.
 */
public class TextShapeDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;

    private TextShapeDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        // toUpperCase() without arguments uses the default locale.
        this.text = builder.toUpperCase ? text.toUpperCase() : text;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setFakeBoldText(builder.bold);
        // Centre alignment makes the x passed to drawText the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // The oval is drawn first so the text lands on top of it.
        super.draw(canvas);
        Rect r = getBounds();
        // Recomputed on every draw so the text follows the bounds; bounds of 48 by 40 give a size
        // of 20.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // Ascent is negative, so subtracting the mean of descent and ascent lowers the baseline
        // until the glyphs sit centred. Example: ascent -18, descent 5 and centreY 20 give a
        // baseline of 26.5.
        float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), y, textPaint);
    }

    /** Collects the text style between beginConfig and endConfig, then builds the shape. */
    public static class Builder {
        /**
         * Defaults: opaque white text in the default typeface, not bold, with the case kept.
         */
        int textColor = 0xffffffff;
        Typeface font = Typeface.DEFAULT;
        boolean bold;
        boolean toUpperCase;

        /**
         * beginConfig and endConfig return the builder unchanged; they only bracket the style
         * calls in a chain.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextShapeDrawable buildRound(String text, int color) {
            return new TextShapeDrawable(this, text, color);
        }
    }
}
