package app.core;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The list of contacts that match the mention being typed in a MentionEditText (set as input).
 * Picking one writes the mention into the input.
 */
public class MentionSuggestionView extends FrameLayout
        implements MentionEditText.QueryListener, MentionSuggestionAdapter.SuggestionClickListener {

    /** Told when suggestions appear and when the list empties. */
    public interface SuggestionListener {
        void onItemsAvailable();

        void onItemsEmpty();
    }

    /** The input whose mention queries this view answers. */
    public MentionEditText input;

    private final MentionSuggestionAdapter adapter = new MentionSuggestionAdapter(this);
    private SuggestionListener listener;

    public MentionSuggestionView(Context context) {
        this(context, null);
    }

    public MentionSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /** New matches for the query; null or empty hides the list. */
    @Override
    public void onResult(List<ConversationInfoView> list) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(
                new MentionSuggestionAdapter.SuggestionDiffCallback(adapter.items, list));
        adapter.items.clear();
        if (list != null) {
            adapter.items.addAll(list);
        }
        diff.dispatchUpdatesTo(adapter);
        boolean available = !adapter.items.isEmpty();
        setVisibility(available ? VISIBLE : GONE);
        if (listener != null) {
            if (available) {
                listener.onItemsAvailable();
            } else {
                listener.onItemsEmpty();
            }
        }
    }

    /**
     * Replaces the '@' and query before the cursor with "@" and the contact's name, marked as a
     * mention of the contact, followed by a space.
     */
    @Override
    public void onSuggestionClick(ConversationInfoView contact) {
        if (input == null || input.getText() == null) {
            return;
        }
        Editable text = input.getText();
        int end = input.getSelectionEnd();
        int start = MentionEditText.findMentionStart(text, end);
        if (start == -1) {
            return;
        }
        String mention = "@" + contact.getTitle();
        text.replace(start, end, mention + " ");
        text.setSpan(new MentionSpan(contact.getUuid(), input.mentionColor), start, start + mention.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        onResult(null);
    }
}
