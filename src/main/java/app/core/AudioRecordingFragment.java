/*
 * Runs a record, stop and play-back screen for one audio file whose path, byte limit and second
 * limit come from the fragment arguments. onCreate validates those arguments and sets state to
 * READY. CallAwareRecordClickListener starts recording; pause handling and the static
 * stopRecording helper move to STOPPED through showIdleState and finishRecording; startPlayback
 * and stopPlayback move between STOPPED and PLAYING. The state int, recorder, player and view
 * fields are package-visible and are read and written directly by those listeners. A phone-state
 * listener is registered from onStart to onStop, and its Host callbacks end recording or playback.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;

public class AudioRecordingFragment extends ProgressFragment implements Visitable, PhoneCallListener.Host {
    TextView statusText;
    Chronometer timer;
    ImageButton recordButton;
    ImageButton stopButton;
    ImageButton playButton;

    /**
     * Callback for the hosting context e.g. an activity.
     *
     */
    public interface RecordingListener {
        void onRecordingFinished();

        void onRecordingCancelled();
    }

    /**
     * Set only when the attached context implements RecordingListener, and cleared on detach.
     * Every call site checks it for null.
     */
    RecordingListener listener;

    @Override
    public final void inject(FragmentVisitor visitor) {
        visitor.inject(this);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof RecordingListener) {
            this.listener = (RecordingListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    // === Media recording =============================================================================================

    /**
     * Recording start time.
     */
    long recordingStartTime = 0;
    /**
     * Both limits are copied into the recorder settings when a recording starts. onCreate rejects
     * a zero or negative value for either.
     */
    long maxSizeInBytes = 0;
    int maxDurationInSeconds = 0;
    AudioRecorder recorder = null;
    String outputFilePath = null;

    /**
     * Recording states.
     */
    public static final class RecordingState {
        public static final int READY = 1;

        public static final int RECORDING = 2;

        public static final int STOPPED = 3;

        public static final int PLAYING = 4;
    }

    /**
     * Holds 0 until onCreate sets READY. After that it is always one of the RecordingState
     * constants.
     */
    int state = 0;
    /**
     * Built with this fragment as its Host. It is registered for call-state changes in onStart and
     * unregistered in onStop.
     */
    private final PhoneCallListener phoneStateListener = new PhoneCallListener(this);

    // === Initialization ==============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps state, recorder, player and the limits across activity
        // recreation, so a recording in progress is not lost on rotation.
        setRetainInstance(true);
        // getArguments() must be non-null. getLong and getInt return 0 for a missing key, which
        // the checks below then reject.
        final Bundle args = getArguments();
        outputFilePath = args.getString("com.renviro.talk.extras.EXTRA_OUTPUT_FILE_PATH");
        maxSizeInBytes = args.getLong("com.renviro.talk.extras.EXTRA_MAX_SIZE_IN_BYTES");
        maxDurationInSeconds = args.getInt("com.renviro.talk.extras.EXTRA_MAX_DURATION_IN_SECONDS");
        if (TextUtils.isEmpty(outputFilePath)) {
            throw new IllegalArgumentException("missing file path argument EXTRA_OUTPUT_FILE_PATH");
        }
        if (maxSizeInBytes <= 0) {
            throw new IllegalArgumentException("invalid file size argument EXTRA_MAX_SIZE_IN_BYTES");
        }
        if (maxDurationInSeconds <= 0) {
            throw new IllegalArgumentException("invalid recording duration argument EXTRA_MAX_DURATION_IN_SECONDS");
        }

        state = RecordingState.READY;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.audio_recording_fragment, container, false);

        statusText = rootView.findViewById(R.id.audio_recording_status_text);
        timer = rootView.findViewById(R.id.audio_recording_timer);

        recordButton = rootView.findViewById(R.id.audio_recording_record);
        recordButton.setOnClickListener(new CallAwareRecordClickListener(this));
        stopButton = rootView.findViewById(R.id.audio_recording_stop);
        stopButton.setOnClickListener(new PlayerStateClickListener(this));
        playButton = rootView.findViewById(R.id.audio_preview_play);
        playButton.setOnClickListener(new PlayerControlClickListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground while recording finalizes the recording and notifies the
        // listener. Leaving while playing releases the player. READY and STOPPED need nothing.
        if (state == RecordingState.RECORDING) {
            showIdleState();
            finishRecording();
        } else if (state == RecordingState.PLAYING) {
            stopPlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Assigned by startPlayback and released and cleared by stopPlayback.
     */
    MediaPlayer player = null;

    @Override
    public final void showCallInProgressMessage() {
        Toast.makeText(getActivity(), R.string.error_phone_call_in_progress, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes the same branches as onPause, but is reached through the PhoneCallListener.Host
     * interface instead of the lifecycle.
     */
    @Override
    public final void onPauseRecording() {
        if (state == RecordingState.RECORDING) {
            showIdleState();
            finishRecording();
        } else if (state == RecordingState.PLAYING) {
            stopPlayback();
        }
    }

    final void showIdleState() {
        statusText.setText(R.string.status_audio_recording_idle);
        state = RecordingState.STOPPED;
        // setBase refreshes the chronometer text, so re-basing at recordingStartTime shows the
        // time elapsed since recording began; stop() then freezes it.
        timer.setBase(recordingStartTime);
        timer.stop();
        playButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
    }

    final void finishRecording() {
        if (recorder != null) {
            recorder.release();
            recorder.stop();
            recorder = null;
        }

        state = RecordingState.STOPPED;

        // The listener is told only after state is STOPPED, so a callback that reads the fragment
        // sees the finished state.
        if (listener != null) {
            listener.onRecordingFinished();
        }
    }

    final void stopPlayback() {
        statusText.setText(R.string.status_audio_recording_idle);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        if (player != null) {
            // Re-basing to now minus the clip length makes the frozen display show the clip's full
            // duration. For example, a 4000 ms clip shows 00:04 even if it was stopped after one
            // second.
            timer.setBase(SystemClock.elapsedRealtime() - player.getDuration());
            timer.stop();
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
        state = RecordingState.STOPPED;
    }

    static void stopRecording(AudioRecordingFragment fragment) {
        fragment.showIdleState();
        fragment.finishRecording();
    }

    static void startPlayback(AudioRecordingFragment fragment) {
        fragment.statusText.setText(R.string.status_audio_recording_playing);
        fragment.playButton.setVisibility(View.GONE);
        fragment.stopButton.setVisibility(View.VISIBLE);
        File file = new File(fragment.outputFilePath);
        if (file.exists()) {
            try {
                fragment.player = new MediaPlayer();
                fragment.player.setDataSource(new FileInputStream(file).getFD());
                fragment.player.prepare();
                fragment.player.start();
                // The completion listener is attached after start(), with the fragment passed in.
                fragment.player.setOnCompletionListener(new AudioCompletionListener(fragment));
                fragment.state = RecordingState.PLAYING;
                fragment.timer.setBase(SystemClock.elapsedRealtime());
                fragment.timer.start();
                return;
            } catch (Exception e) {
                // playback failed, fall back to the stopped state
            }
        }
        // Reached when the file does not exist or any setup step throws. No timer is started in
        // that case.
        fragment.state = RecordingState.STOPPED;
    }
}
