/*
 * SASL mechanism named TBS-SSO-AUTH that reuses the PLAIN wire format from Smack's
 * SASLPlainMechanism. Its response is the authorization id, a zero byte, the authentication id, a
 * zero byte and the password, all encoded as UTF-8.
 */
package app.core;

import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.provided.SASLPlainMechanism;

public final class TbsSsoSaslMechanism extends SASLPlainMechanism {
    @Override
    public final int getPriority() {
        // Smack weighs this value when choosing among the mechanisms a server offers.
        return 100;
    }

    public static final String NAME = "TBS-SSO-AUTH";

    @Override
    public final String getName() {
        return NAME;
    }

    @Override
    protected final byte[] evaluateChallenge(byte[] challenge) {
        try {
            byte[] authorizationBytes;
            if (this.authorizationId == null) {
                authorizationBytes = null;
            } else {
                authorizationBytes = this.authorizationId.toString().getBytes("UTF-8");
            }
            byte[] authenticationBytes = this.authenticationId == null ? null : this.authenticationId.getBytes("UTF-8");
            byte[] passwordBytes = this.password == null ? null : this.password.getBytes("UTF-8");
            int length = passwordBytes == null ? 0 : passwordBytes.length;
            // Sized as the three parts plus two separator bytes, so the copies below fill it
            // exactly.
            byte[] response = new byte[(((((authenticationBytes == null ? 0 : authenticationBytes.length) + length) + 1) + 1) + (authorizationBytes != null ? authorizationBytes.length : 0))];
            length = 0;
            if (authorizationBytes != null) {
                // copy the bytes into the first portion of the byte array
                System.arraycopy(authorizationBytes, 0, response, 0, authorizationBytes.length);
                length = authorizationBytes.length;
            }
            // end with zero byte and raise length
            response[length] = (byte) 0;
            length++;
            if (authenticationBytes != null) {
                System.arraycopy(authenticationBytes, 0, response, length, authenticationBytes.length);
                length += authenticationBytes.length;
            }
            // end with zero byte and raise length again
            response[length] = (byte) 0;
            length++;
            if (passwordBytes != null) {
                System.arraycopy(passwordBytes, 0, response, length, passwordBytes.length);
            }
            return response;
        } catch (UnsupportedEncodingException e) {
            // Wrapped in a SmackException and thrown without a checked declaration.
            throw sneakyThrow(new SmackException("Failed to encode UTF-8 " + e.getMessage()));
        }
    }

    @Override
    public final TbsSsoSaslMechanism newInstance() {
        // Gives each authentication a fresh instance with its own credential fields.
        return new TbsSsoSaslMechanism();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
