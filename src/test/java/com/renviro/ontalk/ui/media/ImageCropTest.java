package com.renviro.ontalk.ui.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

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
        Intent crop = new Intent()
                .putExtra(ImageCroppingActivity.EXTRA_URI, Uri.fromFile(photo))
                .putExtra(ImageCroppingActivity.EXTRA_FIXED_ASPECT_RATIO, true)
                .putExtra(ImageCroppingActivity.EXTRA_CROP_ALWAYS, true);
        ImageCroppingActivity screen = Robolectric.buildActivity(ImageCroppingActivity.class, crop).setup().get();

        screen.findViewById(R.id.crop_done_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getData().getPath());
        assertEquals(48, cropped.getWidth());
        assertEquals(48, cropped.getHeight());
    }
}
