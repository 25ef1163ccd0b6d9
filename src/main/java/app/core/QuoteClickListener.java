package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

/**
 * A tap on the quote shown in a reply: handled as a tap on the message.
 */
public final class QuoteClickListener implements View.OnClickListener {
    private final ChatMessageAdapter adapter;
    private final MediaEntry message;
    private final ChatMessageAdapter.MessageViewHolder holder;

    public QuoteClickListener(ChatMessageAdapter adapter, MediaEntry message, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.onMessageClick(message, holder);
    }
}
