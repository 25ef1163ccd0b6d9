/*
 * Starts or resumes recording for an AudioRecordingFragment when its record button is pressed, but
 * only while the phone reports no call. With the phone idle it updates the fragment's text, timer,
 * buttons and state. On first use it builds an AudioRecorder from the fragment's limits and file
 * path, then prepares and starts it. With a call ringing or active, it reports cancellation to the
 * listener and finishes the hosting activity.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;

/**
 * Click listener for the recording button taking into account the current phone call state.
 *
 */
final class CallAwareRecordClickListener implements View.OnClickListener {
    private AudioRecordingFragment fragment;

    CallAwareRecordClickListener(final AudioRecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final TelephonyManager telephonyManager = (TelephonyManager) fragment.getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any call state other than CALL_STATE_IDLE, that is ringing or off-hook, takes the cancel
        // branch.
        boolean canHandleRecording = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        if (canHandleRecording) {
            // handle recording
            fragment.statusText.setText(R.string.status_audio_recording_progress);
            // Only a READY state records a new start time. Starting from any other state keeps the
            // earlier start, so the timer continues instead of restarting at zero.
            if (fragment.state == AudioRecordingFragment.RecordingState.READY) { // fresh recording
                fragment.recordingStartTime = SystemClock.elapsedRealtime();
            }
            fragment.state = AudioRecordingFragment.RecordingState.RECORDING;
            fragment.timer.setBase(fragment.recordingStartTime);
            fragment.timer.start();
            fragment.recordButton.setVisibility(View.GONE);
            fragment.stopButton.setVisibility(View.VISIBLE);

            // An existing recorder is left as it is; only the text, timer and buttons are updated
            // for it.
            if (fragment.recorder == null) {
                AudioRecorder.RecorderSettings settings = new AudioRecorder.RecorderSettings();
                settings.maxSizeInBytes = fragment.maxSizeInBytes;
                settings.maxDurationSeconds = fragment.maxDurationInSeconds;
                settings.outputFilePath = fragment.outputFilePath;
                settings.callback = new PlaybackCallback(fragment);

                // Uses the entry at index 3 of getSampleRates().
                fragment.recorder = new AudioRecorder(settings, AudioRecorder.getSampleRates()[3]);
                AudioRecorder recorder = fragment.recorder;
                try {
                    // Only an IDLE recorder is prepared. Any other status, or an exception from
                    // prepare(), ends in ERROR.
                    if (recorder.status == AudioRecorder.RecorderStatus.IDLE) {
                        recorder.mediaRecorder.prepare();
                        recorder.status = AudioRecorder.RecorderStatus.PREPARED;
                    }
                    else {
                        recorder.stop();
                        recorder.status = AudioRecorder.RecorderStatus.ERROR;
                    }
                } catch (Exception e) {
                    recorder.status = AudioRecorder.RecorderStatus.ERROR;
                }

                recorder = fragment.recorder;
                // Starting requires PREPARED. Setting startTime and clearing accumulatedMs mark
                // the beginning of this recorded span.
                if (recorder.status == AudioRecorder.RecorderStatus.PREPARED) {
                    recorder.mediaRecorder.start();
                    recorder.startTime = SystemClock.elapsedRealtime();
                    recorder.accumulatedMs = 0;
                    recorder.status = AudioRecorder.RecorderStatus.RECORDING;
                }
                else {
                    recorder.status = AudioRecorder.RecorderStatus.ERROR;
                }
            }
        } else {
            // The listener is told before finish(), while the fragment is still attached.
            if (fragment.listener != null) {
                fragment.listener.onRecordingCancelled();
            }
            fragment.getActivity().finish(); // EXIT
        }
    }
}
