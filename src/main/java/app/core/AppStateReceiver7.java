/*
 * Starts, binds, unbinds and stops XmppService in response to app-state broadcasts, and acts only
 * when the client's settings report no SSO support. It writes the ChatClient.service field, which
 * ChatClient's own ServiceConnection also sets and clears.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver7 extends BroadcastReceiver {

    AppStateReceiver7(ChatClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            ChatClient chat = client;
            if (!chat.settings.isSsoSupported()) {
                // valueOf throws on a missing or unknown extra, and the catch below swallows that
                // along with any other failure, so a bad broadcast changes nothing.
                SignInState state = SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
                if (state == SignInState.SIGNED_IN) {
                    ResourceUtils.startService(chat.talk, new Intent(chat.talk, XmppService.class));
                    // Binds only while no service reference is held; the reference itself arrives
                    // later through the connection's onServiceConnected.
                    if (chat.service == null) {
                        chat.talk.bindService(new Intent(chat.talk, XmppService.class),
                                chat.connection, Context.BIND_AUTO_CREATE);
                    }
                }
                else if (state == SignInState.SIGNING_OUT) {
                    if (chat.service != null) {
                        chat.talk.unbindService(chat.connection);
                    }
                    // Cleared here because unbinding does not trigger onServiceDisconnected, so
                    // without this the client would keep calling a stopped service.
                    chat.service = null;
                    chat.talk.stopService(new Intent(chat.talk, XmppService.class));
                }
            }
        }
        catch (Exception ignored) {
        }
    }

    private ChatClient client;
}
