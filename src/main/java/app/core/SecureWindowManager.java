package app.core;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A wrapper for the WindowManager that adds FLAG_SECURE to the layout params
 * of the views it adds or updates.
 */
public final class SecureWindowManager implements WindowManager {

	private final WindowManager delegate;

	public SecureWindowManager(WindowManager delegate) {
		this.delegate = delegate;
	}

	@Override public final Display getDefaultDisplay() {
		return this.delegate.getDefaultDisplay();
	}

	@Override public final void removeViewImmediate(View view) {
		this.delegate.removeViewImmediate(view);
	}

	@Override public final void addView(View view, ViewGroup.LayoutParams params) {
		// Enable FLAG_SECURE by changing the LayoutParams.
		final WindowManager delegate = this.delegate;
		if (params instanceof WindowManager.LayoutParams) {
			final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
			// Changes the caller's own params object, so the caller sees FLAG_SECURE afterward;
			// other param types pass unchanged.
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
		}

		delegate.addView(view, params);
	}

	@Override public final void updateViewLayout(View view, ViewGroup.LayoutParams params) {
		// Enable FLAG_SECURE by changing the LayoutParams.
		final WindowManager delegate = this.delegate;
		if (params instanceof WindowManager.LayoutParams) {
			final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
			// The flag is set again on every update, so a new layout cannot clear it through this
			// wrapper.
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
		}

		delegate.updateViewLayout(view, params);
	}

	@Override public final void removeView(View view) {
		this.delegate.removeView(view);
	}

	/** Abstract in this platform's WindowManager: handed to the wrapped manager. */
	@Override public final void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
		this.delegate.requestAppKeyboardShortcuts(receiver, deviceId);
	}

	@Override public final android.graphics.Region getCurrentImeTouchRegion() {
		return this.delegate.getCurrentImeTouchRegion();
	}
}
