/*
 * Stores five strings and two flags for CallManager.handleIncomingCall. When applied to a
 * timestamp, it calls that method with the stored values and the timestamp and returns its result.
 */
package app.core;

import app.core.aDk;

final class CallConfigFunc implements aDk {
    private final CallManager manager;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;
    private final boolean flagA;
    private final boolean flagB;

    public CallConfigFunc(final CallManager manager, final String first, final String second, final String third, final String fourth, final String fifth, final boolean flagA, final boolean flagB)
    {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.handleIncomingCall(this.first, this.second, this.third, this.fourth, this.fifth, this.flagA, this.flagB, (Long) timestamp);
    }
}
