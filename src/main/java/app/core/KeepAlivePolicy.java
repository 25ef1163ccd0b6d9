package app.core;

import android.os.Build;

/**
 * Whether the XMPP keep-alive alarm is set earlier than the server's interval asks: on the
 * devices whose alarms the app already treats apart (MessageHasher), which may fire them late.
 */
public final class KeepAlivePolicy {

    public KeepAlivePolicy() {
    }

    public final boolean needsExtraMargin() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }
}
