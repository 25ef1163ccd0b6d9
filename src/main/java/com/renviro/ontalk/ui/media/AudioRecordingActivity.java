/*
 * Hosts an audio recorder screen and hands the recording back to its caller as an activity result.
 * onCreate reads the conversation, mention and caption options from the launch intent and prepares
 * a temp output file. It then installs AudioRecordingFragment with that file path and with size
 * and duration limits. When captions are on, it also installs CaptionInputFragment. hasRecording
 * becomes true only through the recorder's finished callback and survives recreation. Both the
 * Done item and caption submission refuse to return a result until it is set. With captions on,
 * Done and Cancel are hidden, so submitting the caption is the way to finish.
 */
package com.renviro.ontalk.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import java.io.File;
import java.util.ArrayList;

import app.core.AppComponent;
import app.core.AudioRecordingFragment;
import app.core.FileSizeFormatter;
import app.core.ConversationBaseActivity;
import app.core.FragmentHelper;
import app.core.Tag;

public class AudioRecordingActivity extends ConversationBaseActivity
        implements CaptionInputFragment.CaptionListener,
        AudioRecordingFragment.RecordingListener {
    /**
     * Intent extra keys that the caller sets; onCreate reads them on first creation.
     */
    public static final String ENABLE_MENTION_EXTRA =
            AudioRecordingActivity.class.getSimpleName() + ".extra.EXTRA_ENABLE_MENTION";
    public static final String ENABLE_CAPTION_EXTRA =
            AudioRecordingActivity.class.getSimpleName() + ".extra.EXTRA_ENABLE_CAPTION";

    @BindView(2131886228)
    Toolbar mToolbar;

    private CaptionInputFragment captionFragment;
    private Uri outputUri;
    /**
     * Set only by onRecordingFinished and kept in the saved state under STATE_HAS_RECORDING.
     */
    private boolean hasRecording = false;
    private String conversationId;
    private boolean enableMention = false;
    private boolean enableCaption = false;
    private static final String STATE_HAS_RECORDING = "state_has_recording";

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_recording);

        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);

        // On first creation, the options come from the intent. On recreation, only hasRecording is
        // read back. conversationId, enableMention and enableCaption keep their defaults of null,
        // false and false.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            conversationId = intent.getStringExtra("com.renviro.talk.extras.CONVERSATION_ID");
            enableMention = intent.getBooleanExtra(ENABLE_MENTION_EXTRA, false);
            if (intent.hasExtra(ENABLE_CAPTION_EXTRA)) {
                enableCaption = intent.getBooleanExtra(ENABLE_CAPTION_EXTRA, false);
            } else {
                // The app setting is used only when the extra is absent. An explicit false in the
                // intent overrides it.
                enableCaption = talkConfig.appConfig.settings.captionsEnabled;
            }
        } else {
            hasRecording = savedInstanceState.getBoolean(STATE_HAS_RECORDING, false);
        }

        // output
        File tmpFile = FileSizeFormatter.createTempFile(
                this,
                "record_audio.m4a");

        // check whether tmp file has non zero bytes
        if (savedInstanceState == null && tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
            // delete existing file
            tmpFile.delete();
        }

        // The same temp file name is reused every time. On first creation a non-empty leftover is
        // deleted first so the recorder starts from an empty file.
        outputUri = Uri.fromFile(tmpFile);

        // Arguments for the recorder: the temp file's absolute path, the byte cap from the feature
        // config, and a 90-second duration cap.
        Bundle args = new Bundle();
        args.putString("com.renviro.talk.extras.EXTRA_OUTPUT_FILE_PATH",
                tmpFile.getAbsolutePath());
        args.putLong("com.renviro.talk.extras.EXTRA_MAX_SIZE_IN_BYTES",
                talkConfig.config.features.maxMediaBytes);
        args.putInt("com.renviro.talk.extras.EXTRA_MAX_DURATION_IN_SECONDS",
                90);
        // A new fragment is built every time but added only on first creation. After recreation
        // the FragmentManager restores the earlier one under the same tag.
        FragmentHelper recordingFragment = (FragmentHelper) FragmentHelper.instantiate(
                this,
                AudioRecordingFragment.class.getName(),
                args);

        if (savedInstanceState == null) {
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            recordingFragment,
                            AudioRecordingFragment.class.getName())
                    .commit();
        }

        // The caption fragment is swapped into its own container whenever captions are enabled. It
        // receives the conversation id and the mention switch.
        if (enableCaption) {
            Bundle captionArgs = new Bundle();
            captionArgs.putString(CaptionInputFragment.EXTRA_CONVERSATION_ID, conversationId);
            captionArgs.putBoolean(CaptionInputFragment.EXTRA_ENABLE_MENTION, enableMention);
            captionFragment = (CaptionInputFragment) FragmentHelper.instantiate(
                    this,
                    CaptionInputFragment.class.getName(),
                    captionArgs);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_caption_container,
                            captionFragment,
                            CaptionInputFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the recorded flag so Done and caption submit still accept the recording after
        // recreation.
        outState.putBoolean(STATE_HAS_RECORDING, hasRecording);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_audio_recording, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With captions on, both items are hidden and the caption send action completes the screen
        // instead.
        menu.findItem(R.id.menu_done).setVisible(!enableCaption);
        menu.findItem(R.id.menu_cancel).setVisible(!enableCaption);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                // If nothing has been recorded yet, a toast is shown and the screen stays open.
                if (!hasRecording) {
                    Toast.makeText(this, R.string.msg_no_recording_found, Toast.LENGTH_SHORT).show();
                    return true;
                }
                // returns the recorded media's uri and type
                Intent returnDataIntent = new Intent();
                // Along with the temp file's URI and type, the delete-source flag is set to true.
                returnDataIntent.setData(outputUri);
                returnDataIntent.putExtra(
                        "com.renviro.talk.extras.EXTRA_MEDIA_TYPE",
                        "audio/mp4");
                returnDataIntent.putExtra(
                        "com.renviro.talk.extras.EXTRA_DELETE_SOURCE_MEDIA",
                        true);
                setResult(RESULT_OK, returnDataIntent);
                finish();
                return true;
            case R.id.menu_cancel:
                // Cancel returns no data.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onCaptionSubmit(String caption, ArrayList<Tag> mentions) {
        // Same guard as the Done item: nothing is returned until a recording exists.
        if (!hasRecording) {
            Toast.makeText(this, R.string.msg_no_recording_found, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent returnIntent = new Intent();
        returnIntent.setData(outputUri);
        returnIntent.putExtra("com.renviro.talk.extras.EXTRA_MEDIA_TYPE", "audio/mp4");
        returnIntent.putExtra("com.renviro.talk.extras.EXTRA_DELETE_SOURCE_MEDIA", true);
        // Unlike the Done path, the caption text and the mention list are added to the result.
        returnIntent.putExtra("com.renviro.talk.extras.MEDIA_CAPTION", caption);
        returnIntent.putParcelableArrayListExtra("com.renviro.talk.extras.EXTRA_MENTIONS", mentions);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final void onCaptionError(String errorMessage) {
        // Caption errors, such as an over-long caption, appear only as a toast, and the screen
        // stays open.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRecordingFinished() {
        // The only place hasRecording becomes true.
        hasRecording = true;
    }

    @Override
    public final void onRecordingCancelled() {
        // Only a toast is shown here. hasRecording is left as it was, so an earlier finished
        // recording still counts.
        Toast.makeText(this, R.string.msg_recording_cancelled, Toast.LENGTH_SHORT).show();
    }

}
