/*
 * Binds one suggested contact to its row.
 */
package app.core;

import android.view.View;

/**
 * A tap on a suggested contact.
 */
final class MentionItemClickListener implements View.OnClickListener {
    private final MentionSuggestionAdapter adapter;
    private final ConversationInfoView item;

    MentionItemClickListener(MentionSuggestionAdapter adapter, ConversationInfoView item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read when the click happens, not when this object is built, so
        // a listener set later still gets the click.
        adapter.listener.onSuggestionClick(item);
    }
}
