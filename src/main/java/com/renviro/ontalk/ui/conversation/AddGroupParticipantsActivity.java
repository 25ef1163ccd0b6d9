/*
 * Lets the user pick contacts to add to a group conversation they have joined, then submits them
 * and reports the outcome. onCreate reads the conversation from the launching intent or saved
 * state and adds two fragments: a selectable contacts list and a chips strip whose maximum
 * selection is derived from the group size limit. Selection callbacks from the list keep the add
 * button's count label and the chips in step, and removing a chip updates that contact in the
 * list. The add button checks the selection against the configured limit, then runs the add on the
 * group manager's scheduler and delivers the result on the main thread to AddParticipantsCallback,
 * which closes the screen on success or shows a mapped error message.
 */
package com.renviro.ontalk.ui.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.core.AppComponent;
import app.core.BaseFragment;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.ChatException;
import app.core.RoomDetails;
import app.core.ConversationInfoView;
import app.core.CompleteAction;
import app.core.ContactListFragment;
import app.core.ConversationBaseActivity;
import app.core.ConversationInfoFragment;
import app.core.ConversationSource;
import app.core.MembershipState;
import app.core.Audience;
import app.core.ErrorConsumer;
import app.core.EventStream;
import app.core.FragmentVisitor;
import app.core.GroupException;
import app.core.Booking;
import app.core.HideKeyboardTask;
import app.core.LiftedSource;
import app.core.MappingSource;
import app.core.ObserveOnOperator;
import rx.Scheduler;
import app.core.ParticipantsMapper;
import app.core.ResultCallback;
import app.core.ScheduledObservable;
import app.core.SelectableContactAdapter;
import app.core.SubscribeOnSource;
import app.core.UiSchedulers;
import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.contact.ChipsAdapter;
import com.renviro.ontalk.ui.contact.ChipsFragment;

/**
 * Listens to three sources: the list adapter's selection changes, the list fragment's item add and
 * remove events, and the chips adapter's chip removals. Each handler finds the other fragment by
 * its tag, so the tags must match the ones used in onCreate.
 */
