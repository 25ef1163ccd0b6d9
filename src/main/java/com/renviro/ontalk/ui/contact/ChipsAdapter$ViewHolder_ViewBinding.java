/*
 * Fills the two view fields of a chips list row holder from its item view, and clears them on
 * unbind. Both lookups are required, so binding throws if either id is missing or has the wrong
 * type. A second unbind call throws because the target is cleared first.
 */
package com.renviro.ontalk.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class ChipsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChipsAdapter.ViewHolder target;

    public ChipsAdapter$ViewHolder_ViewBinding(ChipsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mContactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mContactName'", TextView.class);
        target.mContactIcon = Utils.findRequiredViewAsType(source, R.id.contact_icon, "field 'mContactIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChipsAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactName = null;
        target.mContactIcon = null;
    }
}
