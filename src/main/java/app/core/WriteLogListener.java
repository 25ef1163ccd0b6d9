/*
 * Smack writer listener that hands each string written to the connection to the LogcatDebugger's
 * _lambda$LogcatDebugger$createDebug$1 method.
 */
package app.core;

import com.renviro.ontalk.im.LogcatDebugger;

import org.jivesoftware.smack.util.WriterListener;

public final class WriteLogListener implements WriterListener {
	private final LogcatDebugger debugger;

	public WriteLogListener(LogcatDebugger debugger) {
		this.debugger = debugger;
	}

	@Override
	public final void write(String str) {
        debugger._lambda$LogcatDebugger$createDebug$1(str);
	}
}
