/*
 * Hosts playback of one call's recordings. The activity builds the list fragment from the call
 * record in its launch intent. When a record reaches playRecord, it runs a chain of load and
 * adapter stages on the controller's scheduler and delivers the results on the main thread. Once
 * the controller reports readiness through onPlaybackReady, the AudioControllerView is bound to
 * this activity. The activity answers the view's transport calls by reading the controller's
 * shared player and prepared fields, and each access to player checks it for null first. onCreate
 * registers the listener, onPause pauses the player, and onDestroy releases the controller and
 * drops the view.
 */
package com.renviro.ontalk.ui.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import butterknife.OnClick;

import com.renviro.common.widget.AudioControllerView;
import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.CommonActivity;

import app.core.AppComponent;
import app.core.AttachmentHost;
import app.core.BufferConfig;
import app.core.CallRecordData;
import app.core.CallableFlow;
import app.core.FragmentHelper;
import app.core.MainSchedulers;
import app.core.MediaPlayerController;
import app.core.Observable;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import rx.Scheduler;
import app.core.NoOpActionC3;
import app.core.ThrowableMessageAcceptorAlt;
import app.core.DiscardingConsumerE;
import app.core.FileCacheAdapter;
import app.core.PlayFileAdapter;
import app.core.AmLoadTask;
import app.core.CacheKeyAdapter;
import app.core.RecordPlaybackEnabler;
import app.core.ScalarObservable;
import app.core.ScheduledObservable;
import app.core.TimedContent;
import app.core.TrackableItem;
import javax.inject.Inject;
import app.core.ObserveOnOperator;

