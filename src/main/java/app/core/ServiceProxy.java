package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

/** Wraps system services, checking the stack trace for dialogs */
public class ServiceProxy {

	public String label;
	public int level;
	public String value;

	public ServiceProxy() {}

	public ServiceProxy(String label, int level, String value) {
		this.label = label;
		this.level = level;
		this.value = value;
	}

	/**
	 * @param service      the system service to wrap
	 * @param serviceName  the name the service was requested by
	 * @param wrapServices whether a layout inflater is cloned with a {@link DialogAwareContext}
	 * @return the wrapped service, or the given service if it is not wrapped
	 */
	public static Object wrapSystemService(final Object service, String serviceName, boolean wrapServices) {

		// A window manager requested outside of a Dialog adds FLAG_SECURE to its views.
		if (Context.WINDOW_SERVICE.equals(serviceName)) {
			boolean noDialog = true;

			// Any frame whose class is a Dialog subclass means the lookup comes from a dialog, and
			// the window manager is returned unwrapped.
			for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
				try {
					// Class.forName loads and initializes each class by name; names that cannot be
					// found are skipped.
					if (Dialog.class.isAssignableFrom(Class.forName(stackTraceElement.getClassName()))) {
						noDialog = false;
						break;
					}
				} catch (ClassNotFoundException ignore) {}
			}

			// The cast requires the window service to be a WindowManager.
			if (noDialog)
				return new SecureWindowManager((WindowManager) service);

			return service;
		}

		// A layout inflater is cloned with a context that wraps its services as well.
		else if (Context.LAYOUT_INFLATER_SERVICE.equals(serviceName) && wrapServices) {
			final LayoutInflater layoutInflater = (LayoutInflater) service;
			// The clone's context also passes wrapServices true, so inflated views get wrapped
			// services as well.
			return layoutInflater.cloneInContext(new DialogAwareContext(layoutInflater.getContext(), true));
		}

		// Any other service is returned as it is.
		return service;
	}
}
