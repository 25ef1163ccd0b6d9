/*
 * Callback interface for the events of a TbsVideoView, covering playback state, buffering, errors,
 * taps on the video frame, surface texture lifecycle, and submit or retry actions on a Uri. Most
 * methods receive the player that raised the event, but onBuffering and the surface texture
 * methods do not.
 */
package com.renviro.common.widget;

import android.net.Uri;

public interface TbsVideoCallback {

    void onStarted(TbsVideoView player);
    void onPaused(TbsVideoView player);
    void onStopped(TbsVideoView player);
    void onPreparing(TbsVideoView player);
    void onPrepared(TbsVideoView player);
    /**
     * Receives only the buffering percentage and no player reference.
     */
    void onBuffering(int percent);
    void onError(TbsVideoView player, Exception e);
    void onCompletion(TbsVideoView player);

    void onClickVideoFrame(TbsVideoView player);

    void onSurfaceTextureDestroyed();
    void onSurfaceTextureAvailable();
    void onSurfaceTextureSizeChanged();

    void onSubmit(TbsVideoView player, Uri uri);
    void onRetry(TbsVideoView player, Uri uri);
}
