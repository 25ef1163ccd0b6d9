/*
 * A shared mapper that casts each value to List and returns that same object; input that is not a
 * List throws ClassCastException.
 */
package app.core;

import java.util.List;

import app.core.aDk;

public final class IdentityMapper implements aDk {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public final Object ˏ(Object key) {
        return (List) key;
    }
}
