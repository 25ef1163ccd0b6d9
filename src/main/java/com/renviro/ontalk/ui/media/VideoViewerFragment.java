/*
 * Plays one video: onCreateView inflates the layout and finds the VideoView, onActivityCreated
 * calls loadMedia, and showMedia takes a media URI, attaches a new MediaController, sets the URI
 * and starts playback only when autoPlay is set. setUserVisibleHint pauses a playing video once
 * the page is no longer visible.
 */
package com.renviro.ontalk.ui.media;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import app.core.AppComponent;

/**
 * Plays one video of a media page, with the platform's playback controls; it starts by itself
 * when the page was opened with auto-play.
 */
public class VideoViewerFragment extends MediaViewerFragment {
    private VideoView videoView;

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_viewer, container, false);
        ButterKnife.bind(this, v);
        // showMedia and setUserVisibleHint both use this field, so it must be set before either of
        // them runs.
        videoView = (VideoView) v.findViewById(R.id.video_viewer_video);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMedia();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // leaving the page pauses playback
        if (!isVisibleToUser && videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void showMedia(Uri mediaUri) {
        MediaController controller = new MediaController(getActivity());
        // Anchoring to the VideoView places the playback controls over the video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(mediaUri);
        if (autoPlay) {
            videoView.start();
        }
    }
}
