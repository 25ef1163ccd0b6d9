package app.core;

import org.jxmpp.util.XmppStringUtils;

/**
 * Address helpers for star sync.
 */
final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * The part after '@' (the domain, without resource); the whole id when it has no '@'.
     */
    static String normalize(String id) {
        return id == null ? null : XmppStringUtils.parseDomain(id);
    }
}