public class RecordPlaybackActivity extends CommonActivity implements AudioControllerView.MediaPlayerControl,
        AttachmentHost, MediaPlayerController.PlaybackListener {

    @Inject public MediaPlayerController playbackController;
    private AudioControllerView audioController;

    // Gives helper classes outside this package access to the controller view
    public static AudioControllerView getAudioController(RecordPlaybackActivity activity) {
        return activity.audioController;
    }

    @Override public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override public final FragmentHelper newFragment() {
        Intent intent = getIntent();
        // The record is passed on under the same key it arrived with.
        // RecordPlaybackFragment.onCreate throws IllegalArgumentException when it finds no record,
        // so the launching intent must carry one.
        CallRecordData callLog = intent.getParcelableExtra(RecordPlaybackFragment.EXTRA_CALL_LOG);

        Bundle args = new Bundle();
        args.putParcelable(RecordPlaybackFragment.EXTRA_CALL_LOG, callLog);
        return (FragmentHelper) FragmentHelper.instantiate(this, RecordPlaybackFragment.class.getName(), args);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered and the view is created here, before any playRecord call can
        // lead to onPlaybackReady, which uses audioController without a null check.
        playbackController.setListener(this);
        audioController = new AudioControllerView(this);
    }

    @Override public void onPause() {
        super.onPause();
        // A backgrounded screen stops sound, and updatePausePlay then brings the view's play/pause
        // state in line with the paused player.
        if (playbackController.player != null && playbackController.player.isPlaying()) {
            playbackController.player.pause();
        }
        if (audioController != null) {
            audioController.updatePausePlay();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The controller is released first. Then setMediaPlayer(null) unhooks this activity from
        // the view, so the view no longer calls the transport methods below.
        playbackController.release();
        if (audioController != null) {
            audioController.setMediaPlayer(null);
            audioController = null;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (audioController != null) {
            // Any touch the activity receives brings the controls up with the same argument 0 used
            // by onScreenTap. Returning false leaves the event unconsumed.
            audioController.show(0);
        }
        return false;
    }

    @OnClick(R.id.recordPlaybackContainer)
    public void onScreenTap() {
        // A tap on the container toggles the controls: it hides them when they are showing and
        // shows them otherwise.
        if (audioController != null) {
            if (audioController.isShowing()) {
                audioController.hide();
            } else {
                audioController.show(0);
            }
        }
    }

    @Override public final void playRecord(TrackableItem record) {
        // Only TimedContent records can be played; any other TrackableItem is ignored with no
        // feedback.
        if (record instanceof TimedContent) {
            MediaPlayerController controller = playbackController;
            TimedContent content = (TimedContent) record;
            // The stages run in order, and each one maps the output of the one before: AmLoadTask
            // wrapped in CallableFlow, then CacheKeyAdapter, FileCacheAdapter and PlayFileAdapter,
            // all working on the same controller.
            Observable loaded = Observable.create(new CallableFlow(new AmLoadTask(content)));
            Observable resolved = Observable.create(new ObservableMap(loaded, new CacheKeyAdapter(controller, content)));
            Observable prepared = Observable.create(new ObservableMap(resolved, new FileCacheAdapter(controller)));
            Observable ready = Observable.create(new ObservableMap(prepared, new PlayFileAdapter(controller)));

            // Do the work on the controller's scheduler
            Scheduler scheduler = controller.scheduler;
            Observable subscribed;
            // A ScalarObservable is moved onto the scheduler with scheduleOn. Any other observable
            // is wrapped in ObservableObserveOn with the same scheduler.
            if (ready instanceof ScalarObservable) {
                subscribed = ((ScalarObservable) ready).scheduleOn(scheduler);
            } else {
                subscribed = Observable.create(new ObservableObserveOn(ready, scheduler));
            }

            // Deliver the results on the main thread
            Scheduler mainThread = MainSchedulers.mainThread();
            // The buffer size is used only in the non-scalar branch, where it sizes the
            // ObserveOnOperator that hands items to the main thread.
            int bufferSize = BufferConfig.SIZE;
            Observable observed;
            if (subscribed instanceof ScalarObservable) {
                observed = ((ScalarObservable) subscribed).scheduleOn(mainThread);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                observed = Observable.create(new ObservableLift(subscribed.onSubscribe, operator));
            }
            // Emitted items go to DiscardingConsumerE, errors go to ThrowableMessageAcceptorAlt,
            // and completion goes to NoOpActionC3. The value subscribe returns is not kept.
            observed.subscribe(DiscardingConsumerE.INSTANCE, ThrowableMessageAcceptorAlt.INSTANCE,
                    NoOpActionC3.INSTANCE);
        }
    }

    @Override public final void onPlaybackReady() {
        // The view is bound to this activity and anchored to mContentView before
        // RecordPlaybackEnabler is posted to the UI thread.
        audioController.setMediaPlayer(this);
        audioController.setAnchorView(mContentView);
        runOnUiThread(new RecordPlaybackEnabler(this));
    }

    @Override public final TrackableItem getCurrentRecord() {
        // This activity reports no current record and never reports loading; the list state lives
        // in the fragment.
        return null;
    }

    @Override public final boolean isRecordLoading() {
        return false;
    }

    @Override public boolean canPause() {
        return true;
    }

    @Override public boolean canSeekBackward() {
        return true;
    }

    @Override public boolean canSeekForward() {
        return true;
    }

    @Override public int getBufferPercentage() {
        // Buffering is not tracked, so the view always sees 0 percent.
        return 0;
    }

    @Override public int getCurrentPosition() {
        if (playbackController.player != null) {
            return playbackController.player.getCurrentPosition();
        }
        return 0;
    }

    @Override public int getDuration() {
        if (playbackController.player != null) {
            return playbackController.player.getDuration();
        }
        return 0;
    }

    @Override public boolean isPlaying() {
        return (playbackController.player != null) && playbackController.player.isPlaying();
    }

    @Override public void pause() {
        if (playbackController.player != null && playbackController.player.isPlaying()) {
            playbackController.player.pause();
        }
    }

    @Override public void seekTo(int position) {
        // Seeking is ignored until the controller marks the player as prepared.
        if (playbackController.player != null && playbackController.prepared) {
            playbackController.player.seekTo(position);
        }
    }
    @Override public void start() {
        // Start happens only when the player is prepared, non-null and not already playing; a
        // second start while playing does nothing.
        if (playbackController.prepared) {
            if (playbackController.player != null && !playbackController.player.isPlaying()
                    && playbackController.prepared) {
                playbackController.player.start();
            }
        }
    }

    @Override public boolean isFullScreen() {
        return false;
    }

    /**
     * Full screen is not supported: isFullScreen is always false and this toggle does nothing.
     */
    @Override public void toggleFullScreen() {
    }
}
