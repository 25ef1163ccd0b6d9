/*
 * A pass-through activity: it starts the device's capture intent for a photo or a video,
 * optionally into a given file, and returns that app's result code and data unchanged to its own
 * caller. It can mark its window secure, and it finishes once the result arrives or when no app
 * can take the capture.
 */
package com.renviro.common.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.io.File;

/**
 * Takes a photo (module 0) or a video (module 1) into the file named by the "output" extra and
 * returns the camera's result; the capture itself is done by the device's camera app.
 */
public class CameraActivity extends AppCompatActivity {

    public static final String EXTRA_MODULE_INDEX = "extras:MODULE_INDEX";
    public static final String EXTRA_ENABLE_FLAG_SECURE = "extras:ENABLE_FLAG_SECURE";
    public static final String EXTRA_OUTPUT = "output";

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied on every creation, before the saved-state check, so a recreated activity keeps
        // its window secure.
        if (getIntent().getBooleanExtra(EXTRA_ENABLE_FLAG_SECURE, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // After recreation the capture is already running and its result still arrives in
        // onActivityResult, so launching again would open a second camera.
        if (savedInstanceState != null) {
            return;
        }
        // Any module index other than 1, including the default 0 when the extra is missing, takes
        // a photo.
        Intent capture = new Intent(getIntent().getIntExtra(EXTRA_MODULE_INDEX, 0) == 1
                ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        if (output != null) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(output)));
        }
        // With no app to handle the capture the caller gets RESULT_CANCELED at once, instead of
        // startActivityForResult throwing.
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            setResult(resultCode, data);
            finish();
        }
    }
}
