package com.renviro.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppResourceIds;

/**
 * A vertical, centred panel with a title, a description and up to three buttons. Each button stays
 * hidden unless its styleable attribute is true.
 */
public class DescriptionLayout extends LinearLayout {

    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private Button mNeutralBtn;

    private TextView mTitleTextView;
    private TextView mDescriptionTextView;

    public DescriptionLayout(Context context) {
        this(context, null);
    }

    public DescriptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * This one calls the four-argument LinearLayout constructor added in API 21. The shorter
     * constructors use the three-argument parent constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        final TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.DescriptionLayout, defStyleAttr, defStyleRes);
        // Indices 0, 1 and 2 follow the order of the DescriptionLayout styleable array. Each
        // defaults to false.
        final boolean showPositive = a.getBoolean(0, false);
        final boolean showNegative = a.getBoolean(1, false);
        final boolean showNeutral = a.getBoolean(2, false);
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        final int padding = DrawableUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);

        setBackgroundResource(2130837622);

        // Passing this as the root adds the inflated children directly to this layout. The layout
        // must contain button1 to button3 and text1 and text2, or the lookups below return null
        // and setVisibility throws.
        inflate(context, 2130968719, this);

        mPositiveBtn = (Button) findViewById(android.R.id.button1);
        mPositiveBtn.setVisibility(showPositive ? VISIBLE : GONE);

        mNegativeBtn = (Button) findViewById(android.R.id.button2);
        mNegativeBtn.setVisibility(showNegative ? VISIBLE : GONE);

        mNeutralBtn = (Button) findViewById(android.R.id.button3);
        mNeutralBtn.setVisibility(showNeutral ? VISIBLE : GONE);

        mTitleTextView = (TextView) findViewById(android.R.id.text1);
        mDescriptionTextView = (TextView) findViewById(android.R.id.text2);

        // The balanced break strategy needs API 23. Older versions keep the default strategy.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mDescriptionTextView.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleTextView.setText(resId);
    }

    public void setDescription(String description) {
        mDescriptionTextView.setText(description);
    }

    public void setDescription(int resId) {
        mDescriptionTextView.setText(resId);
    }

    /**
     * Listeners can be set while a button is hidden. Visibility is fixed once, from the
     * attributes, at construction.
     */
    public void setPositiveOnClickListener(View.OnClickListener listener) {
        mPositiveBtn.setOnClickListener(listener);
    }

    public void setNegativeOnClickListener(View.OnClickListener listener) {
        mNegativeBtn.setOnClickListener(listener);
    }

    public void setNeutralOnClickListener(View.OnClickListener listener) {
        mNeutralBtn.setOnClickListener(listener);
    }
}
