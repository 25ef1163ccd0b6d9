/*
 * Fills the chips fragment's RecyclerView, count TextView and parent LinearLayout from its root
 * view, and clears them on unbind. Every lookup is required, so a missing id or a wrong view type
 * throws during binding. unbind works only once, because it nulls the target before clearing the
 * fields.
 */
package com.renviro.ontalk.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class ChipsFragment_ViewBinding implements Unbinder {
    private ChipsFragment target;

    public ChipsFragment_ViewBinding(ChipsFragment target, View source) {
        this.target = target;

        target.mChipsView = Utils.findRequiredViewAsType(source, R.id.chips, "field 'mChipsView'", RecyclerView.class);
        target.mSelectedCountTextView = Utils.findRequiredViewAsType(source, R.id.chip_count, "field 'mSelectedCountTextView'", TextView.class);
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChipsFragment target = this.target;
        // A repeated unbind is detected through the already-null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChipsView = null;
        target.mSelectedCountTextView = null;
        target.mParentLayout = null;
    }
}
