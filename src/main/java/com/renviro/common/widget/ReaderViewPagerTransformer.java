/*
 * Maps each page's position relative to the shown one to rotation, alpha, translation and scale,
 * using the transform type fixed at construction. Position 0 is centred, -1 is fully off to the
 * left and 1 fully off to the right. FLOW only rotates around the Y axis. The other three types
 * each compute alpha, scale and translationX in their branch and apply them together at the end.
 * Pages outside a type's active range are reset to alpha 1, scale 1 and no translation, so a page
 * the pager reuses keeps no earlier transform.
 */
package com.renviro.common.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition for a ViewPager: the page being left flows, slides under, sinks or shrinks
 * while the next one comes in.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

    /** How the leaving page moves. */
    public enum TransformType {
        FLOW,
        DEPTH,
        ZOOM,
        SLIDE_OVER
    }

    /**
     * Lower bounds: DEPTH shrinks a page to 75% at most, ZOOM to 85% scale and 50% alpha, and
     * SLIDE_OVER to 85% scale and 35% alpha.
     */
    private static final float MIN_SCALE_DEPTH = 0.75f;
    private static final float MIN_SCALE_ZOOM = 0.85f;
    private static final float MIN_ALPHA_ZOOM = 0.5f;
    private static final float SCALE_FACTOR_SLIDE = 0.85f;
    private static final float MIN_ALPHA_SLIDE = 0.35f;

    /**
     * Chosen once; every transformPage call switches on it.
     */
    private final TransformType mTransformType;

    public ReaderViewPagerTransformer(TransformType transformType) {
        mTransformType = transformType;
    }

    @Override
    public void transformPage(View page, float position) {
        float alpha;
        float scale;
        float translationX;

        switch (mTransformType) {
            case FLOW:
                // Position -1 gives 30 degrees and 1 gives -30. Returning early skips the shared
                // setters, so alpha, scale and translation stay as they were.
                page.setRotationY(position * -30f);
                return;

            case SLIDE_OVER:
                if (position < 0 && position > -1) {
                    // The left page slides under the incoming one, shrinking and fading.
                    scale = Math.abs(Math.abs(position) - 1) * (1.0f - SCALE_FACTOR_SLIDE) + SCALE_FACTOR_SLIDE;
                    // Example: at position -0.5, scale is 0.5 * 0.15 + 0.85 = 0.925 and alpha is
                    // 0.5. Alpha never falls below 0.35.
                    alpha = Math.max(MIN_ALPHA_SLIDE, 1 - Math.abs(position));
                    int pageWidth = page.getWidth();
                    float translateValue = position * -pageWidth;
                    // -position * width offsets the pager's own scroll, so the page stays put as
                    // the next one covers it. A width of 1000 at -0.5 gives 500.
                    translationX = translateValue > -pageWidth ? translateValue : 0;
                } else {
                    alpha = 1;
                    scale = 1;
                    translationX = 0;
                }
                break;

            case DEPTH:
                // Only the page coming in from the right changes. At 0.5, alpha is 0.5, scale is
                // 0.75 + 0.25 * 0.5 = 0.875, and a translation of -0.5 * width holds it in place
                // while it fades and shrinks.
                if (position > 0 && position < 1) {
                    // The page to the right moves back as the current one slides over it.
                    alpha = 1 - position;
                    scale = MIN_SCALE_DEPTH + (1 - MIN_SCALE_DEPTH) * (1 - Math.abs(position));
                    translationX = page.getWidth() * -position;
                } else {
                    alpha = 1;
                    scale = 1;
                    translationX = 0;
                }
                break;

            case ZOOM:
                if (position >= -1 && position <= 1) {
                    // Scale is 1 - |position|, floored at 0.85. Alpha maps the scale range 0.85..1
                    // onto 0.5..1, so at position 0.1 scale is 0.9 and alpha is 0.5 + (0.05 /
                    // 0.15) * 0.5, about 0.667.
                    scale = Math.max(MIN_SCALE_ZOOM, 1 - Math.abs(position));
                    alpha = MIN_ALPHA_ZOOM + (scale - MIN_SCALE_ZOOM) / (1 - MIN_SCALE_ZOOM) * (1 - MIN_ALPHA_ZOOM);
                    float vMargin = page.getHeight() * (1 - scale) / 2;
                    float hMargin = page.getWidth() * (1 - scale) / 2;
                    // The margins are half the space freed by scaling. The page moves back toward
                    // the centre by the horizontal margin less half the vertical one, with the
                    // sign set by its side.
                    translationX = position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2;
                } else {
                    alpha = 1;
                    scale = 1;
                    translationX = 0;
                }
                break;

            default:
                return;
        }

        page.setAlpha(alpha);
        page.setTranslationX(translationX);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
