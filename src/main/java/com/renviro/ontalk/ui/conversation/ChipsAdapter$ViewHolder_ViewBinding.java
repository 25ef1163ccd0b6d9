/*
 * Fills the name text, icon and cancel button of a ChipsAdapter.ViewHolder from the chip layout,
 * and clears them again on unbind. A missing or mistyped id makes the constructor throw. Because
 * the target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.renviro.ontalk.ui.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;


public class ChipsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChipsAdapter.ViewHolder target;

    public ChipsAdapter$ViewHolder_ViewBinding(ChipsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.name_text,
            "field 'mName'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_view,
            "field 'mIcon'", ImageView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel_button,
            "field 'mCancel'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChipsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mIcon = null;
        target.mCancel = null;
    }
}
