/*
 * Turns incoming Android Messages into BeaconListener calls, choosing the callback by the
 * message's what code and reading string and long extras from its data Bundle by fixed keys.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * The implicit super() binds to the constructing thread's Looper, so the constructing thread must
 * have one or Handler throws. Callbacks then run on that thread.
 */
public final class MessageHandler extends Handler {
    private String clientId;
    private Context context;
    private BeaconListener listener;

    public MessageHandler(String clientId, Context ctx, BeaconListener listener) {
        this.clientId = clientId;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        // With no listener, the message is dropped without reaching the base handler.
        if (this.listener == null) {
            int what = msg.what;
            return;
        }
        switch (msg.what) {
            case 4:
                this.listener.onMessage(msg.getData().getString("clientTokenId"));
                return;
            case 3:
                // A missing "ts" key reads as 0, the Bundle default for getLong, and missing
                // string keys read as null.
                this.listener.onResult(new BeaconMessage(msg.getData().getString("messageId"), msg.getData().getString("payload"), msg.getData().getLong("ts")));
                return;
            case 2006:
                this.listener.onError(BeaconError.BEACON_CLIENT_LIMIT_EXCEEDED);
                return;
            case 4005:
                this.listener.onError(BeaconError.BEACON_REMOTE_UNREACHABLE);
                return;
            // Any other what code goes to the base handler first and is then reported as an
            // unknown error, so unrecognized codes still reach the listener.
            default:
                super.handleMessage(msg);
                this.listener.onError(BeaconError.BEACON_UNKNOWN_ERROR);
                int what = msg.what;
                return;
        }
    }
}
