package app.core;

import org.pjsip.pjsua2.CallInfo;

/**
 * Reads the remote party's address out of a call's info: the URI inside the angle brackets when a
 * display name comes before it, else the whole remote URI.
 */
final class CallInfoReader {
    final String remoteUri;

    CallInfoReader(CallInfo info) {
        String uri = info.getRemoteUri();
        if (uri != null) {
            int open = uri.indexOf('<');
            int close = uri.indexOf('>', open + 1);
            if (open >= 0 && close > open)
                uri = uri.substring(open + 1, close);
            uri = uri.trim();
        }
        this.remoteUri = uri;
    }
}
