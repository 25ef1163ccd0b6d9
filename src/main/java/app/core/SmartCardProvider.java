/*
 * JCA provider that registers SmartCardSecureRandom as the hardware SHA1PRNG implementation;
 * SmartCardManager.checkCard installs it at top priority.
 */
package app.core;

import java.security.Provider;

public class SmartCardProvider extends Provider {
    SmartCardProvider() {
        super("TBSSmartCardSecureRandom", 1.0d, "Random number provider that uses smartcard");
        put("SecureRandom.SHA1PRNG", SmartCardSecureRandom.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Hardware");
    }
}
