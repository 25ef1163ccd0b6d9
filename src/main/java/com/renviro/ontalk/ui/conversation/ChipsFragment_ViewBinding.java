/*
 * Binds the chip RecyclerView, the counter TextView and their parent LinearLayout of a
 * ChipsFragment by id, and clears them on unbind. Binding throws if any view is absent or of
 * another type. Unbind may run only once; a second call throws IllegalStateException.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;


public class ChipsFragment_ViewBinding implements Unbinder {
    private ChipsFragment target;

    public ChipsFragment_ViewBinding(ChipsFragment target, View source) {
        this.target = target;

        target.mChipsView = Utils.findRequiredViewAsType(source, R.id.chips_view,
            "field 'mChipsView'", RecyclerView.class);
        target.mSelectedTextView = Utils.findRequiredViewAsType(source, R.id.tv_selected,
            "field 'mSelectedTextView'", TextView.class);
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_parent,
            "field 'mParentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChipsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the fragment outlive its view without holding on to
        // the old layout.
        target.mChipsView = null;
        target.mSelectedTextView = null;
        target.mParentLayout = null;
    }
}
