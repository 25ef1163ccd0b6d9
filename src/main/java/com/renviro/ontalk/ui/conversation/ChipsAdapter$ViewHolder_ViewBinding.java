package com.renviro.ontalk.ui.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renviro.talk.R;

import app.core.u1d1d;

/**
 * Binds the name, icon and cancel views of a chip holder and clears them on unbind. Unbind may run
 * only once.
 */
public class ChipsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChipsAdapter.ViewHolder target;

    public ChipsAdapter$ViewHolder_ViewBinding(ChipsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mName = u1d1d.ॱ(source, R.id.name_text,
            "field 'mName'", TextView.class);
        target.mIcon = u1d1d.ॱ(source, R.id.icon_view,
            "field 'mIcon'", ImageView.class);
        target.mCancel = u1d1d.ॱ(source, R.id.cancel_button,
            "field 'mCancel'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChipsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw.
        this.target = null;

        target.mName = null;
        target.mIcon = null;
        target.mCancel = null;
    }
}
