/*
 * TextView that tints its four compound drawables with its current text color. The constructor
 * resolves the color before loading the start, top, end and bottom icons from attributes, because
 * tint reads mTextColor. Each later call to the int overload of setTextColor re-applies the
 * current drawables so they are tinted again.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.core.DrawableTints;
import app.R;
import app.core.ResourceUtils;

/**
 * Text view whose compound drawables are tinted with its text color. The color comes from the
 * text appearance or text color attribute, falling back to the theme's tertiary text color.
 */
public class TintableTextView extends AppCompatTextView {

    private int mTextColor;

    public TintableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the drawables are set below, or they would be tinted with the default 0.
        mTextColor = getTextColor(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TintableTextView, 0, 0);

        setCompoundDrawablesWithIntrinsicBounds(
                a.getDrawable(R.styleable.TintableTextView_iconStart),
                a.getDrawable(R.styleable.TintableTextView_iconTop),
                a.getDrawable(R.styleable.TintableTextView_iconEnd),
                a.getDrawable(R.styleable.TintableTextView_iconBottom));

        a.recycle();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                        Drawable right, Drawable bottom) {
        // Every drawable passing through here is tinted, including drawables re-applied from
        // setTextColor.
        super.setCompoundDrawablesWithIntrinsicBounds(tint(left), tint(top), tint(right), tint(bottom));
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);

        // Passing the current drawables back through the override tints them with the new color.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3]);

    }

    /**
     * Starts from the theme's tertiary text color. A textAppearance style overrides it with its
     * textColor, and only without such a style is the view's own textColor attribute read.
     */
    private int getTextColor(Context context, AttributeSet attrs) {
        Context wrappedContext = getContext();
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.textColorTertiary });
        int disabledResId = a.getResourceId(0, 0);
        a.recycle();
        int textColor = ResourceUtils.getColor(wrappedContext, disabledResId);

        TypedArray a2 = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.textAppearance, android.R.attr.textColor});

        // Read the text appearance style, if any
        int resId = a2.getResourceId(0, 0);

        // Use the attribute directly if there is no style
        if (resId == 0) {
            textColor = a2.getColor(1, textColor);

        } else {
            TypedArray a3 = context.obtainStyledAttributes(resId,
                    new int[] {android.R.attr.textColor});
            textColor = a3.getColor(0, textColor);
            a3.recycle();
        }

        a2.recycle();

        return textColor;
    }

    /**
     * Returns the resource id that the theme attribute points to, or 0 if the theme does not set
     * it.
     */
    public static int getThemedResId(Context context, int styleId) {
        TypedArray themedValue = context.getTheme().obtainStyledAttributes(new int[]{ styleId });
        int first = themedValue.getResourceId(0, 0);
        themedValue.recycle();
        return first;
    }

    private Drawable tint(Drawable icon) {
        if (icon == null) {
            return null;
        }
        // mutate keeps the tint from changing other users of the same drawable state.
        icon = DrawableTints.wrap(icon.mutate());
        DrawableTints.setTint(icon, mTextColor);
        return icon;
    }
}
