package app.core;

import android.app.Application;

import com.renviro.ontalk.application.OnTalk;
import okhttp3.OkHttpClient;

/**
 * Holds the startCall arguments so the call can be started later from wherever this Runnable is
 * posted.
 */
final class CallStarter implements Runnable
{
	private VideoCallManager call;
	private Application application;
	private String callId;
	private OkHttpClient connection;
	private String remoteJid;
	private CallCallbacks listener;

	CallStarter(VideoCallManager call, OnTalk talk, String callId, OkHttpClient connection, String remoteJid, CallCallbacks listener)
	{
		this.call = call;
		// Only the Application type is kept, which is all startCall receives.
		this.application = talk;
		this.callId = callId;
		this.connection = connection;
		this.remoteJid = remoteJid;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		VideoCallManager.startCall(this.call, this.application, this.callId, this.connection, this.remoteJid, this.listener);
	}
}
