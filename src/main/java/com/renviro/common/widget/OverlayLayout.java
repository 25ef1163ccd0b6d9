package com.renviro.common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.core.AppResourceIds;
import app.core.OverlayFirstAnimatorListener;
import app.core.OverlaySecondAnimatorListener;

/**
 * A {@link android.widget.FrameLayout} that covers the screen with a translucent overlay
 * and cuts a hole around a target view, passing touches only to that view.
 *
 * <p>The hole's shape is one of {@link #SHAPE_CIRCLE} (default), {@link #SHAPE_RECTANGLE},
 * {@link #SHAPE_ROUNDED_RECTANGLE} or {@link #SHAPE_NONE}. An optional pointer can be
 * animated over the target view.</p>
 */

public class OverlayLayout extends FrameLayout {

    /**
     * XML attribute to override the default {@link #SHAPE_CIRCLE} shape.
     */
    @OverlayShape
    private int mOverlayShape;

    /**
     * XML attribute to override the default {@code #55000000} background color.
     */
    private int mOverlayBackgroundColor;

    /**
     * XML attribute for the target view to be clickable. The default is true.
     */
    private boolean mIsTargetViewClickable;

    /**
     * XML attribute for a pointer to show or hide.
     */
    private boolean mShowPointer;

    /**
     * XML attribute for a pointer's alignment on the target view.
     */
    private int mPointerGravity;

    /**
     * XML attribute to override the default {@code white} pointer color.
     */
    private int mPointerColor;

    /**
     * XML attribute to override the default {@link FloatingActionButton#SIZE_AUTO} pointer size.
     */
    @PointerSize
    private int mPointerSize;

    /**
     * The radius of the circular hole centered on the target view.
     */
    private int mRadius;

    /**
     * The padding of a target view from the hole's edges.
     */
    private int mPadding;

    /**
     * The radius used to draw rounded-rect hole of an overlay.
     */
    private int mRoundedCornerRadius;

    /**
     * The target view's x,y location.
     */
    private int[] mPos;

    /**
     * The pointer to show over the target view.
     */
    private FloatingActionButton mPointer;

    /**
     * The target view's left, top, right and bottom, including the padding.
     */
    private RectF mRectF;

    /**
     * The default type, cuts a circular hole where the target view is placed.
     */
    public static final int SHAPE_CIRCLE = 1;
    /**
     * Cuts a rectangular hole where the target view is placed.
     */
    public static final int SHAPE_RECTANGLE = 2;
    /**
     * Cuts a rounded rectangular hole where the target view is placed.
     */
    public static final int SHAPE_ROUNDED_RECTANGLE = 3;
    /**
     * No hole is cut into the overlay.
     */
    public static final int SHAPE_NONE = 0;

    /**
     * These values match FloatingActionButton's SIZE_NORMAL, SIZE_MINI and SIZE_AUTO, since
     * mPointerSize goes straight to setSize.
     */
    public static final int POINTER_NORMAL = 0;
    public static final int POINTER_MINI = 1;
    public static final int POINTER_AUTO = -1;

    private Paint mEraser;
    private Bitmap mOverlayBitmap;
    private Canvas mOverlayCanvas;

    /**
     * A reference to a target view drawn on a hole of this layout.
     */
    private View mTargetView;

    /**
     * Created once per layout. onDetachedFromWindow ends them and drops their listeners.
     */
    public final AnimatorSet animatorSet1;
    public final AnimatorSet animatorSet2;

    {
        animatorSet1 = new AnimatorSet();
        animatorSet2 = new AnimatorSet();
    }

