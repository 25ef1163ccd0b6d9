package app.core;

import java.util.concurrent.Callable;

import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * Returns the chat state it was made with, unchanged, when called.
 */
final class NoopChatState implements Callable<ChatState> {
    private final ChatState chatState;

    NoopChatState(ChatState chatState) {
        this.chatState = chatState;
    }

    @Override
    public final ChatState call() {
        return chatState;
    }
}
