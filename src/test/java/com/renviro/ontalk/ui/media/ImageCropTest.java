/*
 * Opens ImageCroppingActivity on a copy of the 64x48 test image from the app's cache and checks
 * the fixed-ratio frame. The first test taps done and decodes the returned file, which must be
 * 48x48, the largest centred square (min of 64 and 48). The second test moves the frame's corner
 * with drag(), which turns image coordinates into touch coordinates using a fit-and-centre
 * mapping, and then reads the view's frame directly.
 */
package com.renviro.ontalk.ui.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 29, crop an image: with a fixed aspect ratio the frame is the image's largest centred
 * square, and done returns a new image of that square.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    @Test
    public void doneReturnsTheFramedSquare() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(Paths.get(getClass().getResource("/media/photo.png").toURI()), photo.toPath());
        // The second test leaves out EXTRA_CROP_ALWAYS and only checks the frame.
        Intent crop = new Intent()
                .putExtra(ImageCroppingActivity.EXTRA_URI, Uri.fromFile(photo))
                .putExtra(ImageCroppingActivity.EXTRA_FIXED_ASPECT_RATIO, true)
                .putExtra(ImageCroppingActivity.EXTRA_CROP_ALWAYS, true);
        ImageCroppingActivity screen = Robolectric.buildActivity(ImageCroppingActivity.class, crop).setup().get();

        screen.findViewById(R.id.crop_done_button).performClick();

        // The result code is read from the shadow because the activity sets it when done is
        // tapped.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned intent's data is a file Uri, so its path can be decoded directly.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getData().getPath());
        assertEquals(48, cropped.getWidth());
        assertEquals(48, cropped.getHeight());
    }
    @Test
    public void resizedFrameStaysSquareAtTheImageEdge() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(Paths.get(getClass().getResource("/media/photo.png").toURI()), photo.toPath());
        Intent crop = new Intent()
                .putExtra(ImageCroppingActivity.EXTRA_URI, Uri.fromFile(photo))
                .putExtra(ImageCroppingActivity.EXTRA_FIXED_ASPECT_RATIO, true);
        ImageCroppingActivity screen = Robolectric.buildActivity(ImageCroppingActivity.class, crop).setup().get();
        ImageCroppingActivity.CropImageView view = screen.findViewById(R.id.crop_image_view);

        // the 64x48 image's frame, 48 square, is dragged in by 20 at its corner, then out by 30
        drag(view, 56, 48, 36, 28);
        // The frame starts at x 8..56, y 0..48, so its corner is at (56, 48); dragging that corner
        // to (36, 28) leaves width 36 - 8 = 28.
        assertEquals(28f, view.frame.width(), 0.5f);
        // Dragging to (66, 58) goes past the image's 64x48 bounds, and the frame must still come
        // out square.
        drag(view, 36, 28, 66, 58);
        assertEquals(view.frame.width(), view.frame.height(), 0.5f);
    }

    /** A touch from one image point to another, as the view maps the image into itself. */
    private static void drag(ImageCroppingActivity.CropImageView view, float x0, float y0, float x1, float y1) {
        // Scale that fits the 64x48 image inside the view: for a 320x480 view it is min(5, 10) =
        // 5. A view with no size yet uses 1, so image and view points coincide.
        float s = view.getWidth() == 0 || view.getHeight() == 0 ? 1f : Math.min(view.getWidth() / 64f, view.getHeight() / 48f);
        // Centring offsets: with the same 320x480 view, ox = 0 and oy = (480 - 240) / 2 = 120.
        float ox = (view.getWidth() - 64 * s) / 2f, oy = (view.getHeight() - 48 * s) / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The up event is sent at the point where the move ended, so the gesture ends where it was
        // dragged.
        float[][] at = {{x0, y0}, {x1, y1}, {x1, y1}};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], ox + at[i][0] * s, oy + at[i][1] * s, 0);
            view.onTouchEvent(e);
            // Each obtained event is recycled once the view has handled it.
            e.recycle();
        }
    }
}
