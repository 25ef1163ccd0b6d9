package app.core;

import android.view.View;

import com.renviro.ontalk.ui.contact.ChipsAdapter;

/**
 * Each tap passes this chip's item, fixed at construction, to the adapter's deselectItem, and the
 * view is ignored.
 */
public final class ChipClickListener implements View.OnClickListener {
    private final ChipsAdapter adapter;
    private final ConversationInfoView item;

    public ChipClickListener(ChipsAdapter adapter, ConversationInfoView item) {
        super();
        this.adapter = adapter;
        this.item = item;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.deselectItem(this.item);
        return;
    }
}
