/*
 * Click handler bound to one string: each click asks the given ContactInfoActivity to copy that
 * fixed text to the clipboard.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

public final class ContactInfoClickListener implements View.OnClickListener {
	private final ContactInfoActivity activity;
	private final String text;

	public ContactInfoClickListener(ContactInfoActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		this.activity.copyToClipboard(this.text);
	}
}
