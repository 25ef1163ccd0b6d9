/*
 * A shared mapper that casts each value to List and returns it unchanged; input that is not a List
 * throws ClassCastException.
 */
package app.core;

import java.util.List;

import app.core.aDk;

final class IdentityListMapper implements aDk {
    public static final IdentityListMapper INSTANCE = new IdentityListMapper();

    @Override
    public final Object ˏ(Object key) {
        return (List) key;
    }
}
