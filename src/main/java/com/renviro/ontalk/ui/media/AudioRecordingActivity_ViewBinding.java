/*
 * Binds the toolbar into the activity's field by resource id and clears that field again on
 * unbind.
 */
package com.renviro.ontalk.ui.media;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class AudioRecordingActivity_ViewBinding implements Unbinder {
    private AudioRecordingActivity target;

    public AudioRecordingActivity_ViewBinding(AudioRecordingActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, 2131886228, "field 'mToolbar'", Toolbar.class);
    }

    public void unbind() {
        AudioRecordingActivity target = this.target;
        // The first unbind sets target to null, so any second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
    }
}
