package app.core;

import java.util.List;

/**
 * Emits the batch of messages whose read receipts are sent.
 */
final class Contains implements Callable<aEY<List>> {
    private final List messages;

    Contains(List messages) {
        this.messages = messages;
    }

    @Override
    public aEY<List> call() {
        return aEY.ˋ(messages);
    }
}
