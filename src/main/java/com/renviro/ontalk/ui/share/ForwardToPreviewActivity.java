/*
 * Shows the messages about to be forwarded, next to a read-only chip list of the target
 * conversations, so the user can edit captions, add a message, then send or cancel. onCreate reads
 * the rooms and messages from the launch intent and sorts the messages with
 * MessageTimeComparator2. It then places a ChipsFragment with selection disabled and fills the
 * adapter, which checks lengths. The send, cancel and additional-message listeners are built with
 * this activity, and the static accessors expose its adapter, rooms and accent colour to them.
 * dispatchTouchEvent drops focus from a text field and hides the keyboard when a tap lands outside
 * it.
 */
package com.renviro.ontalk.ui.share;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.ui.conversation.ChipsFragment;

import java.util.ArrayList;
import java.util.Collections;

import app.core.AppComponent;
import app.core.BaseFragment;
import app.core.CallbackEditText;
import app.core.ColorResolver;
import app.core.ConversationBaseActivity;
import app.core.ForwardCancelClickListener;
import app.core.ForwardMessageLengthWatcher;
import app.core.ForwardSendClickListener;
import app.core.MessageTimeComparator2;
import app.core.RoomDetails;
import app.core.ScrollUtils;

public class ForwardToPreviewActivity extends ConversationBaseActivity {
    /**
     * Created along with the activity, so it already exists when onCreate sets it on the list and
     * when getAdapter hands it out.
     */
    private final ForwardToPreviewAdapter adapter = new ForwardToPreviewAdapter();

    @BindView(2131886228)
    Toolbar mToolbar;

    @BindView(2131886205)
    RecyclerView mRecyclerView;

    @BindView(2131886114)
    Button mOkButton;

    @BindView(2131886115)
    Button mCancelButton;

    @BindView(2131886466)
    public CallbackEditText mAdditionalMessageEt;

    /**
     * Resolved in onCreate; stays 0 until then.
     */
    private int accentColor;

    /**
     * The rooms to forward to, exactly as carried by the intent; null if the extra is absent.
     */
    private ArrayList<RoomDetails> conversations;

    @Override
    public final void inject(final AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968620);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        this.accentColor = ColorResolver.getColor(this, 2131755117);

        // The conversations and messages come from the intent on every creation, including
        // after a restore, as the list's views are new each time.
        final Intent intent = getIntent();

        this.conversations = intent.getParcelableArrayListExtra(
                "com.renviro.talk.extras.EXTRA_CONVERSATIONS");

        // Raw list from the intent; the adapter later casts each entry to MediaEntry, so any other
        // type fails there.
        final ArrayList list = intent.getParcelableArrayListExtra(
                "com.renviro.talk.extras.MESSAGES");

        // Only lists with two or more entries need ordering; an empty or single-entry list is left
        // as it is.
        if (list != null && list.size() > 1) {
            Collections.sort(list, MessageTimeComparator2.INSTANCE);
        }

        // if it's the first time, add the chips
        if (savedInstanceState == null) {
            // The chips fragment gets the same rooms under the same key, plus a true
            // disable-selection flag so it only displays them.
            final Bundle args = new Bundle();
            args.putParcelableArrayList(
                    "com.renviro.talk.extras.EXTRA_CONVERSATIONS", this.conversations);
            args.putBoolean(
                    "com.renviro.talk.extras.EXTRA_DISABLE_SELECTION", true);

            final android.support.v4.app.Fragment fragment = BaseFragment.instantiate(this,
                    ChipsFragment.class.getName(), args);

            // Same tag that ShareActivity uses to find the chips fragment; on a restore the
            // fragment manager brings it back, so adding it again would create a duplicate.
            getSupportFragmentManager().beginTransaction()
                    .replace(2131886402, fragment,
                            "com.renviro.talk.tags.FRAGMENT_TAG_SELECTED")
                    .commit();
        }

        // configure recycler view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(layoutManager);
        // Lets the list skip re-measuring itself when item contents change.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setAdapter(this.adapter);
        ScrollUtils.setNestedScrollingEnabled(mRecyclerView, false);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // With no messages extra the list stays empty; addItems also flags captions and texts over
        // their length limits.
        if (list != null) {
            this.adapter.addItems(list);
        }
        this.mOkButton.setText(2131362182);
        this.mOkButton.setOnClickListener(new ForwardSendClickListener(this));
        this.mCancelButton.setOnClickListener(new ForwardCancelClickListener(this));

        // Attached last, after the view binding has filled mAdditionalMessageEt.
        this.mAdditionalMessageEt.setCallback(new ForwardMessageLengthWatcher(this));
    }

    /**
     * Public so the send and cancel listeners built with this activity can end it.
     */
    public final void close() {
        finish();
    }

    public static ForwardToPreviewAdapter getAdapter(ForwardToPreviewActivity activity) {
        return activity.adapter;
    }

    public static ArrayList<RoomDetails> getSelectedRooms(ForwardToPreviewActivity activity) {
        return activity.conversations;
    }

    public static int getAccentColor(ForwardToPreviewActivity activity) {
        return activity.accentColor;
    }

    /** Tells the user that no message is left to forward. */
    public static void showNothingToForward(ForwardToPreviewActivity activity) {
        activity.showErrorMessage(R.string.forward_nothing_to_forward);
    }

    /** Tells the user that no conversation was chosen to forward to. */
    public static void showDefaultError(ForwardToPreviewActivity activity) {
        activity.showErrorMessage(R.string.forward_no_conversation);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a gesture is checked, so moves and lifts inside or outside the field
        // leave focus alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // A tap inside the field keeps focus so the cursor can still be placed; only a tap
                // outside clears it and hides the keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after focus
        // is cleared.
        return super.dispatchTouchEvent( event );
    }
}
