/*
 * Plays one audio item in a media viewer page. The base class supplies a URI through showMedia,
 * which passes it to the injected MediaPlayerController. Once the controller reports the track
 * ready, an AudioControllerView is attached, with this fragment as its source of position,
 * duration and play/pause. The controller's inner player can be null, so every playback method
 * checks it before use. Lifecycle callbacks pause or release the player. The controls also follow
 * the caption view and state messages in and out of sight. onActivityCreated registers the
 * listener and builds the controls before loadMedia, so onPlaybackReady finds both ready.
 */
package com.renviro.ontalk.ui.media;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.AudioControllerView;
import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AudioViewerRunnable;
import app.core.DeviceUtils;
import app.core.Injected;
import app.core.MediaPlayerController;

public class AudioViewerFragment extends MediaViewerFragment
        implements AudioControllerView.MediaPlayerControl,
        MediaPlayerController.PlaybackListener {
    /**
     * Filled in by inject(). Its inner player and prepared flag are read directly by the playback
     * methods below.
     */
    @Injected
    public MediaPlayerController player;

    @BindView(2131886145)
    ImageView audioIconImageView;

    @BindView(2131886671)
    FrameLayout mAnchorView;

    /**
     * Exists only between onActivityCreated and onDestroy, hence the null checks in callbacks that
     * can run outside that span.
     */
    private AudioControllerView controllerView;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audio_viewer, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered before loading begins so the ready callback reaches this fragment.
        player.setListener(this);

        controllerView = new AudioControllerView(getActivity());
        // The bottom padding from DeviceUtils.getAppInfo; onConfigurationChanged restores it
        // outside landscape.
        controllerView.setPadding(0, 0, 0, DeviceUtils.getAppInfo(getActivity()));

        loadMedia();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before injection, so a null player is skipped.
        if (!isVisibleToUser && player != null) {
            pause();
            if (controllerView != null) {
                controllerView.updatePausePlay();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controllerView != null) {
            Configuration config = getActivity().getResources().getConfiguration();
            // True only for landscape. For example, portrait keeps the bottom padding, while
            // landscape removes it.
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
        // Pauses on every page pause and syncs the play/pause button.
        pause();
        if (controllerView != null) {
            controllerView.updatePausePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, then unhooks the controls from this fragment so they stop calling
        // back.
        player.release();
        if (controllerView != null) {
            controllerView.setMediaPlayer(null);
            controllerView = null;
        }
    }

    @Override
    protected final void showMedia(Uri mediaUri) {
        try {
            // autoPlay is cleared once loadAndPlay returns, so reloads do not auto-start. Any
            // exception is swallowed, and autoPlay is then left unchanged.
            player.loadAndPlay(mediaUri, autoPlay);
            autoPlay = false;
        } catch (Exception ignore) {

        }
    }

    @Override
    protected final void showCaptionView() {
        // The controls appear and disappear together with the caption view.
        super.showCaptionView();
        if (controllerView != null) {
            controllerView.show();
        }
    }

    @Override
    protected final void hideCaptionView() {
        super.hideCaptionView();
        if (controllerView != null) {
            controllerView.hide();
        }
    }

    @Override
    protected final void showStateMessage(String message) {
        super.showStateMessage(message);
        // While a state message shows, the icon and controls are hidden; hideStateMessage brings
        // them back.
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
        // Pauses running playback before the base class decides whether a download may proceed.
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
        // Buffering is not tracked, so this always reports 0.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Reports 0 until the inner player exists; getDuration follows the same rule.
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
        // Ignored until the controller has prepared the track.
        if (player.player != null && player.prepared) {
            player.player.seekTo(pos);
        }
    }

    @Override
    public void start() {
        // Requires a prepared, idle player, so extra start presses have no effect.
        if (player.prepared && player.player != null && !player.player.isPlaying()) {
            player.player.start();
        }
    }

    @Override
    public boolean isFullScreen() {
        // Audio has no full-screen mode, so this is always false and the toggle does nothing.
        return false;
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public final void onPlaybackReady() {
        // Makes this fragment the controls' data source and anchors them to mAnchorView, then
        // posts AudioViewerRunnable to the main thread.
        controllerView.setMediaPlayer(this);
        controllerView.setAnchorView(mAnchorView);
        getActivity().runOnUiThread(new AudioViewerRunnable(this));
    }

    public final void enableAndShowControls() {
        // Enables the controls and shows them, passing 0 to show.
        controllerView.setEnabled(true);
        controllerView.show(0);
    }
}
