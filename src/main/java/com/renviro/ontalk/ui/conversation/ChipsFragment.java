/*
 * Shows the chip strip of picked recipients with a selection counter. On first creation onCreate
 * builds the ChipsAdapter from fragment arguments; on recreation it builds it from the saved
 * bundle. onViewCreated attaches the adapter to a horizontal RecyclerView, and addChip and
 * updateSelectedText keep the adapter and the counter in step. The disableSelection flag also
 * becomes the adapter's read-only mode.
 */
package com.renviro.ontalk.ui.conversation;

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

import com.renviro.talk.R;

import java.util.ArrayList;

import app.core.AppComponent;
import app.core.ProgressFragment;
import app.core.Room;
import app.core.RoomDetails;

public class ChipsFragment extends ProgressFragment {
    @BindView(R.id.chips_view)
    RecyclerView mChipsView;
    @BindView(R.id.tv_selected)
    TextView mSelectedTextView;
    @BindView(R.id.ll_parent)
    LinearLayout mParentLayout;

    /**
     * Upper bound shown in the counter. It comes from the arguments or the configured
     * maxRecipients and is saved across recreation.
     */
    private int maxSelection;

    public boolean disableSelection = false;

    public ChipsAdapter adapter;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                disableSelection = arguments.getBoolean(
                    "com.renviro.talk.extras.EXTRA_DISABLE_SELECTION", false);
                ArrayList<RoomDetails> items = arguments.getParcelableArrayList(
                    "com.renviro.talk.extras.EXTRA_CONVERSATIONS");
                maxSelection = arguments.getInt("com.renviro.talk.extras.EXTRA_MAX_SELECTION",
                    messageStore.config.features.maxRecipients);
                if (items != null) {
                    adapter = new ChipsAdapter(items, disableSelection);
                } else {
                    adapter = new ChipsAdapter(disableSelection);
                }
            } else {
                maxSelection = messageStore.config.features.maxRecipients;
                adapter = new ChipsAdapter(disableSelection);
            }
        } else {
            disableSelection = savedInstanceState.getBoolean(
                "com.renviro.talk.state.STATE_DISABLE_SELECTION");
            maxSelection = savedInstanceState.getInt("com.renviro.talk.state.STATE_MAX_SELECTION");

            // The adapter is rebuilt empty with the saved read-only flag and then refilled from
            // its nested bundle, because restoreState appends rather than replaces.
            adapter = new ChipsAdapter(disableSelection);
            adapter.restoreState(savedInstanceState
                .getBundle("com.renviro.talk.states.STATE_ADAPTER"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chips, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
            LinearLayoutManager.HORIZONTAL, false);
        mChipsView.setLayoutManager(layoutManager);

        // Setting the adapter attaches it, and that is when ChipsAdapter takes the hosting context
        // as its ChipListener.
        mChipsView.setAdapter(adapter);
        mChipsView.setItemAnimator(new DefaultItemAnimator());

        // Called here because the counter views exist only after ButterKnife has bound them in
        // onCreateView.
        updateSelectedText();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(
            "com.renviro.talk.state.STATE_DISABLE_SELECTION", disableSelection);
        outState.putInt("com.renviro.talk.state.STATE_MAX_SELECTION", maxSelection);
        // These keys match those read in onCreate's recreation branch; the adapter's own state is
        // stored as a nested bundle.
        outState.putBundle("com.renviro.talk.states.STATE_ADAPTER", adapter.saveState());
    }

    /**
     * Appends the room to ids and items together and notifies the new last position, then scrolls
     * to that position and refreshes the counter. Nothing happens when disableSelection is set.
     */
    public final void addChip(Room conversation) {
        if (!disableSelection) {
            if (!adapter.readOnly) {
                adapter.ids.add(conversation.getUuid());
                adapter.items.add(conversation);
                adapter.notifyItemInserted(adapter.items.size() - 1);
            }
            mChipsView.smoothScrollToPosition(adapter.getItemCount() - 1);
            updateSelectedText();
        }
    }

    /**
     * Fills the counter string with the chip count and maxSelection; for example, 3 chips with a
     * limit of 10 pass "3" and "10". With no chips the whole bar is hidden. When selection is
     * disabled the text stays hidden even while the bar is shown.
     */
    public final void updateSelectedText() {
        int count = adapter.getItemCount();
        if (count > 0) {
            final String result = String.format(getString(R.string.counter_selected_recipients),
                String.valueOf(count), String.valueOf(maxSelection));
            mParentLayout.setVisibility(View.VISIBLE);
            mSelectedTextView.setText(result);
        } else {
            mParentLayout.setVisibility(View.GONE);
        }
        if (disableSelection) {
            mSelectedTextView.setVisibility(View.GONE);
        }
    }
}
