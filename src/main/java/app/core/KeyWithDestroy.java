/*
 * Secret key type that can also be wiped through Destroyable's methods.
 */
package app.core;

import javax.crypto.SecretKey;
import javax.security.auth.Destroyable;

public interface KeyWithDestroy extends SecretKey, Destroyable {
}
