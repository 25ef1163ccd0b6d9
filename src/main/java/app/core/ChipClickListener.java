package app.core;

import android.view.View;

import com.renviro.ontalk.ui.contact.ChipsAdapter;

/**
 * Each tap passes this chip's item, fixed at construction, to the adapter's deselectItem, and the
 * view is ignored. A chip of the conversation picker's adapter is removed by its id instead.
 */
public final class ChipClickListener implements View.OnClickListener {
    private final ChipsAdapter adapter;
    private final ConversationInfoView item;
    private com.renviro.ontalk.ui.conversation.ChipsAdapter chipsAdapter;
    private String id;

    public ChipClickListener(ChipsAdapter adapter, ConversationInfoView item) {
        super();
        this.adapter = adapter;
        this.item = item;
        return;
    }

    public ChipClickListener(com.renviro.ontalk.ui.conversation.ChipsAdapter chipsAdapter, String id) {
        this((ChipsAdapter) null, null);
        this.chipsAdapter = chipsAdapter;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        if (this.chipsAdapter != null) {
            this.chipsAdapter.removeChipAndNotify(this.id);
            return;
        }
        this.adapter.deselectItem(this.item);
        return;
    }
}
