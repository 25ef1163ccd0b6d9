/*
 * Plays one audio item inside a media viewer page. The base class supplies a URI through
 * showMedia, which passes it to the injected MediaPlayerController. When the controller reports
 * the track ready, an AudioControllerView is wired to this fragment, which then supplies position,
 * duration and play/pause to the controls. Leaving the page, pausing and destroying either pause
 * or release the player and refresh the controls. State messages hide the audio icon and the
 * controls. onActivityCreated must register the listener and build the controller view before
 * loadMedia, so both exist by the time onPlaybackReady runs.
 */
package com.renviro.ontalk.ui.media;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.AudioControllerView;
import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AudioPreviewRunnable;
import app.core.DeviceUtils;
import app.core.Injected;
import app.core.MediaPlayerController;

/**
 * Plays one audio item in a media viewer page, acting as both the controller's playback source and
 * the player's ready callback. player.player may be null, so each playback call checks it
 * first.
 */
public class AudioPreviewFragment extends MediaViewerFragment
        implements AudioControllerView.MediaPlayerControl,
        MediaPlayerController.PlaybackListener {
    /**
     * Filled in by inject(). The playback methods read its inner player and its prepared flag
     * directly instead of going through controller methods.
     */
    @Injected
    public MediaPlayerController player;

    @BindView(2131886145)
    ImageView audioIconImageView;

    @BindView(2131886671)
    LinearLayout mAnchorView;

    /**
     * Created in onActivityCreated and set to null in onDestroy, so callbacks that can run outside
     * that span check it for null first.
     */
    private AudioControllerView controllerView;

    @Override
    public final void inject(AppComponent appComponent) {
        // Fills the @Injected fields, including player, which onActivityCreated uses right away.
        appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audio_preview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener must be registered before loadMedia starts, so that the ready callback
        // reaches this fragment.
        player.setListener(this);

        controllerView = new AudioControllerView(getActivity());
        // Bottom padding comes from DeviceUtils.getAppInfo. onConfigurationChanged applies the
        // same value again whenever the screen is not landscape.
        controllerView.setPadding(0, 0, 0, DeviceUtils.getAppInfo(getActivity()));

        loadMedia();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may send this hint before the fragment is attached and injected, hence the
        // player null check.
        if (!isVisibleToUser && player != null) {
            pause();
            if (controllerView != null) {
                // Redraws the play/pause button so it shows the paused state.
                controllerView.updatePausePlay();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controllerView != null) {
            Configuration config = getActivity().getResources().getConfiguration();
            // True only in landscape. For example, portrait restores the bottom padding, while
            // landscape sets it to 0.
            boolean isFullScreen = config.orientation != Configuration.ORIENTATION_PORTRAIT
                    && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (!isFullScreen) {
                controllerView.setPadding(0, 0, 0, DeviceUtils.getAppInfo(getActivity()));
            } else {
                controllerView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the page is paused, and the button is refreshed to match.
        pause();
        if (controllerView != null) {
            controllerView.updatePausePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released first. Then the controls are detached from this fragment so they
        // can no longer call into it.
        player.release();
        if (controllerView != null) {
            controllerView.setMediaPlayer(null);
            controllerView = null;
        }
    }

    @Override
    protected final void showMedia(Uri mediaUri) {
        try {
            // autoPlay is cleared only after loadAndPlay returns, so later loads do not start on
            // their own. If the call throws, the exception is dropped and autoPlay keeps its
            // value.
            player.loadAndPlay(mediaUri, autoPlay);
            autoPlay = false;
        } catch (Exception ignore) {

        }
    }

    @Override
    protected final void showStateMessage(String message) {
        super.showStateMessage(message);
        // The icon and controls are hidden while a state message shows; hideStateMessage makes
        // them visible again.
        audioIconImageView.setVisibility(View.GONE);
        if (controllerView != null) {
            controllerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void hideStateMessage() {
        super.hideStateMessage();
        audioIconImageView.setVisibility(View.VISIBLE);
        if (controllerView != null) {
            controllerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final boolean canDownloadMedia() {
        // A download request first pauses any running playback, then defers to the base class for
        // the answer.
        if (player.player != null && player.player.isPlaying()) {
            player.player.pause();
        }
        return super.canDownloadMedia();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // No buffering figure is tracked, so this always reports 0.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Reports 0 until the inner player exists; getDuration below follows the same rule.
        if (player.player != null) {
            return player.player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (player.player != null) {
            return player.player.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return player.player != null && player.player.isPlaying();
    }

    @Override
    public void pause() {
        if (player.player != null && player.player.isPlaying()) {
            player.player.pause();
        }
    }

    @Override
    public void seekTo(int pos) {
        // Seeks are ignored until the controller is prepared.
        if (player.player != null && player.prepared) {
            player.player.seekTo(pos);
        }
    }

    @Override
    public void start() {
        // Starts only when prepared and not already playing, so repeated presses do nothing.
        if (player.prepared && player.player != null && !player.player.isPlaying()) {
            player.player.start();
        }
    }

    @Override
    public boolean isFullScreen() {
        // Audio has no full-screen mode, so this is always false and toggleFullScreen does
        // nothing.
        return false;
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public final void onPlaybackReady() {
        // Connects the controls to this fragment as their data source and anchors them to
        // mAnchorView. The follow-up work is posted with runOnUiThread so it runs on the main
        // thread.
        controllerView.setMediaPlayer(this);
        controllerView.setAnchorView(mAnchorView);
        getActivity().runOnUiThread(new AudioPreviewRunnable(this));
    }

    public final void showController() {
        // Enables the controls and shows them, passing 0 to show.
        controllerView.setEnabled(true);
        controllerView.show(0);
    }
}
