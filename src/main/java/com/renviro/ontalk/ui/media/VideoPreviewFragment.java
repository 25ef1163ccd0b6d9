package com.renviro.ontalk.ui.media;

/**
 * Plays a video that is about to be shared, the same way a media page does.
 */
public class VideoPreviewFragment extends VideoViewerFragment {
}
