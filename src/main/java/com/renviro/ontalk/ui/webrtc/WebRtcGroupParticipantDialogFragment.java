/*
 * Shows the people in a group call as two lists inside a dialog: video sessions at the top and
 * voice media events in a section that hides when it is empty. Callers push changes through the
 * set, add, update and remove methods. These methods edit lists that the fragment owns and pass
 * each change to the matching adapter only once the view exists, and onCreateView loads the
 * adapters from those lists, so changes that arrive before the view is built are kept. A
 * non-negative selection index in the arguments turns on pinning in the video list and shows the
 * confirm button. Confirming reports the pinned session, with that index, to a host that
 * implements ParticipantDialogListener, and every dismissal is reported as well.
 */
package com.renviro.ontalk.ui.webrtc;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.DividerItemDecoration;
import com.renviro.ontalk.R;

import java.util.ArrayList;

import app.core.BaseDialogFragment;
import app.core.CallMediaEvent;
import app.core.CallSession;
import app.core.GroupParticipantDialogClickListener;
import app.core.GroupParticipantDialogSecondaryClickListener;

public class WebRtcGroupParticipantDialogFragment extends BaseDialogFragment {
    /**
     * Argument key for the selection index. The value is passed back unchanged in
     * onParticipantSelected, and a negative value leaves selection mode off.
     */
    public static final String EXTRA_SELECTION_INDEX = WebRtcGroupParticipantDialogFragment.class.getName() + ".extras.EXTRA_SELECTION_INDEX";
    @BindView(R.id.call_video_participant_count)
    TextView mCallVideoParticipantCount;;
    @BindView(R.id.call_video_participants)
    RecyclerView mVideoParticipantsRecyclerView;;
    @BindView(R.id.call_voice_participants)
    RecyclerView mVoiceParticipantsRecyclerView;;
    @BindView(R.id.call_voice_participants_container)
    LinearLayout mCallVoiceParticipantContainer;;
    @BindView(R.id.call_voice_participant_count)
    TextView mCallVoiceParticipantCount;;
    @BindView(R.id.positive_btn)
    Button mPositiveButton;;
    @BindView(R.id.negative_btn)
    Button mNegativeButton;;
    /**
     * Stays 0 when no index is supplied. A supplied negative value is still stored here, but
     * hasSelectionIndex stays false.
     */
    private int selectionIndex;
    /**
     * True only when the argument is present and at least 0. For example, 2 enables pinning and
     * the confirm button, while -1 or a missing key disables both.
     */
    private boolean hasSelectionIndex;
    private WebRtcGroupVideoAdapter2 videoAdapter;
    /**
     * Lists owned by the fragment and changed only inside synchronized methods. The same list
     * objects are handed to the adapters, and setVideoParticipants refills them in place rather
     * than swapping them.
     */
    private ArrayList<CallSession> videoParticipants;
    private ArrayList<CallMediaEvent> voiceParticipants;
    private WebRtcGroupVideoAdapter2 voiceAdapter;
    /**
     * Set only when the attaching context implements the interface, and cleared in onDetach. Any
     * confirm or dismiss after that point reports nothing.
     */
    private ParticipantDialogListener listener;

    public WebRtcGroupParticipantDialogFragment() {
        selectionIndex = 0;
        videoParticipants = new ArrayList<>();
        hasSelectionIndex = false;
        voiceParticipants = new ArrayList<>();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the participant lists and selection state across
        // configuration changes. For the same reason, the arguments are only read on a fresh
        // create, when there is no saved state.
        setRetainInstance(true);
        if (savedInstanceState == null) {
            final Bundle arguments = getArguments();
            if (arguments.containsKey(WebRtcGroupParticipantDialogFragment.EXTRA_SELECTION_INDEX)) {
                selectionIndex = arguments.getInt(WebRtcGroupParticipantDialogFragment.EXTRA_SELECTION_INDEX);
                if (selectionIndex >= 0)
                    hasSelectionIndex = true;
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof ParticipantDialogListener)
            listener = (ParticipantDialogListener) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_group_video_call_participant, container, false);
        ButterKnife.bind(this, view);

        // Tapping outside or pressing back dismisses the dialog, which runs onDismiss and so
        // notifies the listener.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

        final int padding = getResources().getDimensionPixelSize(R.dimen.keyline_1);
        final int paddingRight = getResources().getDimensionPixelOffset(R.dimen.views_margin);
        // One decoration is shared by both lists: keyline_1 padding on the left and views_margin
        // on the right.
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext());
        dividerItemDecoration.setPaddingLeft(padding);
        dividerItemDecoration.setPaddingRight(paddingRight);

        videoAdapter = new WebRtcGroupVideoAdapter2(getContext());
        // Only the video list can pin, and only in selection mode. Without a pin, confirmSelection
        // has nothing to report.
        videoAdapter.pinningEnabled = hasSelectionIndex;
        mVideoParticipantsRecyclerView.addItemDecoration(dividerItemDecoration);
        mVideoParticipantsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoParticipantsRecyclerView.setNestedScrollingEnabled(false);
        mVideoParticipantsRecyclerView.setAdapter(videoAdapter);
        mVideoParticipantsRecyclerView.setItemAnimator(null);
        // Fills the adapter from the backing list, because participants may have been set before
        // the view was created.
        videoAdapter.setParticipants(videoParticipants);
        updateVideoCount();

