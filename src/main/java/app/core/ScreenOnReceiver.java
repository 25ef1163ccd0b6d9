/*
 * Passes screen-on broadcasts to CallManager.onScreenOn and ignores every other action.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ScreenOnReceiver extends BroadcastReceiver
{
	private CallManager session;

	ScreenOnReceiver(CallManager session)
	{
		this.session = session;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// TextUtils.equals handles a null action without throwing.
		final boolean isScreenOn = TextUtils.equals(Intent.ACTION_SCREEN_ON, intent.getAction());

		if (isScreenOn)
			CallManager.onScreenOn(session);
	}
}
