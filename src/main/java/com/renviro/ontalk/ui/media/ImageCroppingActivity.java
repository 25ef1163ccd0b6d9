/*
 * Lets the user crop an image and returns the result as a Uri. onCreate decodes the image into a
 * bitmap and hands it to CropImageView. CropImageView keeps a frame in image pixels, maps touches
 * into image pixels with the same fit-centre scale it draws with, and moves or resizes the frame.
 * cropAndSave clamps the frame to the bitmap. It then either returns the source Uri unchanged or
 * writes the framed pixels as a JPEG to a temp file and returns that file's Uri.
 */
package com.renviro.ontalk.ui.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renviro.ontalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import app.core.AppComponent;
import app.core.BaseActivity;
import app.core.FileSizeFormatter;
import app.core.ImageCroppingFirstClickListener;
import app.core.ImageCroppingFourthClickListener;
import app.core.ImageCroppingSecondClickListener;
import app.core.ImageCroppingThirdClickListener;
import app.core.SharedFileProcessor;

/**
 * Crops the image of EXTRA_URI to the frame the user drags over it and returns the cropped copy
 * as the result's data Uri. With EXTRA_FIXED_ASPECT_RATIO the frame stays square; EXTRA_CROPPED_URI
 * names an earlier crop of the same image, which is shown instead of the original.
 */
public class ImageCroppingActivity extends BaseActivity {
    public static final String EXTRA_URI = "com.renviro.talk.extras.URI";
    public static final String EXTRA_CROPPED_URI = "com.renviro.talk.extras.CROPPED_URI";
    public static final String EXTRA_FIXED_ASPECT_RATIO = "com.renviro.talk.extras.FIXED_ASPECT_RATIO";
    public static final String EXTRA_CROP_ALWAYS = "com.renviro.talk.extras.CROP_ALWAYS";

    public SharedFileProcessor fileHelper;
    public TelephonyManager telephonyManager;

