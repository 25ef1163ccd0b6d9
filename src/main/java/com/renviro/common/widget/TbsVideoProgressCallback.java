/*
 * Receives periodic playback progress together with the total duration.
 */
package com.renviro.common.widget;

public interface TbsVideoProgressCallback {

    void onVideoProgressUpdate(int progress, int duration);
}
