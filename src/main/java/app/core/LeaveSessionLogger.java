/*
 * Casts each value to Long and formats it as onNext#leaveSession(timestamp); a value of another
 * type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class LeaveSessionLogger implements aDh {
    public static final LeaveSessionLogger INSTANCE = new LeaveSessionLogger();

    public LeaveSessionLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#leaveSession(");
        sb.append(timestamp).append(")");
    }
}
