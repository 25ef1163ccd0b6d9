package app.core;

import rx.functions.Func1;

/**
 * After a sync, puts media left transferring back to pending; the time passes through.
 */
final class StateUpdateMapper implements Func1<Object, Object> {
    private final MessageManager messages;

    StateUpdateMapper(MessageManager messages) {
        this.messages = messages;
    }

    @Override
    public final Object call(Object value) {
        return messages.resetTransferStates((Long) value);
    }
}