    /**
     * Overlay shapes.
     */

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHAPE_NONE, SHAPE_CIRCLE, SHAPE_RECTANGLE, SHAPE_ROUNDED_RECTANGLE})
    public @interface OverlayShape {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({POINTER_AUTO, POINTER_NORMAL, POINTER_MINI})
    public @interface PointerSize {}

    private static final String TAG = "OverlayLayout";

    /**
     * Routes through the attribute constructor with no attributes, so the defaults, mPos, the
     * overlay bitmap, its canvas and the eraser are set up as for a layout from XML.
     */
    public OverlayLayout(Context context) {
        this(context, null);
    }

    public OverlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);

    }

    /**
     * The four-argument FrameLayout constructor needs API 21. The two- and three-argument
     * constructors route through it.
     */
    @TargetApi(21)
    public OverlayLayout(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray array = context.obtainStyledAttributes(attrs,
                AppResourceIds.StyleableIds.OverlayLayout, defStyleAttr, defStyleRes);

        // Each index must match the attribute's position in the styleable array, or a different
        // attribute is read.
        mOverlayShape = array.getInt(0, SHAPE_CIRCLE);

        // Alpha 0x55 is 85 of 255, so by default the screen is dimmed with black at about one
        // third opacity.
        mOverlayBackgroundColor = array.getColor(1,
                Color.parseColor("#55000000"));

        // uses to calculate the oval-hole's center positions (x, y).
        mPos = new int[2];

        // default is 48px.
        mRadius = array.getDimensionPixelSize(5, 48);

        // default is 8px from the external edges (left, right, top and bottom).
        mPadding = array.getDimensionPixelSize(4, 8);

        // default is 4px.
        mRoundedCornerRadius = array.getDimensionPixelSize(6, 4);

        // default is clickable.
        mIsTargetViewClickable = array.getBoolean(3, true);

        // default is false.
        mShowPointer = array.getBoolean(2,
                false);

        // default is Gravity.CENTER
        mPointerGravity = array.getInt(9,
                Gravity.CENTER);

        mPointerColor = array.getColor(7,
                Color.WHITE);

        mPointerSize = array.getInt(8,
                FloatingActionButton.SIZE_AUTO);

        // Recycle only after the last read, because the TypedArray cannot be used afterwards.
        array.recycle();

        // Needed for onDraw to be called within a ViewGroup.
        setWillNotDraw(false);

        // The pointer exists only when enabled in XML. Later code checks mPointer for null rather
        // than mShowPointer.
        if (mShowPointer) {
            mPointer = new FloatingActionButton(context, attrs, defStyleAttr);
            mPointer.setSize(mPointerSize);
            mPointer.setBackgroundColor(mPointerColor);
            mPointer.setClickable(false);
        }

        Point outSize = new Point();

        // The bitmap is sized to the display here, and again only when attached after a detach. A
        // rotation or size change does not resize it.
        outSize.x = context.getResources().getDisplayMetrics().widthPixels;
        outSize.y = context.getResources().getDisplayMetrics().heightPixels;

        // create a blank bitmap of screen's width and height.
        mOverlayBitmap = Bitmap.createBitmap(outSize.x, outSize.y,
                Bitmap.Config.ARGB_8888);

        // Apply this mOverlayBitmap to the canvas
        mOverlayCanvas = new Canvas(mOverlayBitmap);
        mOverlayCanvas.drawColor(mOverlayBackgroundColor);


        // CLEAR makes covered pixels fully transparent whatever the paint color. The ARGB_8888
        // bitmap above is what can hold that transparency.
        mEraser = new Paint();
        mEraser.setColor(Color.WHITE);
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Anti-aliasing for less jagged hole edges.
        mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Width 0 is a hairline. The default fill style still fills each hole shape.
        mEraser.setStrokeWidth(0);

    }

    /**
     * Returning true consumes every other event, so neither children nor views beneath the overlay
     * receive it. A touch reaches super only inside the target view, only when it is clickable,
     * and only after setTargetView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        /**
         * Disable all other views except a clickable target view on the hole.
         */

        if (mTargetView != null && isWithinTargetView(ev) &&
                mIsTargetViewClickable) {
            return super.dispatchTouchEvent(ev);

        } else {
            return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Attached again after a detach, which dropped the bitmap: a new one of the display's size.
        // The target comes back with setTargetView.
        if (mOverlayBitmap == null) {
            mOverlayBitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
            mOverlayCanvas.setBitmap(mOverlayBitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching drops the bitmap and the target view, and onDraw needs both.
        mOverlayCanvas.setBitmap(null);
        mOverlayBitmap = null;
        mTargetView = null;
        // end() runs before removeAllListeners, so the listeners still get their end callbacks.
        animatorSet1.end();
        animatorSet1.removeAllListeners();
        animatorSet2.end();
        animatorSet2.removeAllListeners();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing first is needed because drawColor blends over whatever is left. Without it the
        // translucent black would stack each frame and darken the overlay outside the hole.
        mOverlayBitmap.eraseColor(Color.TRANSPARENT);
        mOverlayCanvas.drawColor(mOverlayBackgroundColor);

        // Every branch reads mTargetView or mRectF, so setTargetView must have run before the
        // first draw.
        if (mOverlayShape == SHAPE_RECTANGLE) {
            mOverlayCanvas.drawRect(mPos[0] - mPadding, mPos[1] - mPadding, mPos[0] + mTargetView.getWidth() + mPadding,
                    mPos[1] + mTargetView.getHeight() + mPadding, mEraser);

        } else if (mOverlayShape == SHAPE_NONE) {
            // A radius of 0 erases nothing, so the overlay stays whole.
            mOverlayCanvas.drawCircle(mPos[0] + mTargetView.getWidth() / 2,
                    mPos[1] + mTargetView.getHeight() / 2, 0,
                    mEraser);

        } else if (mOverlayShape == SHAPE_ROUNDED_RECTANGLE) {
            // Like the other shapes, this uses the position read in setTargetView. Moving the
            // target later does not move the hole.
            mOverlayCanvas.drawRoundRect(mRectF, mRoundedCornerRadius, mRoundedCornerRadius, mEraser);

        } else {
            // draws a circular hole of mRadius size around the target view's center.
            mOverlayCanvas.drawCircle(mPos[0] + mTargetView.getWidth() / 2,
                    mPos[1] + mTargetView.getHeight() / 2, mRadius,
                    mEraser);

        }
        // A null paint draws the bitmap as is, keeping its alpha.
        canvas.drawBitmap(mOverlayBitmap, 0, 0, null);

    }

    /**
     * Sets the single target view around which the hole is drawn.
     * The target view must already have its width and height to draw a hole of the desired shape.
     *
     * @param view the view to leave visible through the overlay.
     */
    public void setTargetView(View view) {
        // getLocationOnScreen gives screen coordinates, which are used here as this layout's
        // canvas coordinates. Hole and touches line up only when this layout starts at the screen
        // origin.
        mTargetView = view;

        // get x, y positions on a Screen of a target view.
        mTargetView.getLocationOnScreen(mPos);

        // The circle radius replaces the XML value: half the larger side plus padding. For
        // example, 100x60 with 8px padding gives 50 + 8 = 58.
        if (mTargetView.getHeight() > mTargetView.getWidth()) {
            mRadius = (mTargetView.getHeight() / 2) + mPadding;

        } else {
            mRadius = (mTargetView.getWidth() / 2) + mPadding;

        }

        // Same bounds as the rectangle branch in onDraw: the view's bounds grown by mPadding on
        // every side.
        mRectF = new RectF(mPos[0] - mPadding, mPos[1] - mPadding, mPos[0] + mTargetView.getWidth() + mPadding,
                mPos[1] + mTargetView.getHeight() + mPadding);


        if (mPointer != null) {
            // set the pointer next to a target view.
            FrameLayout.LayoutParams pointerLP =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            // Measured first: a pointer not yet laid out has no width or height to align by.
            mPointer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            pointerLP.setMargins(getPointerCoordinateX(mPointer.getMeasuredWidth()),
                    getPointerCoordinateY(mPointer.getMeasuredHeight()),
                    0, 0);

            // A pointer already shown for an earlier target is moved: removed, then added again.
            removeView(mPointer);
            addView(mPointer, pointerLP);

            startAnimation(mPointer);
        }
    }

    // aligns the pointer within the target view's bounds according to mPointerGravity.
    private int getPointerCoordinateX(int pointerWidth) {
        int x = mPos[0];

        // The whole mask must match. Gravity.CENTER is 0x11 and RIGHT is 0x05, and 0x11 & 0x05 =
        // 0x01, so CENTER fails both tests and is centered below.
        if ((mPointerGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return x + mTargetView.getWidth() - pointerWidth;

        } else if ((mPointerGravity & Gravity.LEFT) == Gravity.LEFT) {
            return x;
        }

        // For example, a target at x 100 and width 80 with a pointer 40 wide gives 100 + 40 - 20 =
        // 120.
        return x + mTargetView.getWidth() / 2 - pointerWidth / 2;
    }

    private int getPointerCoordinateY(int pointerHeight) {
        int y = mPos[1];

        // BOTTOM 0x50 and TOP 0x30 share bit 0x10 with CENTER_VERTICAL. Requiring the whole mask
        // keeps CENTER out of both branches.
        if ((mPointerGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            return y + mTargetView.getHeight() - pointerHeight;

        } else if ((mPointerGravity & Gravity.TOP) == Gravity.TOP) {
            return y;
        }

        return y + mTargetView.getHeight() / 2 - pointerHeight / 2;
    }

    /**
     * Reads the target view's location on screen once again to allow
     * clicks only on the target view.
     *
     * @param ev the touch event, compared by its raw screen coordinates.
     * @return true if the touch lies within the target view's bounds.
     */

    private boolean isWithinTargetView(MotionEvent ev) {
        // The location is read again for each event, so the touch test follows a moved target
        // while the drawn hole stays put. All four edges count as inside.
        int[] pos = new int[2];
        mTargetView.getLocationOnScreen(pos);

        return ev.getRawY() >= pos[1] &&
                ev.getRawY() <= pos[1] + mTargetView.getHeight()
                && ev.getRawX() >= pos[0] &&
                ev.getRawX() <= pos[0] + mTargetView.getWidth();
    }


    /**
     * Only animatorSet1 is started here. animatorSet2 is built and given a listener but runs only
     * if something starts it.
     */
    private void startAnimation(final View pointer) {
        // pointer fade, scale down or up and translation animations.

        OverlaySecondAnimatorListener overlaySecondAnimatorListener = new OverlaySecondAnimatorListener
                (this, pointer);
        OverlayFirstAnimatorListener overlayFirstAnimatorListener = new OverlayFirstAnimatorListener
                (this, pointer);

        // With a single value the animator runs from the current translationX to 0. When that is
        // already 0, this is a one-second hold at the end of the cycle.
        ValueAnimator startTranslate = ObjectAnimator.ofFloat(pointer,
                "translationX", 0f);
        startTranslate.setDuration(1000);

        ValueAnimator firstFadeIn = ObjectAnimator.ofFloat(pointer,
                "alpha", 0f, 1f);
        firstFadeIn.setDuration(800);

        ObjectAnimator firstScaleDown_x = ObjectAnimator.ofFloat(pointer,
                "scaleX", 1f, 0.85f);
        firstScaleDown_x.setDuration(800);
        ObjectAnimator firstScaleDown_y = ObjectAnimator.ofFloat(pointer,
                "scaleY", 1f, 0.85f);
        firstScaleDown_y.setDuration(800);

        ObjectAnimator firstScaleUp_x = ObjectAnimator.ofFloat(pointer,
                "scaleX", 0.85f, 1f);
        firstScaleUp_x.setDuration(800);
        ObjectAnimator firstScaleUp_y = ObjectAnimator.ofFloat(pointer,
                "scaleY", 0.85f, 1f);
        firstScaleUp_y.setDuration(800);

        ValueAnimator firstFadeOut = ObjectAnimator.ofFloat(pointer,
                "alpha", 1f, 0f);
        firstFadeOut.setDuration(800);

        ValueAnimator secondStartTranslate = ObjectAnimator.ofFloat(pointer,
                "translationX", 0f);
        secondStartTranslate.setDuration(1000);

        ValueAnimator secondFadeIn = ObjectAnimator.ofFloat(pointer,
                "alpha", 0f, 1f);
        secondFadeIn.setDuration(800);

        ObjectAnimator secondScaleDown_x = ObjectAnimator.ofFloat(pointer,
                "scaleX", 1f, 0.85f);
        secondScaleDown_x.setDuration(800);
        ObjectAnimator secondScaleDown_y = ObjectAnimator.ofFloat(pointer,
                "scaleY", 1f, 0.85f);
        secondScaleDown_y.setDuration(800);

        ObjectAnimator secondScaleUp_x = ObjectAnimator.ofFloat(pointer,
                "scaleX", 0.85f, 1f);
        secondScaleUp_x.setDuration(800);
        ObjectAnimator secondScaleUp_y = ObjectAnimator.ofFloat(pointer,
                "scaleY", 0.85f, 1f);
        secondScaleUp_y.setDuration(800);

        ValueAnimator secondFadeOut = ObjectAnimator.ofFloat(pointer,
                "alpha", 1f, 0f);
        secondFadeOut.setDuration(800);

        // The pointer starts invisible so nothing shows before the first fade-in.
        pointer.setAlpha(0);

        // One cycle is fade in for 800 ms, shrink to 85% for 800 ms, grow back while fading out
        // for 800 ms, then the 1000 ms translation, 3400 ms in all.
        animatorSet1.play(firstFadeIn);
        // after() is keyed to the y animator, which runs with the equal-length x animator, so the
        // next step waits for both.
        animatorSet1.play(firstScaleDown_x).with(firstScaleDown_y).after(firstFadeIn);
        animatorSet1.play(firstScaleUp_x).with(firstScaleUp_y).with(firstFadeOut).after(firstScaleDown_y);
        animatorSet1.play(startTranslate).after(firstScaleUp_y);

        animatorSet2.play(secondFadeIn);
        animatorSet2.play(secondScaleDown_x).with(secondScaleDown_y).after(secondFadeIn);
        animatorSet2.play(secondScaleUp_x).with(secondScaleUp_y).with(secondFadeOut).after
                (secondScaleDown_y);
        animatorSet2.play(secondStartTranslate).after(secondScaleUp_y);

        // Each set gets the listener named for the other set. They are added before start so they
        // see the whole run.
        animatorSet1.addListener(overlaySecondAnimatorListener);
        animatorSet2.addListener(overlayFirstAnimatorListener);

        animatorSet1.start();
    }

}