    private CropImageView cropView;
    private View banner;
    private Bitmap bitmap;
    /** The image shown: EXTRA_CROPPED_URI, else EXTRA_URI. */
    private Uri source;
    private boolean fixedAspectRatio;
    private boolean cropAlways;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropping);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true);
        Intent intent = getIntent();
        fixedAspectRatio = intent.getBooleanExtra(EXTRA_FIXED_ASPECT_RATIO, false);
        cropAlways = intent.getBooleanExtra(EXTRA_CROP_ALWAYS, false);
        cropView = (CropImageView) findViewById(R.id.crop_image_view);
        // The flag must be set before resetImage, because resetFrame reads it to choose between
        // the full image and a centred square.
        cropView.fixedAspectRatio = fixedAspectRatio;
        banner = findViewById(R.id.crop_banner);
        findViewById(R.id.crop_info_button).setOnClickListener(new ImageCroppingFirstClickListener(this));
        findViewById(R.id.crop_done_button).setOnClickListener(new ImageCroppingSecondClickListener(this));
        findViewById(R.id.crop_banner_close).setOnClickListener(new ImageCroppingThirdClickListener(this));
        findViewById(R.id.crop_reset_button).setOnClickListener(new ImageCroppingFourthClickListener(this));

        source = intent.getParcelableExtra(EXTRA_CROPPED_URI);
        if (source == null) {
            source = intent.getParcelableExtra(EXTRA_URI);
        }
        // A missing Uri or an image that cannot be decoded ends the screen with RESULT_CANCELED
        // after a toast.
        bitmap = source != null ? decode(source) : null;
        if (bitmap == null) {
            showResultToast(R.string.crop_image_error);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
        resetImage();
    }

    /**
     * Any failure, including an unreadable Uri, returns null. BitmapFactory also returns null for
     * data it cannot decode. The stream is closed either way.
     */
    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the hint banner on how to crop.
     */
    public final void showBannerIfNeeded() {
        banner.setVisibility(View.VISIBLE);
    }

    public final void hideBanner() {
        banner.setVisibility(View.GONE);
    }

    /**
     * Puts the frame back over the whole image, or its largest centred square.
     */
    public final void resetImage() {
        // This needs bitmap to be set, which onCreate ensures before its first call.
        cropView.resetFrame(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Writes the framed part of the image to a new JPEG file and returns its Uri. Without
     * EXTRA_CROP_ALWAYS a frame over the whole image returns the original Uri.
     */
    public final void cropAndSave() {
        // Frame edges are rounded and clamped to the bitmap. For example, a 1000 by 800 bitmap and
        // a frame of (100.4, -0.2, 1000.6, 500.5) give left 100, top 0, width min(900, 900) = 900
        // and height min(800, 501) = 501.
        RectF frame = cropView.frame;
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height()));
        Intent data = new Intent();
        // Only when cropping is not forced and the clamped frame covers the whole bitmap is the
        // source returned as is, with no file written.
        if (!cropAlways && left == 0 && top == 0 && width == bitmap.getWidth() && height == bitmap.getHeight()
                && source != null) {
            data.setData(source);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // A random name gives each crop its own file, so earlier results are not overwritten.
        File file = FileSizeFormatter.createTempFile(this, "crop_" + UUID.randomUUID().toString() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Math.max keeps createBitmap from getting a zero size when the frame rounds to
            // nothing.
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
            // The crop is saved as JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            showResultToast(R.string.crop_image_error);
            // On a write failure no result is set and the screen stays open, so the user can try
            // again.
            return;
        }
        data.setData(Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * An image with a frame over it, in image pixels; dragging moves the frame, dragging near its
     * bottom-right corner resizes it.
     */
    public static class CropImageView extends ImageView {
        /**
         * Kept in image pixels, not view pixels, so cropAndSave can use it directly on the bitmap.
         */
        final RectF frame = new RectF();
        boolean fixedAspectRatio;
        private final Paint paint = new Paint();
        private float lastX;
        private float lastY;
        private boolean resizing;
        private int imageWidth;
        private int imageHeight;

        public CropImageView(android.content.Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
            setScaleType(ScaleType.FIT_CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(0xffffffff);
        }

        /**
         * With a fixed aspect ratio the frame is the largest centred square; for example, 4000 by
         * 3000 gives (500, 0, 3500, 3000).
         */
        final void resetFrame(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            if (fixedAspectRatio) {
                int side = Math.min(width, height);
                frame.set((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f);
            } else {
                frame.set(0f, 0f, width, height);
            }
            invalidate();
        }

        /**
         * This is the FIT_CENTER factor from image to view pixels. It is 1 before layout or before
         * resetFrame has set the image size, so the maths never divides by zero.
         */
        private float scale() {
            if (imageWidth == 0 || imageHeight == 0 || getWidth() == 0 || getHeight() == 0) {
                return 1f;
            }
            return Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float s = scale();
            // The letterbox offset is subtracted and the result divided by the scale. For example,
            // a 1080 by 1920 view and a 4000 by 3000 image give s = 0.27 and a vertical offset of
            // 555, so a touch at y 960 maps to 1500.
            float x = (event.getX() - (getWidth() - imageWidth * s) / 2f) / s;
            float y = (event.getY() - (getHeight() - imageHeight * s) / 2f) / s;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Resizing is chosen at touch-down when the touch is within a quarter of the
                    // frame's size of its bottom-right corner. Anywhere else the drag moves the
                    // frame.
                    resizing = Math.abs(x - frame.right) < frame.width() / 4f && Math.abs(y - frame.bottom) < frame.height() / 4f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastX and lastY are stored at the end of every event, including ACTION_DOWN,
                    // so the first move is measured from the touch-down point.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (resizing) {
                        if (fixedAspectRatio) {
                            // For a square frame only dx is used, and dy is set equal to it. It is
                            // clamped so neither edge passes the image and the shorter side stays
                            // at least 16 image pixels.
                            dx = Math.min(dx, Math.min(imageWidth - frame.right, imageHeight - frame.bottom));
                            dx = Math.max(dx, 16f - Math.min(frame.width(), frame.height()));
                            dy = dx;
                        }
                        // The right and bottom edges stay at least 16 pixels past left and top,
                        // and never pass the image edge.
                        frame.right = Math.min(imageWidth, Math.max(frame.left + 16f, frame.right + dx));
                        frame.bottom = Math.min(imageHeight, Math.max(frame.top + 16f, frame.bottom + dy));
                    } else {
                        // A move is clamped so the whole frame stays inside the image, keeping its
                        // size.
                        dx = Math.max(-frame.left, Math.min(imageWidth - frame.right, dx));
                        dy = Math.max(-frame.top, Math.min(imageHeight - frame.bottom, dy));
                        frame.offset(dx, dy);
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
            lastX = x;
            lastY = y;
            // Returning true claims the gesture, so the view keeps getting the move events after
            // ACTION_DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float s = scale();
            float offsetX = (getWidth() - imageWidth * s) / 2f;
            float offsetY = (getHeight() - imageHeight * s) / 2f;
            // The frame is mapped back to view pixels with the same scale and offset that
            // onTouchEvent inverts.
            canvas.drawRect(offsetX + frame.left * s, offsetY + frame.top * s, offsetX + frame.right * s, offsetY + frame.bottom * s, paint);
        }
    }
}
