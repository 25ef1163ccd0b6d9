/*
 * RecyclerView adapter that shows suggestion entries as rows of display names. items holds
 * ConversationInfoView objects in a raw list; each bound row shows getTitle() and gets a
 * MentionItemClickListener built from this adapter and that entry. SuggestionDiffCallback compares
 * an old and a new list for ListDiff, by uuid for identity and by equals for content.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renviro.ontalk.R;

import java.util.ArrayList;
import java.util.List;

public final class MentionSuggestionAdapter extends RecyclerView.Adapter {
    /**
     * Raw list: every element must be a ConversationInfoView, or onBindViewHolder and the diff
     * callback throw ClassCastException.
     */
    ArrayList items = new ArrayList();
    /**
     * Set by the constructor; the row click listeners are given this adapter, through which it can
     * be reached.
     */
    MentionSuggestionView listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ConversationInfoView value = (ConversationInfoView) this.items.get(position);
        itemViewHolder.textView.setText(value.getTitle());
        // A fresh listener is set on every bind, so a recycled row never keeps the previous
        // entry's click target.
        itemViewHolder.itemView.setOnClickListener(new MentionItemClickListener(this, value));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968750, parent, false));
    }

    MentionSuggestionAdapter(MentionSuggestionView listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.displayName);
        }
    }

    static final class SuggestionDiffCallback extends ListDiff.Callback {
        private final ArrayList oldItems;
        private final List<ConversationInfoView> newItems;

        SuggestionDiffCallback(ArrayList oldItems, List<ConversationInfoView> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final int getOldListSize() {
            // A null list counts as size 0, and the same holds for the new list below.
            return this.oldItems == null ? 0 : this.oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newItems == null ? 0 : this.newItems.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Entries match when their uuids are equal; TextUtils.equals treats two nulls as
            // equal.
            return TextUtils.equals(((ConversationInfoView) this.oldItems.get(oldItemPosition)).getUuid(), this.newItems.get(newItemPosition).getUuid());
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return ((ConversationInfoView) this.oldItems.get(oldItemPosition)).equals(this.newItems.get(newItemPosition));
        }
    }

    /**
     * Receives the ConversationInfoView picked from the suggestion list.
     */
    public interface SuggestionClickListener {
        void onSuggestionClick(ConversationInfoView conversationInfoView);
    }
}
