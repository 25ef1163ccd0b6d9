/*
 * Stores one flag. When applied, it returns CallManager.onSpeakerphoneChanged called with that
 * flag and the input cast to Long.
 */
package app.core;

import app.core.aDk;

final class CallRecordFunc implements aDk {
    private final CallManager manager;
    private final boolean flag;

    public CallRecordFunc(final CallManager manager, final boolean flag)
    {
        this.manager = manager;
        this.flag = flag;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.onSpeakerphoneChanged(this.flag, (Long) timestamp);
    }
}
