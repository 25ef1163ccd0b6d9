/*
 * Forwards every click on the view it is attached to straight to the adapter's onItemClick,
 * passing the clicked view unchanged.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.settings.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {

	private final SettingsActivity.SettingsAdapter handler;

	public SettingsClickListener(SettingsActivity.SettingsAdapter handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		handler.onItemClick(view);
	}
}
