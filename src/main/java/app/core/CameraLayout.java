/*
 * Lays out camera controls inside a rotatable frame. Every child is first stretched over the whole
 * area. The shutter is then placed at an edge chosen by the rotation, and the menu, on-screen
 * indicators, retake, cancel and done buttons are placed around the shutter's bounds.
 * onFinishInflate caches the fixed children that onLayout later positions. The rotation comes from
 * the display rotation and defaultToPortrait, and it decides the edge and side each control takes.
 * placeInRect writes the shutter's bounds into a Rect that anchors every later placement, so the
 * shutter must be placed first.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CameraLayout extends RotatableFrameLayout
{
    /**
     * All four are cached in onFinishInflate. onLayout dereferences them without null checks, so
     * the layout must contain all four ids.
     */
    private View blocker;
    private View shutterButton;
    private View menu;
    private View onScreenIndicators;

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are measured even when GONE, so the measured sizes that onLayout reads are set
        // for every child.
        setMeasureAllChildren(true);
    }

    public CameraLayout(Context context) {
        super(context);
        setMeasureAllChildren(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        blocker = findViewById(R.id.blocker);
        shutterButton = findViewById(R.id.shutter_button);
        menu = findViewById(R.id.menu);
        onScreenIndicators = findViewById(R.id.on_screen_indicators);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        final int orientation = getResources().getConfiguration().orientation;
        final int previewRect = getResources().getDimensionPixelSize(DimenIds.camera_controls_size);
        int displayRotation = DisplayUtils.getDisplayRotation((Activity)getContext());
        // When defaultToPortrait is false, the display rotation is shifted by 90 degrees; for
        // example, 270 becomes (270 + 90) % 360 = 0. The result picks the edge for the shutter and
        // the side for its neighbours.
        int rotation = defaultToPortrait ? displayRotation : (displayRotation + 90) % 360;

        int displayRotation2 = DisplayUtils.getDisplayRotation((Activity)getContext());
        // Derived the same way as rotation, so both hold the same value; this one only drives the
        // blocker's flip below.
        int indicatorRotation = defaultToPortrait ? displayRotation2 : (displayRotation2 + 90) % 360;

        // Flips are reset to zero on each pass, so a flip from an earlier layout does not carry
        // over. 180 flips about the X axis and 270 about the Y axis; 0 and 90 leave the blocker
        // unflipped.
        blocker.setBackgroundDrawable(null);
        blocker.setRotationX(0);
        blocker.setRotationY(0);
        switch (indicatorRotation) {
            case 90:
                break;
            case 180:
                blocker.setRotationX(180);
                break;
            case 270:
                blocker.setRotationY(180);
                break;
            default:
                break;
        }

        blocker.setBackgroundResource(R.drawable.switcher_bg);

        // Lay out every child over the full area first.
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View view = getChildAt(i);
            // Children that are not repositioned below keep these full-size bounds. The named
            // controls get new bounds from the later layout calls.
            view.layout(0, 0, right - left, bottom - top);
        }

        // Center the shutter.
        Rect rect = new Rect();
        // Without a camera_controls_size, the shutter is placed against the full bounds. With one,
        // the span narrows to a centred band of that size along the edge the shutter sits on.
        // Example: width 1080, size 300 and rotation 0 give l = (1080 - 300) / 2 = 390 and r =
        // 690.
        int l = 0, t = 0, r = width, b = height;
        if (previewRect > 0) {
            switch (rotation) {
                case 0:
                case 180:
                    l = (width - previewRect) / 2;
                    r = l + previewRect;
                    break;
                case 90:
                case 270:
                    t = (height - previewRect) / 2;
                    b = t + previewRect;
                    break;
            }
        }
        // rect receives the shutter's bounds and is the anchor for every later placement. The
        // blocker gets its own Rect so it cannot overwrite that anchor, while it lands at the same
        // edge spot as the shutter.
        placeInRect(shutterButton, l, t, r, b, rotation, rect);
        placeInRect(blocker, l, t, r, b, rotation, new Rect());
        // The menu and the indicators both go on the same side of the shutter (its right for
        // rotation 0), centred on it.
        placeBesideRect(menu, rect, rotation);
        placeBesideRect(onScreenIndicators, rect, rotation);

        // Retake is centered on the shutter; cancel and done are placed on either side of it.
        View retakeView = findViewById(R.id.btn_retake);
        // Cancel and done are looked up only when retake exists, and their LayoutParams are read
        // without a null check. A layout with btn_retake must therefore also hold btn_cancel and
        // btn_done.
        if ( retakeView != null) {
            FrameLayout.LayoutParams retakeLayout = (FrameLayout.LayoutParams)retakeView.getLayoutParams();
            int w = retakeLayout.leftMargin + retakeView.getMeasuredWidth() + retakeLayout.rightMargin;
            int h = retakeLayout.topMargin + retakeView.getMeasuredHeight() + retakeLayout.bottomMargin;
            int cx = (rect.left + rect.right) / 2;
            int cy = (rect.top + rect.bottom) / 2;
            // Retake is centred on the shutter's centre. Margins are counted into the width and
            // height and then subtracted back, so the view's own box sits inside its margins.
            retakeView.layout(cx - w / 2 + retakeLayout.leftMargin, cy - h / 2 + retakeLayout.topMargin,
                    cx + w / 2 - retakeLayout.rightMargin, cy + h / 2 - retakeLayout.bottomMargin);

            View cancelView = findViewById(R.id.btn_cancel);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) cancelView.getLayoutParams();
            int width1 = layout.leftMargin + cancelView.getMeasuredWidth() + layout.rightMargin;
            int height1 = layout.topMargin + cancelView.getMeasuredHeight() + layout.bottomMargin;
            cx = (rect.left + rect.right) / 2;
            cy = (rect.top + rect.bottom) / 2;
            int left1 = 0, top1 = 0, right1 = 0, bottom1 = 0;
            // Cancel goes on the side opposite to where placeBesideRect puts done: left for 0,
            // below for 90, right for 180, above for 270. Any other rotation lays it out at
            // 0,0,0,0.
            switch (rotation) {
                case 0:
                    left1 = rect.left - width1 + layout.leftMargin;
                    right1 = rect.left - layout.rightMargin;
                    top1 = cy - height1 / 2 + layout.topMargin;
                    bottom1 = cy + height1 / 2 - layout.bottomMargin;
                    break;
                case 90:
                    left1 = cx - width1 / 2 + layout.leftMargin;
                    right1 = cx + width1 / 2 - layout.rightMargin;
                    top1 = rect.bottom + layout.topMargin;
                    bottom1 = rect.bottom + height1 - layout.bottomMargin;
                    break;
                case 180:
                    left1 = rect.right + layout.leftMargin;
                    right1 = rect.right + width1 - layout.rightMargin;
                    top1 = cy - height1 / 2 + layout.topMargin;
                    bottom1 = cy + height1 / 2 - layout.bottomMargin;
                    break;
                case 270:
                    left1 = cx - width1 / 2 + layout.leftMargin;
                    right1 = cx + width1 / 2 - layout.rightMargin;
                    top1 = rect.top - height1 + layout.topMargin;
                    bottom1 = rect.top - layout.bottomMargin;
                    break;
                default:
                    break;
            }
            cancelView.layout(left1, top1, right1, bottom1);

            View doneView = findViewById(R.id.btn_done);
            // Placed by the same rule as the menu, so done shares the side that the menu and
            // indicators take.
            placeBesideRect(doneView, rect, rotation);
        }
    }

    /**
     * Centres the view along the given span and pins it to one edge: bottom for 0, right for 90,
     * top for 180, left for 270. The bounds go into rect so callers can reuse them; any other
     * rotation leaves rect as passed. Example: rotation 0, l = 390, r = 690, bottom = 1920 and a
     * 200 by 200 view with no margins give left 540 - 100 = 440, right 640, top 1720, bottom 1920.
     */
    private static void placeInRect(View view, int left, int top, int right, int bottom, int rotation, Rect rect) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        int width = params.leftMargin + view.getMeasuredWidth() + params.rightMargin;
        int height = params.topMargin + view.getMeasuredHeight() + params.bottomMargin;
        switch (rotation) {
            case 0:
                rect.left = (left + right) / 2 - width / 2 + params.leftMargin;
                rect.right = (left + right) / 2 + width / 2 - params.rightMargin;
                rect.bottom = bottom - params.bottomMargin;
                rect.top = bottom - height + params.topMargin;
                break;
            case 90:
                rect.right = right - params.rightMargin;
                rect.left = right - width + params.leftMargin;
                rect.top = (top + bottom) / 2 - height / 2 + params.topMargin;
                rect.bottom = (top + bottom) / 2 + height / 2 - params.bottomMargin;
                break;
            case 180:
                rect.left = (left + right) / 2 - width / 2 + params.leftMargin;
                rect.right = (left + right) / 2 + width / 2 - params.rightMargin;
                rect.top = top + params.topMargin;
                rect.bottom = top + height - params.bottomMargin;
                break;
            case 270:
                rect.left = left + params.leftMargin;
                rect.right = left + width - params.rightMargin;
                rect.top = (top + bottom) / 2 - height / 2 + params.topMargin;
                rect.bottom = (top + bottom) / 2 + height / 2 - params.bottomMargin;
                break;
        }
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Places the view just outside anchor and centred on its middle: right of it for 0, above for
     * 90, left for 180, below for 270. Margins are kept as gaps. Example: anchor right 640,
     * vertical centre 1820, and a 100 by 80 view at rotation 0 give 640..740 by 1780..1860. Any
     * other rotation lays it out at 0,0,0,0.
     */
    private static void placeBesideRect(View view, Rect anchor, int rotation) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        int width = params.leftMargin + view.getMeasuredWidth() + params.rightMargin;
        int height = params.topMargin + view.getMeasuredHeight() + params.bottomMargin;
        int hcenter = (anchor.left + anchor.right) / 2;
        int vcenter = (anchor.top + anchor.bottom) / 2;
        int left = 0, top = 0, right = 0, bottom = 0;

        switch (rotation) {
            case 0:
                left = anchor.right + params.leftMargin;
                right = anchor.right + width - params.rightMargin;
                top = vcenter - height / 2 + params.topMargin;
                bottom = vcenter + height / 2 - params.bottomMargin;
                break;
            case 90:
                left = hcenter - width / 2 + params.leftMargin;
                right = hcenter + width / 2 - params.rightMargin;
                top = anchor.top - height + params.topMargin;
                bottom = anchor.top - params.bottomMargin;
                break;
            case 180:
                left = anchor.left - width + params.leftMargin;
                right = anchor.left - params.rightMargin;
                top = vcenter - height / 2 + params.topMargin;
                bottom = vcenter + height / 2 - params.bottomMargin;
                break;
            case 270:
                left = hcenter - width / 2 + params.leftMargin;
                right = hcenter + width / 2 - params.rightMargin;
                top = anchor.bottom + params.topMargin;
                bottom = anchor.bottom + height - params.bottomMargin;
                break;
        }
        view.layout(left, top, right, bottom);
    }
}
