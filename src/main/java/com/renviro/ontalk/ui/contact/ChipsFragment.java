/*
 * A fragment that shows the contacts chosen so far as a horizontal strip of chips, together with a
 * label of the form selected count and maximum. It owns a ChipsAdapter. On first creation the
 * maximum comes from the arguments or from the chat limits. On recreation the maximum and the
 * adapter's lists are restored from saved state. addChip appends a contact and refreshes the
 * label; the label row is hidden whenever nothing is selected.
 */
package com.renviro.ontalk.ui.contact;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ConversationInfoView;
import app.core.ProgressFragment;
import app.core.AppComponent;

public class ChipsFragment extends ProgressFragment {

    @BindView(R.id.parent)
    LinearLayout mParentLayout;

    @BindView(R.id.chip_count)
    TextView mSelectedCountTextView;

    @BindView(R.id.chips)
    RecyclerView mChipsView;

    /**
     * Created with the fragment, so after recreation it starts empty and is filled by restoreState
     * in onCreate.
     */
    public final ChipsAdapter adapter = new ChipsAdapter();

    /**
     * Upper bound shown in the count label. It defaults to the chat limit's maxCount minus one;
     * for example, a maxCount of 10 gives 9.
     */
    private int maxSelection;

    @Override
    public final void inject(AppComponent visitor) {
        visitor.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // get arguments if saved instance state is null
            Bundle arguments = getArguments();
            if (arguments != null)
                maxSelection = arguments.getInt("com.renviro.talk.extras.EXTRA_MAX_SELECTION", messageStore.chatLimits.selection.maxCount - 1);
            else
                maxSelection = messageStore.chatLimits.selection.maxCount - 1;
        } else {
            // restore state
            maxSelection = savedInstanceState.getInt("com.renviro.talk.extras.STATE_MAX_SELECTION");
            // The adapter state is restored in onCreate, before the view exists, so the
            // RecyclerView receives an already populated adapter in onViewCreated.
            adapter.restoreState(savedInstanceState.getBundle("com.renviro.talk.states.STATE_ADAPTER"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130968690, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // configure recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mChipsView.setLayoutManager(layoutManager);
        mChipsView.setAdapter(adapter);
        mChipsView.setItemAnimator(new DefaultItemAnimator());
        // Called here so a restored selection shows its count, and an empty one hides the label
        // row, as soon as the view appears.
        updateCountLabel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.renviro.talk.extras.STATE_MAX_SELECTION", maxSelection);
        outState.putBundle("com.renviro.talk.states.STATE_ADAPTER", adapter.saveState());
    }

    /**
     * Needs the view to exist, since it scrolls mChipsView. It does not check for duplicate UUIDs.
     */
    public final void addChip(ConversationInfoView item) {
        // The UUID and the item are appended together so that an index in one list matches the
        // same index in the other, which removeItem depends on.
        adapter.selectedJids.add(item.getUuid());
        adapter.selectedItems.add(item);
        adapter.notifyItemInserted(adapter.selectedItems.size() - 1);

        mChipsView.smoothScrollToPosition(adapter.getItemCount() - 1);
        updateCountLabel();
    }

    public final void updateCountLabel() {
        int count = adapter.getItemCount();

        // With 3 chips and a maximum of 9, the template is filled with "3" and "9". With 0 chips
        // the whole parent row is hidden.
        if (count > 0) {
            // show the selection count
            String template = String.format(getString(2131362440), String.valueOf(count), String.valueOf(maxSelection));

            mParentLayout.setVisibility(View.VISIBLE);
            mSelectedCountTextView.setText(template);
        } else {
            mParentLayout.setVisibility(View.GONE);
        }
    }

}