        voiceAdapter = new WebRtcGroupVideoAdapter2(getContext());
        voiceAdapter.pinningEnabled = false;
        mVoiceParticipantsRecyclerView.addItemDecoration(dividerItemDecoration);
        mVoiceParticipantsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mVoiceParticipantsRecyclerView.setNestedScrollingEnabled(false);
        mVoiceParticipantsRecyclerView.setAdapter(voiceAdapter);
        mVoiceParticipantsRecyclerView.setItemAnimator(null);
        voiceAdapter.setParticipants(voiceParticipants);
        updateVoiceContainer();

        // The confirm button is hidden outside selection mode, so only the negative button is
        // available there.
        mPositiveButton.setVisibility(hasSelectionIndex ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and sizes
        // its height to the content.
        getDialog().getWindow().setLayout(-1, -2);
        mPositiveButton.setOnClickListener(new GroupParticipantDialogClickListener(this));
        mNegativeButton.setOnClickListener(new GroupParticipantDialogSecondaryClickListener(this));
    }

    /**
     * Dismisses first, then reports the pinned video session if there is one and a listener is
     * attached. The dismiss also leads to onDismissed, so on confirm the host receives both
     * callbacks.
     */
    public final void confirmSelection() {
        getDialog().dismiss();
        if (videoAdapter != null) {
            final CallSession participant = videoAdapter.getPinned();
            if ((participant != null) && (listener != null))
                listener.onParticipantSelected(selectionIndex, participant);
        }
    }

    public final void close() {
        getDialog().dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismissed();
    }

    /**
     * Replaces the contents in place and refreshes the count. Before the view is bound, only the
     * list changes.
     */
    public final synchronized void setVideoParticipants(final ArrayList<CallSession> participants) {
        videoParticipants.clear();
        videoParticipants.addAll(participants);
        if (videoAdapter != null)
            videoAdapter.setParticipants(videoParticipants);
        updateVideoCount();
    }

    public final synchronized void addVideoParticipant(final CallSession participant) {
        videoParticipants.add(participant);
        if (videoAdapter != null)
            videoAdapter.addParticipant(participant);
        updateVideoCount();
    }

    /**
     * Finds the entry by equals, so a new object equal to the old one replaces it. The count
     * cannot change here, so it is not refreshed. The adapter is asked to update even when the
     * list had no match.
     */
    public final synchronized void updateVideoParticipant(final CallSession participant) {
        int index = videoParticipants.indexOf(participant);
        if (index >= 0)
            videoParticipants.set(index, participant);
        if (videoAdapter != null)
            videoAdapter.updateParticipant(participant);
    }

    /**
     * Removes the first equal entry. If there is none, the list stays the same but the count is
     * still refreshed.
     */
    public final synchronized void removeVideoParticipant(final CallSession participant) {
        videoParticipants.remove(participant);
        if (videoAdapter != null)
            videoAdapter.removeParticipant(participant);
        updateVideoCount();
    }

    private void updateVideoCount() {
        if (mCallVideoParticipantCount != null) {
            final int count = videoParticipants.size();
            // The count picks the plural form and also fills the format argument, so 3 selects the
            // form for 3 and shows "3".
            mCallVideoParticipantCount.setText(getResources().getQuantityString(R.plurals.call_group_video_count, count, count));
        }
    }

    public final synchronized void setVoiceParticipants(final ArrayList<CallMediaEvent> participants) {
        voiceParticipants.clear();
        voiceParticipants.addAll(participants);
        if (voiceAdapter != null)
            voiceAdapter.setParticipants(voiceParticipants);
        updateVoiceContainer();
    }

    public final synchronized void addVoiceParticipant(final CallMediaEvent participant) {
        voiceParticipants.add(participant);
        if (voiceAdapter != null)
            voiceAdapter.addParticipant(participant);
        updateVoiceContainer();
    }

    public final synchronized void updateVoiceParticipant(final CallMediaEvent participant) {
        int index = voiceParticipants.indexOf(participant);
        if (index >= 0)
            voiceParticipants.set(index, participant);
        if (voiceAdapter != null)
            voiceAdapter.updateParticipant(participant);
    }

    public final synchronized void removeVoiceParticipant(final CallMediaEvent participant) {
        voiceParticipants.remove(participant);
        if (voiceAdapter != null)
            voiceAdapter.removeParticipant(participant);
        updateVoiceContainer();
    }

    /**
     * Shows the voice section with its count while it has entries, and hides it at zero. For
     * example, removing the last voice participant hides the section, and adding one shows it
     * again with a count of 1.
     */
    private void updateVoiceContainer() {
        if (mCallVoiceParticipantContainer != null) {
            final int count = voiceParticipants.size();
            if (count > 0) {
                mCallVoiceParticipantContainer.setVisibility(View.VISIBLE);
                if (mCallVoiceParticipantCount != null) {
                    mCallVoiceParticipantCount.setText(getResources().getQuantityString(R.plurals.call_group_participant_count, count, count));
                }
            } else {
                mCallVoiceParticipantContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host context to receive the dismissal and the confirmed pin together with
     * its selection index.
     */
    public interface ParticipantDialogListener {
        void onDismissed();

        void onParticipantSelected(final int selectionIndex, final CallSession participant);
    }
}
