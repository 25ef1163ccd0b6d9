/*
 * A shared singleton that returns each emitted value unchanged after casting it to List; input
 * that is not a List throws ClassCastException.
 */
package app.core;

import java.util.List;

import app.core.aDk;

final class IdentityListMapper2 implements aDk {
    public static final IdentityListMapper2 INSTANCE = new IdentityListMapper2();

    @Override
    public final Object ˏ(Object conversations) {
        return (List) conversations;
    }
}
