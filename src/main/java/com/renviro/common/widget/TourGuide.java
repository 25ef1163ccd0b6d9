/*
 * Shows an onboarding overlay and a description bubble over an activity's content view, pointing
 * at one target view. Callers chain init, setTargetView, an optional setOverlayClickListener, then
 * start. start places the layouts right away if the target is laid out, and otherwise defers
 * through a global layout listener. stop removes both layouts and releases the activity, so the
 * same instance cannot be started again.
 */
package com.renviro.common.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.R;
import app.core.ScrollUtils;
import app.core.StartOnLayoutListener;

/**
 * 新手导览
 */
public class TourGuide {

    private Activity mActivity;
    private OverlayLayout mOverlayLayout;
    private DescriptionLayout mDescriptionLayout;

    public View mTargetView;

    private View.OnClickListener mOverlayClickListener;

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    private TourGuide(Activity activity) {
        this.mActivity = activity;
    }

    public TourGuide setTargetView(View targetView) {
        this.mTargetView = targetView;
        return this;
    }

    public TourGuide setOverlayClickListener(View.OnClickListener overlayClickListener) {
        this.mOverlayClickListener = overlayClickListener;
        return this;
    }

    public TourGuide start() {
        // setTargetView must be called first, because mTargetView is used without a null check.
        if (ScrollUtils.isLaidOut(mTargetView)) {
            doStart();
        } else {
            // The listener receives this guide so the layouts can be placed once the target has a
            // position.
            mTargetView.getViewTreeObserver().addOnGlobalLayoutListener(new StartOnLayoutListener(this));
        }
        return this;
    }

    public void stop() {
        // The null checks make repeated calls to stop harmless for the views.
        if (null != mOverlayLayout) {
            ((ViewGroup) mOverlayLayout.getParent()).removeView(mOverlayLayout);
            mOverlayLayout = null;
        }
        if (null != mDescriptionLayout) {
            ((ViewGroup) mDescriptionLayout.getParent()).removeView(mDescriptionLayout);
            mDescriptionLayout = null;
        }
        // Clearing the activity means a later doStart would fail on mActivity.
        mActivity = null;
    }

    public final void doStart() {
        setupOverlayLayout();
        setupDescriptionLayout();
    }

    private void setupOverlayLayout() {
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        mOverlayLayout = (OverlayLayout) LayoutInflater.from(mActivity).inflate(R.layout.tour_guide_overlay, null);
        // Without a custom listener, tapping anywhere on the overlay ends the guide.
        mOverlayLayout.setOnClickListener(null == mOverlayClickListener ? view -> stop() : mOverlayClickListener);
        mOverlayLayout.setSoundEffectsEnabled(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        final int offset[] = new int[2];
        rootView.getLocationOnScreen(offset);
        // A negative top margin of the content view's screen top pulls the overlay up to the
        // screen edge. Content at y=80 gives a margin of -80.
        params.setMargins(0, -offset[1], 0, 0);
        rootView.addView(mOverlayLayout, params);
        mOverlayLayout.setTargetView(mTargetView);
    }

    private void setupDescriptionLayout() {
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        mDescriptionLayout = (DescriptionLayout) LayoutInflater.from(mActivity).inflate(R.layout.tour_guide_description, null);
        mDescriptionLayout.setSoundEffectsEnabled(false);
        mDescriptionLayout.setTitle(R.string.hint_todo_agenda_sharing_info);
        mDescriptionLayout.setDescription(R.string.hint_todo_agenda_sharing_info_desc);


        final int offset[] = new int[2];
        rootView.getLocationOnScreen(offset);
        final int location[] = new int[2];
        mTargetView.getLocationOnScreen(location);

        // This is the gap in pixels between the bubble and the target, used on both axes.
        final float arrowStatueOffset = DrawableUtils.dpToPx(mActivity, 10);
        mDescriptionLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int viewWidth = mDescriptionLayout.getMeasuredWidth();
        int viewHeight = mDescriptionLayout.getMeasuredHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Place the description above and to the left of the target view
        params.setMargins((int) (location[0] - arrowStatueOffset - viewWidth), (int) (location[1] - arrowStatueOffset - viewHeight - offset[1]), 0, 0);
        rootView.addView(mDescriptionLayout, params);
    }
}
