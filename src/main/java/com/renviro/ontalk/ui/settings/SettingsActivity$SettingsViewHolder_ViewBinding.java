/*
 * Fills a settings row holder's icon and title from the platform's standard icon and text1 ids,
 * and clears both on unbind. unbind may be called only once.
 */
package com.renviro.ontalk.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public final class SettingsActivity$SettingsViewHolder_ViewBinding implements Unbinder {
    private SettingsActivity.SettingsViewHolder target;

    public SettingsActivity$SettingsViewHolder_ViewBinding(SettingsActivity.SettingsViewHolder target, View source) {
        this.target = target;

        // Both views are required; a row layout that lacks either id fails here.
        target.icon = Utils.findRequiredViewAsType(source, android.R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsActivity.SettingsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any further unbind call throw.
        this.target = null;

        target.icon = null;
        target.title = null;
    }
}