public class AddGroupParticipantsActivity extends ConversationBaseActivity implements
        SelectableContactAdapter.SelectionListener, ContactListFragment.ItemCountListener, ChipsAdapter.ChipSelectionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.add_button)
    Button mAddButton;

    /**
     * The conversation being edited. It is read in onCreate from the intent bundle or from saved
     * state, and written back in onSaveInstanceState so it survives recreation.
     */
    private RoomDetails conversation;

    @Override
    public final void inject(AppComponent injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participants_edit);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);

        // Fragments are created only on first launch. After recreation the fragment manager
        // restores them under the same tags, so only the conversation needs reloading.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle args = intent.getBundleExtra("com.renviro.talk.extras.BUNDLE");
            if (args != null) {
                conversation = args.getParcelable("com.renviro.talk.extras.CONVERSATION");
            }
            // Without a conversation there is nothing to add members to, so the activity closes
            // before any fragment is built.
            if (conversation == null) {
                finish();
                return;
            }

            Bundle contactsListFragmentArgs = new Bundle();
            contactsListFragmentArgs.putParcelable(ContactsListFragment.EXTRA_CONVERSATION, conversation);
            android.support.v4.app.Fragment contactsListFragment = BaseFragment.instantiate(this, ContactsListFragment.class.getName(), contactsListFragmentArgs);

            Bundle chipsFragmentArgs = new Bundle();
            // Worked example: with maxGroupSize 10 and getVersion() returning 4, 10 - 1 - 4 + 1
            // gives 6. That matches the headroom the size check in addParticipantsToGroup allows
            // (4 + 6 = 10).
            int maxSelectionSize = talkConfig.appConfig.settings.limits.maxGroupSize - 1 - conversation.getVersion() + 1;
            chipsFragmentArgs.putInt("com.renviro.talk.extras.EXTRA_MAX_SELECTION", maxSelectionSize);
            android.support.v4.app.Fragment chipsFragment = BaseFragment.instantiate(this, ChipsFragment.class.getName(), chipsFragmentArgs);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chips_holder, chipsFragment, "com.renviro.talk.tags.FRAGMENT_TAG_SELECTED")
                    .add(R.id.contacts_holder, contactsListFragment, "com.renviro.talk.tags.FRAGMENT_TAG_ALL")
                    .commit();
        } else {
            // A null restored conversation finishes the activity. There is no early return here,
            // but nothing else follows in this branch.
            conversation = savedInstanceState.getParcelable("com.renviro.talk.states.STATE_CONVERSATION");
            if (conversation == null) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputes the button label from the list adapter's current selection, so the count is
        // shown again whenever the screen resumes.
        ContactsListFragment contactsListFragment = (ContactsListFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_ALL");
        if (contactsListFragment != null) {
            int count = contactsListFragment.adapter.getSelectedItems().size();

            String label = String.format(getString(R.string.add_group_contacts_label), String.valueOf(count));
            mAddButton.setText(label);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.renviro.talk.states.STATE_CONVERSATION", conversation);
    }

    @OnClick(R.id.add_button)
    public void addParticipantsToGroup() {
        // Ignores clicks that arrive while the activity is already closing.
        if (isFinishing()) {
            return;
        }

        ContactsListFragment contactsListFragment = (ContactsListFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_ALL");
        if (contactsListFragment == null) {
            return;
        }

        // An empty selection gets its own message and stops before the limit check and the stream
        // are reached.
        ArrayList<ConversationInfoView> participants = contactsListFragment.adapter.getSelectedItems();
        if (participants.size() == 0) {
            Toast.makeText(this, R.string.add_group_error_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing conversation is reported as a general failure.
        if (conversation == null || participants.size() <= 0) {
            Toast.makeText(this, R.string.add_group_contacts_failure, Toast.LENGTH_SHORT).show();
            return;
        }

        // Check group size limits.
        if (conversation.getVersion() + participants.size() > talkConfig.appConfig.settings.limits.maxGroupSize) {
            // Reached when getVersion() plus the selection size exceeds maxGroupSize, e.g. 8 + 3 =
            // 11 against a limit of 10; the toast shows the limit value.
            String message = String.format(getString(R.string.group_error_group_size_limit),
                    String.valueOf(talkConfig.appConfig.settings.limits.maxGroupSize));
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Progress is shown only once all local checks have passed.
        super.showProgress(getString(R.string.add_group_contacts_progress));

        Booking manager = groupManager;
        RoomDetails group = conversation;
        // Created up front because both the stream path and the invalid-conversation path report
        // through it.
        AddParticipantsCallback callback = new AddParticipantsCallback(this);
        // Only a group the user has joined proceeds; any other conversation falls through to the
        // error at the end of the method.
        if (group.getVisibility() == Audience.GROUP && group.getMembership() == MembershipState.JOINED) {
            // Add the participants on the manager's scheduler and report the result on the main thread.
            ConversationSource source = new ConversationSource(group);
            // The chain starts from a source that emits the group. MappingSource then applies
            // ParticipantsMapper, built with the manager and the selected participants, to that
            // emission.
            EventStream conversationStream = EventStream.create(new CallableFlow(source));
            ParticipantsMapper mapper = new ParticipantsMapper(manager, participants);
            EventStream addStream = EventStream.create(new MappingSource(conversationStream, mapper));
            Scheduler scheduler = manager.workScheduler;
            EventStream subscribedStream;
            // A ScheduledObservable is rescheduled directly; any other stream is wrapped in
            // SubscribeOnSource, so subscription happens on the manager's work scheduler.
            if (addStream instanceof ScheduledObservable) {
                subscribedStream = ((ScheduledObservable) addStream).scheduleOn(scheduler);
            } else {
                subscribedStream = EventStream.create(new SubscribeOnSource(addStream, scheduler));
            }
            Scheduler mainThread = UiSchedulers.mainThread();
            int bufferSize = BufferConfig.SIZE;
            EventStream observedStream;
            // Delivery makes the same choice. A ScheduledObservable is rescheduled onto the main
            // thread; otherwise an ObserveOnOperator with BufferConfig.SIZE buffering is lifted
            // onto the stream's onSubscribe.
            if (subscribedStream instanceof ScheduledObservable) {
                observedStream = ((ScheduledObservable) subscribedStream).scheduleOn(mainThread);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                observedStream = EventStream.create(new LiftedSource(subscribedStream.onSubscribe, operator));
            }
            // Subscribing starts the chain. Success, error and completion are forwarded to the
            // callback, which reaches the activity only through its weak reference.
            observedStream.subscribe(result -> callback.onSuccess(result), error -> callback.onError((Throwable) error), () -> callback.onComplete());
            return;
        }
        // Reported through the same callback. This exception has no GroupException or
        // ChatException cause, so the user sees the generic failure message.
        callback.onError(new IllegalArgumentException("invalid conversation"));
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClick() {
        // Posts a task to hide the keyboard for the focused view, then returns RESULT_CANCELED to
        // the caller.
        View view = getCurrentFocus();
        if (view != null) {
            view.postDelayed(new HideKeyboardTask(view, null), 0L);
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onSelectionChanged(ArrayList<ConversationInfoView> selection) {
        // Receives the full current selection. The label shows its size, e.g. three selected
        // contacts fill the format argument with "3".
        int count = selection.size();
        String label = String.format(getString(R.string.add_group_contacts_label), String.valueOf(count));
        mAddButton.setText(label);
    }

    @Override
    public final void onItemAdded(ConversationInfoView item) {
        // A contact checked in the list becomes a chip. If the chips fragment is not attached, the
        // event is dropped.
        ChipsFragment chipsFragment = (ChipsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
        if (chipsFragment == null) {
            return;
        }

        chipsFragment.addChip(item);
    }

    @Override
    public final void onItemRemoved(ConversationInfoView item) {
        // Unchecking a contact in the list removes its chip and refreshes the chips count label,
        // so the label matches the adapter.
        ChipsFragment chipsFragment = (ChipsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
        if (chipsFragment == null) {
            return;
        }

        chipsFragment.adapter.removeItem(item);
        chipsFragment.updateCountLabel();
    }

    @Override
    public final void onCountChanged(int count) {
        // No-op.
    }

    @Override
    public final void onChipRemoved(ConversationInfoView item) {
        // Removing a chip updates the chips side first and then the same contact in the list
        // adapter. If the chips fragment is missing, neither step runs.
        ChipsFragment chipsFragment = (ChipsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
        if (chipsFragment == null) {
            return;
        }

        chipsFragment.adapter.removeItem(item);
        chipsFragment.updateCountLabel();

        ContactsListFragment contactsListFragment = (ContactsListFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_ALL");
        if (contactsListFragment == null) {
            return;
        }

        contactsListFragment.adapter.updateItem(item);
    }

    /**
     * Implementation of {@link ConversationInfoFragment} to show members list in a selectable way.
     */
    public static class ContactsListFragment extends ConversationInfoFragment {

        {
            // Instance initializers run after the superclass constructor, so these values replace
            // its defaults before onCreate: selection on; avatars, header and refresh off.
            options.visible = true;
            listConfig.selectionMode = true;
            listConfig.showAvatars = false;
            options.enabled = true;
            listConfig.headerEnabled = false;
            listConfig.refreshEnabled = false;
            layout.showTitle = true;
            layout.layoutResId = 2131361975;
            layout.showToolbar = true;
        }

        @Override
        public final void inject(AppComponent injector) {
            injector.inject(this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Must be set before super.onCreate so the parent sees it. It is one below
            // maxGroupSize, e.g. 9 for a limit of 10.
            options.count = talkConfig.appConfig.settings.limits.maxGroupSize - 1;
            super.onCreate(savedInstanceState);
        }

        @Override
        public final boolean isFilterable() {
            return false;
        }

    }

    /**
     * Callback to be executed once the add to group operation finalizes.
     */
    public static final class AddParticipantsCallback implements ResultCallback {

        /**
         * Held weakly so a pending add does not keep the activity reachable. If the activity has
         * been collected, results are dropped without effect.
         */
        private final WeakReference<AddGroupParticipantsActivity> activityRef;

        AddParticipantsCallback(AddGroupParticipantsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(Object o) {
            // On success the caller gets RESULT_OK, the keyboard is hidden and the screen closes.
            AddGroupParticipantsActivity activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, R.string.add_group_contacts_success, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);

                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.postDelayed(new HideKeyboardTask(currentFocus, null), 0L);
                }

                activity.finish();
            }
        }

        @Override
        public final void onComplete() {
            // No-op.
        }

        @Override
        public final void onError(Throwable error) {
            // Only the error's cause is inspected. A GroupException picks a message from its HTTP
            // code, a ChatException gives the offline message, and anything else leaves errorMsg
            // null.
            AddGroupParticipantsActivity activity = activityRef.get();
            if (activity != null) {
                String errorMsg = null;
                Throwable cause = error.getCause();
                if (cause != null) {
                    if (cause instanceof GroupException) {
                        GroupException groupError = (GroupException) cause;
                        int reason = groupError.subCode;
                        switch (groupError.code) {
                            case HttpURLConnection.HTTP_BAD_REQUEST:
                                errorMsg = activity.getString(R.string.error_bad_request);
                                break;
                            case HttpURLConnection.HTTP_FORBIDDEN:
                                // Forbidden with a sub-code other than 2 or 3 is a plain
                                // permission error; those two sub-codes go on to list
                                // groupError.participants.
                                if (reason != 2 && reason != 3) {
                                    errorMsg = activity.getString(R.string.group_error_permission);
                                    break;
                                }
                                List<String> blockers = groupError.participants;
                                if (blockers != null) {
                                    StringBuilder builder = new StringBuilder();
                                    // Appends at most three names, comma separated: [a, b, c, d]
                                    // gives "a, b, c" and [a, b] gives "a, b". The counter check
                                    // breaks before a trailing separator is added, and an empty
                                    // list leaves the parentheses empty.
                                    int i = 0;
                                    for (String blocker : blockers) {
                                        builder.append(blocker);
                                        if (++i == 3 || i == blockers.size()) {
                                            break;
                                        }
                                        builder.append(", ");
                                    }
                                    errorMsg = activity.getString(R.string.group_error_request_rejected) + " (" + builder.toString() + ")";
                                } else {
                                    errorMsg = activity.getString(R.string.group_error_permission);
                                }
                                break;
                            // Any other HTTP code leaves errorMsg null.
                            default:
                                break;
                        }
                    } else if (cause instanceof ChatException) {
                        errorMsg = activity.getString(R.string.error_offline);
                    }
                }
                // A null or empty message falls back to the generic failure resource.
                if (TextUtils.isEmpty(errorMsg)) {
                    activity.showErrorMessage(R.string.add_group_contacts_failure);
                } else {
                    activity.showErrorText(errorMsg);
                }
            }
        }
    }

}
