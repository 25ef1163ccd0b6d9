/*
 * Assigns the activity's toolbar field from the given view by its id, and clears it again on
 * unbind.
 */
package com.renviro.ontalk.ui.media;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import app.core.Utils;

import com.renviro.ontalk.R;

public class MediaGridActivity_ViewBinding implements Unbinder {
    private MediaGridActivity target;

    public MediaGridActivity_ViewBinding(MediaGridActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.ॱ(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MediaGridActivity target = this.target;
        // Clearing the target first makes a second unbind throw instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
