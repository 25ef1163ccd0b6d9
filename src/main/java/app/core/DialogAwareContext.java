/*
 * Wraps a context so that each system service it hands out passes through
 * ServiceProxy.wrapSystemService, together with the wrapServices flag set at construction.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context wrapper that passes its system services through {@link ServiceProxy}.
 */
public final class DialogAwareContext extends ContextWrapper {

	private final boolean enabled = true;
	private final boolean wrapServices;

	private DialogAwareContext(Context base) {
		this(base, false);
	}

	public DialogAwareContext(Context base, boolean wrapServices) {
		super(base);
		this.wrapServices = wrapServices;
	}

	@Override public final Object getSystemService(String name) {
		return ServiceProxy.wrapSystemService(super.getSystemService(name), name, this.wrapServices);
	}

	@Override public final Context getApplicationContext() {
		// Wrapped again with wrapServices false, so its window manager is still checked but its
		// layout inflater is not cloned.
		final Context context = super.getApplicationContext();
		return new DialogAwareContext(context);
	}
}
