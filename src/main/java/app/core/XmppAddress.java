package app.core;

import android.text.TextUtils;

import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Checks on XMPP addresses.
 */
final class XmppAddress {
    private XmppAddress() {
    }

    /**
     * True when the text is a well-formed XMPP address; an empty one is not.
     */
    static boolean isValid(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return false;
        }
        try {
            JidCreate.from(jid);
            return true;
        } catch (XmppStringprepException e) {
            return false;
        }
    }
}
