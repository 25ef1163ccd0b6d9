package app.core;

import android.app.Application;

import com.renviro.ontalk.application.OnTalk;
import okhttp3.OkHttpClient;

/**
 * Holds the joinSession arguments so the call can be started later from wherever this Runnable is
 * posted.
 */
final class CallStarter implements Runnable
{
	private VideoCallManager call;
	private Application application;
	private String callId;
	private OkHttpClient connection;
	private String remoteJid;
	private SessionApi listener;

	CallStarter(VideoCallManager call, OnTalk talk, String callId, OkHttpClient connection, String remoteJid, SessionApi listener)
	{
		this.call = call;
		// Only the Application type is kept, which is all joinSession receives.
		this.application = talk;
		this.callId = callId;
		this.connection = connection;
		this.remoteJid = remoteJid;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		VideoCallManager.joinSession(this.call, this.application, this.callId, this.connection, this.remoteJid, this.listener);
	}
}
