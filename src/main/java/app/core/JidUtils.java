package app.core;

import android.text.TextUtils;

import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.util.XmppStringUtils;

import java.util.Locale;

/**
 * String helpers for XMPP addresses (local@domain/resource) as the app stores them: bare,
 * lower case and trimmed.
 */
public final class JidUtils {
    private JidUtils() {
    }

    /**
     * The bare address in lower case without surrounding blanks; null stays null.
     */
    public static String normalize(String jid) {
        if (jid == null) {
            return null;
        }
        return XmppStringUtils.parseBareJid(jid.trim()).toLowerCase(Locale.US);
    }

    public static String toBareJid(String jid) {
        return jid == null ? null : XmppStringUtils.parseBareJid(jid);
    }

    /**
     * The address a conversation id names, in the stored form.
     */
    public static String toJid(String conversationId) {
        return normalize(conversationId);
    }

    /**
     * The part before '@'; empty for a domain address (the server's own, as on its acks).
     */
    public static String getLocalPart(String jid) {
        if (jid == null) {
            return null;
        }
        return XmppStringUtils.parseLocalpart(jid);
    }

    /**
     * The part before '@'; the whole string when there is none.
     */
    public static String extractLocal(String jid) {
        if (jid == null) {
            return null;
        }
        return jid.indexOf('@') < 0 ? XmppStringUtils.parseBareJid(jid) : XmppStringUtils.parseLocalpart(jid);
    }

    /**
     * The user id of an address, which is its local part.
     */
    public static String getUserIdFromJid(String jid) {
        return extractLocal(jid);
    }

    /**
     * The phone number an address carries as its local part (digits, an optional leading '+'),
     * or null when the local part is not one.
     */
    public static String extractNumber(String jid) {
        String local = getLocalPart(jid);
        if (TextUtils.isEmpty(local)) {
            return null;
        }
        String digits = local.startsWith("+") ? local.substring(1) : local;
        if (digits.isEmpty()) {
            return null;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return null;
            }
        }
        return local;
    }

    /**
     * Throws IllegalArgumentException unless the string is a bare address with a local part.
     */
    public static void validateJid(String jid) {
        if (TextUtils.isEmpty(jid)) {
            throw new IllegalArgumentException("empty jid");
        }
        try {
            JidCreate.entityBareFrom(jid);
        } catch (XmppStringprepException e) {
            throw new IllegalArgumentException("invalid jid " + jid, e);
        }
    }
}
