/*
 * Smack reader listener that hands each string read from the connection to the LogcatDebugger's
 * _lambda$LogcatDebugger$createDebug$0 method.
 */
package app.core;

import com.renviro.ontalk.im.LogcatDebugger;

import org.jivesoftware.smack.util.ReaderListener;

public final class ReadLogListener implements ReaderListener {
	private final LogcatDebugger debugger;

	public ReadLogListener(LogcatDebugger debugger) {
		this.debugger = debugger;
	}

	@Override
	public final void read(String str) {
        debugger._lambda$LogcatDebugger$createDebug$0(str);
	}
}
