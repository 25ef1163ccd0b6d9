/*
 * Shows a group conversation's details screen and carries out the edits offered there:
 * self-destruct timer, group photo, members, admins and leaving. A RoomDetails snapshot arrives
 * through the intent or saved state. It is rendered by hideBanner and handed to a hosted
 * ConversationInfoFragment, and each onResume reloads it through conversationManager into
 * ConversationCallback, which re-renders both. Changing the photo is a chain of activity results:
 * camera (request 1) or gallery (request 9), then cropping (request 11), then an upload stream.
 * Background work runs on a service scheduler and reports back on the main thread. The nested
 * callback classes hold the activity through WeakReference, and the loading flags stop the same
 * request from being issued twice at once.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.common.camera.CameraActivity;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import com.renviro.ontalk.ui.media.MediaRecyclerFragment;
import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import app.core.AppComponent;
import app.core.AvatarKey;
import rx.Scheduler;
import app.core.BufferConfig;
import app.core.CallableSource;
import app.core.CancelDialogListener;
import app.core.FileSizeFormatter;
import app.core.ContactListFragment;
import app.core.ConversationBaseActivity;
import app.core.ConversationCallable;
import app.core.ConversationInfoFragment;
import app.core.ConversationInfoView;
import app.core.ConversationManager;
import app.core.DismissDialogListener2;
import app.core.DurationFormatter;
import app.core.ErrorCodeSwitchMap;
import app.core.EventStream;
import app.core.ExitCompleteAction;
import app.core.ExitErrorAction;
import app.core.ExitNextAction;
import app.core.FragmentHelper;
import app.core.GroupException;
import app.core.GroupInfoActivityClickListener;
import app.core.GroupInfoActivityShareClickListener;
import app.core.GroupInfoActivityTapListener;
import app.core.GroupInfoContentObserver;
import app.core.GroupInfoDialogClickListener;
import app.core.GroupInfoDialogItemClickListener;
import app.core.GroupInfoEventCallbacks;
import app.core.GroupInfoLongClickListener;
import app.core.Booking;
import app.core.GroupRoleConstants;
import app.core.LeaveConversationFunction;
import app.core.LiftSource;
import app.core.MainThreadSchedulers;
import app.core.MapSource;
import app.core.MediaGalleryActivity;
import app.core.MembershipState;
import app.core.MoveTouchListener2;
import app.core.ObserveOnOperator;
import app.core.Pair3;
import app.core.BooleanConsumer;
import app.core.CompletionRunnableC;
import app.core.PhotoRemoveFunction;
import app.core.RemovePhotoProducer;
import app.core.ThrowableConsumerC;
import app.core.UploadResultAction;
import app.core.PhotoUploadFunction;
import app.core.ProfilePhotoClickListener;
import app.core.ProgressIndicator;
import app.core.ResourceLoaderFactory;
import app.core.AdminDemoteFunction;
import app.core.MemberRemoveFunction;
import app.core.ResultCallback;
import app.core.ResultCallback2;
import app.core.RoomDetails;
import app.core.ScalarEventStream;
import app.core.SelectableContactAdapter;
import app.core.StringBundle;
import app.core.SubscribeOnSource;
import app.core.TalkConfig;
import app.core.TalkContract;
import app.core.Transfer;
import app.core.TransferState;
import app.core.UriLoadCallable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import android.support.v4.app.DialogFragment;

/**
 * Activity for one group conversation, and the listener for the contact list, timer dialog, photo
 * picker and info fragment it hosts. Selection and item-count callbacks from the contact list are
 * accepted but only onCountChanged acts on them. Most other callbacks start asynchronous work
 * whose result comes back through one of the nested callback classes at the bottom.
 */
public class GroupInfoActivity extends ConversationBaseActivity implements
        SelectableContactAdapter.SelectionListener,
        ContactListFragment.ItemCountListener,
        TimerDialogFragment.TimerListener,
        ProfilePhotoSelectDialogFragment.PhotoSelectListener,
        ConversationInfoFragment.ActionListener {
    @Inject public ClipboardManager clipboardManager;

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call and must not be
     * touched earlier.
     */
    @BindView(2131820638) CollapsingToolbarLayout mToolbarLayout;
    @BindView(2131820639) Toolbar mToolbar;
    @BindView(2131820640) ProgressIndicator mProgressBar;
    @BindView(2131820642) ImageView mGroupPhotoIv;
    @BindView(2131820643) TextView mSubtitleTextView;
    @BindView(2131820644) TextView mInfoTextView;
    @BindView(2131820645) TextView mCloseTv;
    @BindView(2131820646) TextView mExitButton;
    /**
     * The self-destruct card, its interval label and its switch; hideBanner enables the label and
     * switch only for archived groups and hides the whole card when the feature flag is off.
     */
    @BindView(2131820647) CardView mGroupSelfDestructCv;
    @BindView(2131820648) TextView mGroupSelfDestructInterval;
    @BindView(2131820649) SwitchCompat mGroupSelfDestructSwitchToggle;
    @BindView(2131820650) ViewGroup mMediaView;

    /**
     * Injected service behind self-destruct, admin, member, title and photo requests; its
     * workScheduler is the background scheduler for the streams built here.
     */
    @Inject public Booking conversationService;

    /**
     * Created and added under a fixed tag on first launch, found again by that tag after
     * recreation; ConversationCallback writes fresh data into it.
     */
    private ConversationInfoFragment conversationFragment;

    /**
     * Current group snapshot, read by nearly every method without a null check; onCreate finishes
     * the activity when it cannot obtain one, and ConversationCallback replaces it with each
     * successful reload.
     */
    private RoomDetails conversation;
    /**
     * Each flag is set when its request starts and cleared by its callback, so repeated resumes do
     * not stack requests; a callback that finds the activity destroyed leaves the flag set.
     */
    private boolean conversationLoading;
    private boolean mediaLoading;
    private boolean selfDestructLoading;
    /**
     * Filled from the Boolean result of loadSelfDestructTimer; a null result or an error leaves it
     * false.
     */
    public boolean selfDestructEnabled;
    /** Whether the group has a photo (an avatar id), so the photo picker offers to remove it. */
    public boolean hasGroupPhoto;
    /**
     * Media count for the conversation, with -1 meaning not loaded. A new instance always starts
     * at -1, so every onCreate requests the count. MediaListCallback compares it with the loaded
     * page to decide whether more media exists.
     */
    private int selfDestructInterval = -1;

    /**
     * photoUri is the source image (a camera file or a gallery result), croppedPhotoUri the
     * cropping result; pickingFromGallery records which picker produced photoUri and becomes the
     * upload's camera flag.
     */
    private Uri photoUri;
    private Uri croppedPhotoUri;
    private boolean pickingFromGallery;

    /**
     * Glide model loader for the group photo, created on the first hideBanner call and reused by
     * later renders.
     */
    private ResourceLoaderFactory photoTarget;

    @Override
    public final void inject(final AppComponent component) {
        component.inject(this);
    }

    /**
     * Watches the conversation's content URI; the Handler is bound to the thread that constructs
     * the activity, which is the main thread for framework-created activities.
     */
    private final GroupInfoContentObserver conversationObserver2 = new GroupInfoContentObserver(
            this, new Handler());

    /**
     * Builds the screen from either the launching intent or saved state, then registers for
     * changes to the conversation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(2130968623);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);
        // Only a first launch adds the fragment; after recreation the fragment manager has already
        // restored it, so adding again would create a second copy, and it is looked up by tag
        // instead.
        if (savedInstanceState == null) {
            final Bundle intentExtras = getIntent().getBundleExtra(
                    "com.renviro.talk.extras.BUNDLE");
            if (intentExtras != null) {
                conversation = intentExtras
                        .getParcelable("com.renviro.talk.extras.CONVERSATION");
            }
            final Bundle bundle = new Bundle();
            // The conversation may still be null here; the fragment is committed anyway and the
            // null check below then finishes the activity.
            bundle.putParcelable(ConversationInfoFragment.EXTRA_CONVERSATION,
                    conversation);
            conversationFragment = (ConversationInfoFragment) FragmentHelper.instantiate(this,
                    ConversationInfoFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(2131886472, conversationFragment,
                            "com.renviro.talk.tags.FRAGMENT_TAG")
                    .commit();
        } else {
            conversation = savedInstanceState
                    .getParcelable("com.renviro.talk.states.CONVERSATION");
            conversationFragment = (ConversationInfoFragment) getSupportFragmentManager()
                    .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG");
        }
        // Later code dereferences conversation freely, so the screen cannot run without one;
        // returning here also skips the observer registration and media count.
        if (conversation == null) {
            finish();
            return;
        }
        // Renders the header, controls and photo from the snapshot before any reload arrives.
        hideBanner();
        // notifyForDescendants is false, so only changes reported for this exact conversation URI
        // reach the observer.
        getContentResolver().registerContentObserver(
                TalkContract.Conversations.buildConversationUri(conversation
                        .getConversationId()), false, conversationObserver2);
        // The count result goes to IntervalCallback, which then requests the first page of media.
        if (selfDestructInterval == -1) {
            mediaManager.countMediaAsync(conversation.getConversationId(),
                    new IntervalCallback(this));
        }
    }

    /**
     * Reloads the group and the self-destruct state on every resume, including returns from the
     * member, subject, gallery and crop screens; the loading flags keep overlapping resumes from
     * issuing duplicate requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshConversation();
        loadSelfDestructTimer();
    }

    /**
     * Only the conversation is saved; it is what onCreate reads back when savedInstanceState is
     * not null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.renviro.talk.states.CONVERSATION", conversation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the observer stops receiving changes once the
        // activity is gone.
        getContentResolver().unregisterContentObserver(conversationObserver2);
    }

    /**
     * Required by the contact list listener interfaces; selection and per-item changes need no
     * handling on this screen.
     */
    @Override
    public final void onSelectionChanged(
            final ArrayList<ConversationInfoView> arrayList) {
    }

    @Override
    public final void onItemAdded(final ConversationInfoView ae) {
    }

    @Override
    public final void onItemRemoved(final ConversationInfoView ae) {
    }

    /**
     * Dispatches on request code: 1 camera, 9 gallery, 11 crop, 7 member or subject change. Any
     * other code, and any result that is not RESULT_OK, falls through without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                // The camera returns no data intent; the image is at the file URI stored in
                // photoUri before launch, so that field must still be set.
                if (resultCode == RESULT_OK && photoUri != null) {
                    startImageCropping();
                }
                break;
            case 9:
                if (resultCode == RESULT_OK && intent != null) {
                    // The gallery returns the chosen image as the intent's data, which becomes the
                    // source for cropping.
                    photoUri = intent.getData();
                    startImageCropping();
                }
                break;
            case 11:
                if (resultCode == RESULT_OK && intent != null) {
                    // The cropped image URI arrives as the crop result's data and is uploaded
                    // together with the original source URI.
                    croppedPhotoUri = intent.getData();
                    if (conversation != null) {
                        // The progress bar stays visible until PhotoUpdateCallback hides it on
                        // success, failure or error.
                        mProgressBar.setVisibility(View.VISIBLE);
                        final Booking service = conversationService;
                        final String conversationId = conversation.getConversationId();
                        final Uri sourceUri = photoUri;
                        final Uri croppedUri = croppedPhotoUri;
                        // After onCaptureUsingCamera2 pickingFromGallery is false, so fromCamera
                        // is true; after onSelectFromGallery2 it is false.
                        final boolean fromCamera = !pickingFromGallery;
                        final PhotoUpdateCallback callback = new PhotoUpdateCallback(this);
                        // The source URI is loaded first, and its result is passed through
                        // PhotoUploadFunction, which uploads using both URIs and the conversation
                        // id.
                        final UriLoadCallable loadCallable = new UriLoadCallable(sourceUri);
                        final EventStream loaded = EventStream.create(new CallableSource(loadCallable));
                        final PhotoUploadFunction upload = new PhotoUploadFunction(service,
                                sourceUri, croppedUri, conversationId, fromCamera);
                        final EventStream mapped = EventStream.create(new MapSource(loaded, upload));
                        // Work runs on the service's scheduler, results arrive on the main thread.
                        final Scheduler background = service.workScheduler;
                        final EventStream subscribed;
                        // A ScalarEventStream is rescheduled directly; any other stream is wrapped
                        // so that its subscription happens on the background scheduler.
                        if (mapped instanceof ScalarEventStream) {
                            subscribed = ((ScalarEventStream) mapped).scheduleOn(background);
                        } else {
                            subscribed = EventStream.create(new SubscribeOnSource(mapped, background));
                        }
                        final Scheduler mainThread = MainThreadSchedulers.mainThread();
                        final int bufferSize = BufferConfig.SIZE;
                        final EventStream observed;
                        // Same split for delivery: a scalar stream is rescheduled onto the main
                        // thread, any other stream is lifted through ObserveOnOperator with a
                        // buffer of BufferConfig.SIZE items.
                        if (subscribed instanceof ScalarEventStream) {
                            observed = ((ScalarEventStream) subscribed).scheduleOn(mainThread);
                        } else {
                            final ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                            observed = EventStream.create(new LiftSource(subscribed.onSubscribe, operator));
                        }
                        // Result, error and completion are each wrapped around the same
                        // PhotoUpdateCallback, so all three outcomes reach that one object.
                        observed.subscribe(new UploadResultAction(callback),
                                new ThrowableConsumerC(callback),
                                new CompletionRunnableC(callback));
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    // Both the add-members and the rename screens use request 7, so either success
                    // triggers the same reload.
                    refreshConversation();
                }
                break;
        }
    }

    /** Opens the screen that adds members; its result (request 7) reloads the group. */
    @Override
    public final void onPrimaryAction(final RoomDetails group) {
        final Bundle bundle = new Bundle();
        // Uses the same bundle-inside-intent layout and keys that onCreate reads when this
        // activity is launched.
        bundle.putParcelable("com.renviro.talk.extras.CONVERSATION", group);
        final Intent intent = new Intent(this, AddGroupParticipantsActivity.class);
        intent.putExtra("com.renviro.talk.extras.BUNDLE", bundle);
        startActivityForResult(intent, 7);
    }

    /** Opens the screen that renames the group; its result (request 7) reloads the group. */
    @Override
    public final void onSecondaryAction(final RoomDetails group) {
        final Intent intent = new Intent(this, EditGroupSubjectActivity.class);
        intent.putExtra(EditGroupSubjectActivity.EXTRA_CONVERSATION, group);
        startActivityForResult(intent, 7);
    }

    /** Takes the admin role from an admin member. */
    @Override
    public final void onToggleAdmin(final RoomDetails group, final ConversationInfoView member) {
        changeMembers(group, new AdminDemoteFunction(conversationService, member));
    }

    /** Makes the member an admin. */
    @Override
    public final void onRemoveAdmin(final RoomDetails group, final ConversationInfoView member) {
        makeAdmin(group, member);
    }

    /** On servers before V6_3 the admin role is handed over to the member. */
    @Override
    public final void onRemoveFromGroup(final RoomDetails group, final ConversationInfoView member,
            final boolean silent, final boolean self) {
        makeAdmin(group, member);
    }

    /** Takes the members out of the group. */
    @Override
    public final void onDeleteSelected(final RoomDetails group, final ArrayList members) {
        // Each element is cast to ConversationInfoView and reduced to its uuid; an element of
        // another type throws ClassCastException, and an empty selection still sends an empty list
        // to MemberRemoveFunction.
        final ArrayList jids = new ArrayList();
        for (final Object member : members) {
            jids.add(((ConversationInfoView) member).getUuid());
        }
        changeMembers(group, new MemberRemoveFunction(conversationService, jids));
    }

    /**
     * Sends the admin change through updateAdminStatus; on success it shows a result toast and
     * asks the service to refresh the group so the member list reflects the new role, and on error
     * it shows the generic command failure message.
     */
    private void makeAdmin(final RoomDetails group, final ConversationInfoView member) {
        super.showProgress(null);
        conversationService.updateAdminStatus(group, member,
                new ConversationBaseActivity.ConversationRequestCallback() {
                    @Override
                    public void onResult(final Object result) {
                        showResultToast("");
                        conversationService.refreshGroupInfo(group.getConversationId());
                    }

                    @Override
                    public void onError(final Throwable error) {
                        showErrorMessage(com.renviro.ontalk.R.string.command_fail_unknown);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Runs a member change on the group manager's scheduler, then syncs the group again. */
    private void changeMembers(final RoomDetails group, final app.core.Function<RoomDetails, RoomDetails> change) {
        super.showProgress(null);
        // The change function runs on the service's work scheduler with the group as input; its
        // returned value is ignored, and the callbacks only toast and refresh, or show the generic
        // failure.
        rx.Observable.just(group).map(change)
                .subscribeOn(conversationService.workScheduler)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    showResultToast("");
                    conversationService.refreshGroupInfo(group.getConversationId());
                }, error -> showErrorMessage(com.renviro.ontalk.R.string.command_fail_unknown));
    }

    /**
     * Fills the member-count text from the current count and the configured maximum; with 5
     * members and a maximum of 256 the format receives "5" and "256", and because both are passed
     * as strings its placeholders must accept strings.
     */
    @Override
    public final void onCountChanged(final int count) {
        final String text = String.format(getString(2131362239),
                String.valueOf(count), String.valueOf(talkConfig.config.features.maxMembers));
        mInfoTextView.setText(text);
    }

    /**
     * Returns true unconditionally.
     */
    public final boolean isMediaSyncEnabled() {
        return true;
    }

    /**
     * Null-safe accessor: returns null before a conversation is set instead of throwing.
     */
    public final String getConversationId() {
        return (conversation == null) ? null : conversation.getConversationId();
    }

    /**
     * Bound to the same view id as mGroupSelfDestructCv. Acts only when the group info exists and
     * isArchived is true, the same condition hideBanner uses to enable the switch. The current
     * interval comes from getUnreadCount and is passed as its absolute value, so -30 opens the
     * dialog at 30.
     */
    @OnClick(2131820647)
    public void onGroupSelfDestructSwitchClicked() {
        final ConversationInfoView group = conversation.getConversation();
        final boolean editable = group != null && group.isArchived();
        if (editable) {
            int count = conversation.getUnreadCount();
            // The branch reads the switch state before the flip at the end: checked opens the
            // timer dialog, unchecked sends updateSelfDestruct with false and the current value,
            // and LeaveCallback reports the outcome.
            if (mGroupSelfDestructSwitchToggle.isChecked()) {
                final Bundle bundle = new Bundle();
                bundle.putInt(TimerDialogFragment.EXTRA_INIT_TIME_SEC,
                        (count < 0) ? -count : count);
                ((DialogFragment) FragmentHelper.instantiate(
                        getApplicationContext(),
                        TimerDialogFragment.class.getName(), bundle)).show(
                        getSupportFragmentManager(),
                        TimerDialogFragment.class.getName());
            } else {
                super.showProgress(getString(2131362250));
                conversationService.updateSelfDestruct(conversation.getConversationId(),
                        count, false, new LeaveCallback(this));
            }
            // The switch is flipped here in code; if the timer dialog is then cancelled,
            // onTimerCancelled calls hideBanner, which sets the switch again from the snapshot.
            mGroupSelfDestructSwitchToggle.setChecked(!mGroupSelfDestructSwitchToggle.isChecked());
        }
    }

    /**
     * Opens the timer dialog starting at the absolute value of the current interval. A disabled
     * view does not deliver clicks, so this runs only while hideBanner has enabled the label.
     */
    @OnClick(2131820648)
    public void onGroupSelfDestructIntervalClicked() {
        final int count = conversation.getUnreadCount();
        final Bundle bundle = new Bundle();
        bundle.putInt(TimerDialogFragment.EXTRA_INIT_TIME_SEC,
                (count < 0) ? -count : count);
        ((DialogFragment) FragmentHelper.instantiate(getApplicationContext(), TimerDialogFragment.class.getName(), bundle)).show(getSupportFragmentManager(), TimerDialogFragment.class.getName());
    }

    /**
     * Re-renders the screen from the current snapshot and is called again after every successful
     * reload, so each step must tolerate repeated calls. It sets the exit button, title and
     * subtitle, close text, self-destruct controls, photo click handling and photo image, then
     * rebuilds the options menu.
     */
    private void hideBanner() {
        // Membership picks one of three button labels: JOINED, LEFT, or any other state.
        if (conversation.getMembership() == MembershipState.JOINED) {
            mExitButton.setText(2131362145);
        } else if (conversation.getMembership() == MembershipState.LEFT) {
            mExitButton.setText(2131361995);
        } else {
            mExitButton.setText(2131362877);
        }
        mExitButton.setOnClickListener(new GroupInfoActivityClickListener(this));
        // The subtitle combines the snapshot's timestamp formatted with the device's date format
        // and its time format.
        final Date time = new Date(conversation.getTimestamp());
        final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        final DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        final String subtitle = String.format(getString(2131362249), dateFormat.format(time), timeFormat.format(time));
        mToolbarLayout.setTitle(conversation.getTitle());
        mSubtitleTextView.setText(subtitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(conversation.getTitle());
            getSupportActionBar().setSubtitle(subtitle);
        }
        final ConversationInfoView group = conversation.getConversation();
        // Archived here is the gate for editing: it shows the close text, enables the
        // self-destruct controls and allows photo changes.
        final boolean archived = group != null
                && group.isArchived();
        if (archived) {
            mCloseTv.setVisibility(View.VISIBLE);
        } else {
            mCloseTv.setVisibility(View.GONE);
        }
        mCloseTv.setOnClickListener(new GroupInfoActivityShareClickListener(this));
        if (talkConfig.config.features.selfDestructAllowed) {
            mGroupSelfDestructInterval.setEnabled(archived);
            mGroupSelfDestructSwitchToggle.setEnabled(archived);
            // A negative stored interval is shown by its magnitude, so -3600 and 3600 produce the
            // same label.
            final int count = conversation.getUnreadCount();
            mGroupSelfDestructInterval.setText(DurationFormatter.format(this,
                    count < 0 ? -count : count));
            mGroupSelfDestructSwitchToggle.setChecked(conversation.hasUnread());
            mGroupSelfDestructSwitchToggle.setOnTouchListener(MoveTouchListener2.INSTANCE);
        } else {
            mGroupSelfDestructCv.setVisibility(View.GONE);
        }
        if (talkConfig.config.features.longPressAllowed) {
            mToolbarLayout.setOnLongClickListener(new GroupInfoLongClickListener(this));
        }
        // A non-empty topic counts as an existing photo; the photo picker uses this to decide
        // whether to offer removal.
        hasGroupPhoto = !TextUtils.isEmpty(conversation.getTopic());
        // Photo changes need both the feature flag and an archived group; otherwise the listener
        // is cleared so an earlier render's listener cannot remain.
        if (talkConfig.config.features.photoEditAllowed && archived) {
            mGroupPhotoIv.setOnClickListener(new ProfilePhotoClickListener(this));
        } else {
            mGroupPhotoIv.setOnClickListener(null);
        }
        if (photoTarget == null) {
            photoTarget = new ResourceLoaderFactory(this, conversationRepository);
        }
        // An empty sync id is sent as null rather than as an empty string.
        conversationService.updateGroupTitle(conversation.getConversationId(),
                TextUtils.isEmpty(conversationSyncManager.syncId) ? null : conversationSyncManager.syncId);
        final RequestManager requests = Glide.with(this);
        final ResourceLoaderFactory loader = photoTarget;
        // The Glide signature becomes part of the cache key. A non-empty topic lets the cached
        // photo be reused until the topic changes, while an empty topic gets a random UUID, so
        // each render misses the cache and loads again.
        requests.using(loader)
                .load(conversation.getConversationId())
                .placeholder(2130837716)
                .error(2130837716)
                .signature(
                        new AvatarKey(TextUtils.isEmpty(conversation
                                .getTopic())
                                ? UUID.randomUUID()
                                .toString()
                                : conversation.getTopic()))
                .dontAnimate().into(mGroupPhotoIv);
        invalidateOptionsMenu();
    }

    /**
     * Leaves the group only when membership is JOINED; with no conversation, or any other
     * membership, nothing happens.
     */
    public final void showBannerIfNeeded() {
        if (conversation == null) {
            return;
        }
        if (conversation.getMembership() == MembershipState.JOINED) {
            leaveConversation(conversation);
        }
    }

    /**
     * Skips the request while one is already running or when the conversation id is empty;
     * ConversationCallback clears the flag on both success and error.
     */
    private void refreshConversation() {
        if (!conversationLoading && !TextUtils.isEmpty(conversation.getConversationId())) {
            conversationLoading = true;
            conversationManager.loadConversation(conversation.getConversationId(),
                    new ConversationCallback(this));
        }
    }

    /**
     * Opens the full media grid for this conversation, identified only by its id.
     */
    public final void loadMembers() {
        final Intent intent = new Intent(this, com.renviro.ontalk.ui.media.MediaGridActivity.class);
        intent.putExtra("com.renviro.talk.extras.CONVERSATION_ID", conversation.getConversationId());
        startActivity(intent);
    }

    /**
     * Enables self-destruct with the chosen number of seconds; the outcome goes to onLeaveResult
     * or onSelfDestructError through LeaveCallback.
     */
    @Override
    public final void onTimeSelected(final int seconds) {
        super.showProgress(getString(2131362250));
        conversationService.updateSelfDestruct(conversation.getConversationId(), seconds,
                true, new LeaveCallback(this));
    }

    /**
     * Asks for confirmation before removing the group photo; cancel only dismisses the dialog.
     */
    @Override
    public final void onRemovePhoto2() {
        alertDialogBuilder.init(this).setMessage(2131362962)
                .setPositiveButton(2131362044, new GroupInfoDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, DismissDialogListener2.INSTANCE)
                .setCancelable(true).create(false).show();
    }

    /**
     * Dismisses the dialog first, then removes the group photo in the background.
     * RemovePhotoProducer starts the stream, PhotoRemoveFunction performs the removal for this
     * conversation on the service scheduler, and PhotoRemoveCallback receives the Boolean result
     * on the main thread.
     */
    public final void onLeaveConfirmed(
            final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        if (conversation != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            final Booking service = conversationService;
            final String conversationId = conversation.getConversationId();
            final PhotoRemoveCallback callback = new PhotoRemoveCallback(this);
            final RemovePhotoProducer removeCallable = RemovePhotoProducer.INSTANCE;
            final EventStream source = EventStream.create(new CallableSource(removeCallable));
            final PhotoRemoveFunction remove = new PhotoRemoveFunction(service, conversationId);
            final EventStream mapped = EventStream.create(new MapSource(source, remove));
            // Work runs on the service's scheduler, results arrive on the main thread.
            final Scheduler background = service.workScheduler;
            final EventStream subscribed;
            // Same scheduling split as the upload chain: scalar streams are rescheduled directly,
            // others are wrapped for background subscription and main-thread delivery.
            if (mapped instanceof ScalarEventStream) {
                subscribed = ((ScalarEventStream) mapped).scheduleOn(background);
            } else {
                subscribed = EventStream.create(new SubscribeOnSource(mapped, background));
            }
            final Scheduler mainThread = MainThreadSchedulers.mainThread();
            final int bufferSize = BufferConfig.SIZE;
            final EventStream observed;
            if (subscribed instanceof ScalarEventStream) {
                observed = ((ScalarEventStream) subscribed).scheduleOn(mainThread);
            } else {
                final ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                observed = EventStream.create(new LiftSource(subscribed.onSubscribe, operator));
            }
            // The Boolean result, any error and completion all route to the same
            // PhotoRemoveCallback, which hides the progress bar.
            observed.subscribe(new BooleanConsumer(callback),
                    new ThrowableConsumerC(callback),
                    new CompletionRunnableC(callback));
        }
    }

    @Override
    public final void onSelectFromGallery2() {
        // Recorded so the later upload is not flagged as a camera capture.
        pickingFromGallery = true;
        final StringBundle bundle = new StringBundle();
        // The gallery is limited to the allowed image types and to one item, and returns a single
        // URI as request 9's data.
        bundle.strings.addAll(TalkConfig.getAllowedImageTypes());
        bundle.count = 1;
        final Intent intent = new Intent(this,
                MediaGalleryActivity.class);
        intent.putExtra(MediaGalleryActivity.EXTRA_GALLERY_FILTER, bundle);
        intent.putExtra(MediaGalleryActivity.EXTRA_RETURN_SINGLE_URI, true);
        startActivityForResult(intent, 9);
    }

    @Override
    public final void onCaptureUsingCamera2() {
        // Recorded so the later upload is flagged as a camera capture.
        pickingFromGallery = false;
        final Intent intent = new Intent(this, CameraActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("extras:MODULE_INDEX", 0);
        bundle.putBoolean("extras:ENABLE_FLAG_SECURE", false);
        final File file = FileSizeFormatter.createTempFile(this,
                "capture_image_group_" + ".jpg");
        // photoUri is set before launching because the camera result brings no data; case 1 of
        // onActivityResult reads this field.
        photoUri = Uri.fromFile(file);
        // The camera writes the capture to this absolute path, the same file that photoUri points
        // to.
        bundle.putString("output", file.getAbsolutePath());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Crops photoUri with a fixed aspect ratio and always shows the cropper; the cropped URI
     * returns as request 11.
     */
    private void startImageCropping() {
        final Intent intent = new Intent(this, ImageCroppingActivity.class);
        intent.putExtra(ImageCroppingActivity.EXTRA_FIXED_ASPECT_RATIO, true);
        intent.putExtra(ImageCroppingActivity.EXTRA_CROP_ALWAYS, true);
        intent.putExtra(ImageCroppingActivity.EXTRA_URI, photoUri);
        startActivityForResult(intent, 11);
    }

    /**
     * Loads the group's self-destruct state unless a load is already running or there is no
     * conversation; SelfDestructCallback clears the flag and stores the result.
     */
    private void loadSelfDestructTimer() {
        if (!selfDestructLoading && conversation != null) {
            selfDestructLoading = true;
            conversationService.loadMembers(conversation.getConversationId(),
                    new SelfDestructCallback(this));
        }
    }

    /**
     * Static helpers below give code outside this class access to toasts and private members
     * through an activity reference.
     */
    public static void showPermissionDeniedToast(final GroupInfoActivity activity) {
        Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles LeaveCallback's result for a self-destruct change: true clears the error text, false
     * shows the generic failure. A null Boolean cannot be unboxed and throws NullPointerException.
     */
    public final void onLeaveResult(final Boolean success) {
        if (success) {
            showErrorText(null);
        } else {
            showErrorMessage(2131362260);
        }
    }

    /**
     * Only the error's cause is examined: a GroupException with code 400 or 403 selects a specific
     * message. Any other code, another cause type or no cause falls back to the generic failure;
     * for example a cause with code 500 leaves string null and takes the showErrorMessage path.
     */
    public final void onSelfDestructError(final Throwable throwable) {
        final Throwable cause = throwable.getCause();
        String string = null;
        if (cause != null && cause instanceof GroupException) {
            switch (((GroupException) cause).code) {
                case 400: {
                    string = getString(2131362435);
                    break;
                }
                case 403: {
                    string = getString(2131362432);
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(string)) {
            showErrorMessage(2131362260);
        } else {
            showErrorText(string);
        }
    }

    /**
     * Re-rendering from the snapshot undoes the switch flip made before the dialog opened.
     */
    @Override
    public final void onTimerCancelled() {
        hideBanner();
    }

    /**
     * Leaves the group in the background. ConversationCallable emits the group,
     * LeaveConversationFunction leaves it through the conversation manager on that manager's
     * executor, and ExitCallback receives the outcome on the main thread.
     */
    public final void leaveConversation(final RoomDetails group) {
        super.showProgress(getString(2131362233));
        final ConversationManager manager = conversationManager;
        final ExitCallback callback = new ExitCallback(this);
        final ConversationCallable conversationCallable = new ConversationCallable(group);
        final EventStream source = EventStream.create(new CallableSource(conversationCallable));
        final LeaveConversationFunction leave = new LeaveConversationFunction(manager);
        final EventStream mapped = EventStream.create(new MapSource(source, leave));
        // Work runs on the manager's scheduler, results arrive on the main thread.
        final Scheduler background = manager.executor;
        final EventStream subscribed;
        if (mapped instanceof ScalarEventStream) {
            subscribed = ((ScalarEventStream) mapped).scheduleOn(background);
        } else {
            subscribed = EventStream.create(new SubscribeOnSource(mapped, background));
        }
        final Scheduler mainThread = MainThreadSchedulers.mainThread();
        final int bufferSize = BufferConfig.SIZE;
        final EventStream observed;
        if (subscribed instanceof ScalarEventStream) {
            observed = ((ScalarEventStream) subscribed).scheduleOn(mainThread);
        } else {
            final ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = EventStream.create(new LiftSource(subscribed.onSubscribe, operator));
        }
        // Result, error and completion wrappers all share the one ExitCallback.
        observed.subscribe(new ExitNextAction(callback), new ExitErrorAction(callback),
                new ExitCompleteAction(callback));
    }

    /**
     * Receives the media count from onCreate and always chains into loading the first media page
     * of 12, so the media strip loads even when counting fails, with the interval then staying -1.
     */
    static final class IntervalCallback implements ResultCallback {
        private final WeakReference<GroupInfoActivity> activityRef;

        IntervalCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            // The cast happens before the liveness check, so a non-Integer result throws even when
            // the activity is gone.
            final Integer interval = (Integer) object;
            if (activityRef.get() != null
                    && !activityRef.get().destroyed) {
                final GroupInfoActivity activity = activityRef.get();
                if (interval != null) {
                    // A null count keeps the -1 sentinel, which MediaListCallback then treats as
                    // no extra media.
                    activity.selfDestructInterval = interval;
                }
                // Same guard as refreshConversation but on mediaLoading; the flag is cleared by
                // MediaListCallback.
                if (!activity.mediaLoading
                        && !TextUtils.isEmpty(activity.conversation
                        .getConversationId())) {
                    activity.mediaLoading = true;
                    activity.mediaManager.listMediaAsync(
                            activity.conversation.getConversationId(),
                            12,
                            new MediaListCallback(activity),
                            false);
                }
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null
                    && !activityRef.get().destroyed) {
                final GroupInfoActivity activity = activityRef.get();
                if (!activity.mediaLoading
                        && !TextUtils.isEmpty(activity.conversation
                        .getConversationId())) {
                    activity.mediaLoading = true;
                    activity.mediaManager.listMediaAsync(
                            activity.conversation.getConversationId(),
                            12,
                            new MediaListCallback(activity),
                            false);
                }
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Shows or hides the media strip from the first loaded page and fills it with a
     * MediaRecyclerFragment. Both success and error clear mediaLoading when the activity is still
     * alive.
     */
    static final class MediaListCallback implements ResultCallback {
        private final WeakReference<GroupInfoActivity> activityRef;

        MediaListCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            final ArrayList<Transfer> media = (ArrayList<Transfer>) object;
            if (activityRef.get() != null && !activityRef.get().destroyed) {
                final GroupInfoActivity activity = activityRef.get();
                activity.mediaLoading = false;
                // A null or empty page hides the strip and removes its click listener, so a tap on
                // a hidden strip cannot open the grid.
                final boolean hasMedia = media != null
                        && media.size() > 0;
                activity.mMediaView
                        .setOnClickListener(hasMedia ? new GroupInfoActivityTapListener(
                                activity) : null);
                activity.mMediaView
                        .setVisibility(hasMedia ? View.VISIBLE : View.GONE);
                if (hasMedia) {
                    final Bundle args = new Bundle();
                    args.putString(MediaRecyclerFragment.EXTRA_CONVERSATION_ID,
                            activity.conversation.getConversationId());
                    // A placeholder item stands for media beyond the loaded page.
                    if (activity.selfDestructInterval > media.size()) {
                        // With a count of 30 and a page of 12, one empty LOCAL placeholder is
                        // appended (13 items) and the total is 30; with a count of 12 or -1 no
                        // placeholder is added and the total is the page size. The received list
                        // itself is modified.
                        media.add(new Transfer(0L, null, 0L, TransferState.LOCAL));
                        args.putInt(MediaRecyclerFragment.EXTRA_TOTAL,
                                activity.selfDestructInterval);
                    } else {
                        args.putInt(MediaRecyclerFragment.EXTRA_TOTAL,
                                media.size());
                    }
                    args.putParcelableArrayList(
                            MediaRecyclerFragment.EXTRA_ITEMS, media);
                    final FragmentHelper fragment = (FragmentHelper) FragmentHelper
                            .instantiate(activity,
                                    MediaRecyclerFragment.class
                                            .getName(),
                                    args);
                    // replace swaps out any fragment already in the container, so a later load
                    // does not stack a second strip.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(2131886468, fragment,
                                    MediaRecyclerFragment.class
                                            .getName()).commit();
                }
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null && !activityRef.get().destroyed) {
                final GroupInfoActivity activity = activityRef.get();
                activity.mediaLoading = false;
                activity.mMediaView.setOnClickListener(null);
                activity.mMediaView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    public static void showPhotoUpdateFailedToast(final GroupInfoActivity activity) {
        Toast.makeText(activity, "Failed to update group's profile photo. Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public static void showPhotoTooLargeToast(final GroupInfoActivity activity) {
        Toast.makeText(activity, "Photo size too large. Please choose another photo.", Toast.LENGTH_SHORT).show();
    }

    public static void showUnsupportedMediaToast(final GroupInfoActivity activity) {
        Toast.makeText(activity, "Unsupported photo media type", Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirmation dialog for leaving the group; a null group shows nothing, and the positive
     * button's listener receives both the activity and the group.
     */
    public static void showLeaveDialog(final GroupInfoActivity activity,
                                       final RoomDetails group) {
        if (group != null) {
            activity.alertDialogBuilder.init(activity)
                    .setTitle(2131362230)
                    .setMessage(2131362229)
                    .setPositiveButton(2131362228, new GroupInfoDialogItemClickListener(activity, group))
                    .setNegativeButton(2131362025, CancelDialogListener.INSTANCE)
                    .create(false)
                    .show();
        }
    }

    public static void loadSelfDestructTimerStatic(GroupInfoActivity ref) {
        ref.loadSelfDestructTimer();
    }

    public static void reloadConversation(GroupInfoActivity ref) {
        ref.refreshConversation();
    }

    public static void showPhotoFileErrorToast(GroupInfoActivity ref) {
        Toast.makeText(ref, "Unable to open photo file", Toast.LENGTH_SHORT).show();
    }

    public static void showInvalidConversationToast(GroupInfoActivity ref) {
        Toast.makeText(ref, "Invalid conversation", Toast.LENGTH_SHORT).show();
    }

    public static void showLoadErrorToast(GroupInfoActivity ref) {
        Toast.makeText(ref, 2131362238, Toast.LENGTH_SHORT).show();
    }

    public static RoomDetails getConversation(GroupInfoActivity ref) {
        return ref.conversation;
    }

    public static void showUploadDisabledToast(GroupInfoActivity context) {
        Toast.makeText(context, "Photo upload feature disabled", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the photo upload result. Every path that reaches a live activity hides the progress
     * bar and gives feedback: success shows a confirmation, and a failure with a role value maps
     * to a specific listener method. A failure without one, a null result or an error shows the
     * generic failure toast.
     */
    public static final class PhotoUpdateCallback implements ResultCallback2 {
        private final WeakReference<GroupInfoActivity> activityRef;

        PhotoUpdateCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            final Pair3 result = (Pair3) object;
            if (activityRef.get() != null) {
                if (result != null) {
                    final GroupInfoActivity activity = activityRef.get();
                    activity.mProgressBar.setVisibility(View.GONE);
                    if (result.success) {
                        Toast.makeText(activity, "Group's profile photo updated", Toast.LENGTH_SHORT).show();
                    } else {
                        final GroupRoleConstants roleConst = (GroupRoleConstants) result.second;
                        if (roleConst != null) {
                            final GroupRoleConstants.GroupInfoEventListener listener = new GroupInfoEventCallbacks(activity);
                            // The role value is shifted to a zero-based index into CODES, so role
                            // 1 reads CODES[0]; a role below 1 or beyond the array throws
                            // ArrayIndexOutOfBoundsException. The looked-up case picks one of six
                            // listener methods, and any other value calls onPhotoUpdateFailed.
                            switch (ErrorCodeSwitchMap.CODES[roleConst.role - 1]) {
                                case 1:
                                    listener.onUploadDisabled();
                                    break;
                                case 2:
                                    listener.onInvalidConversation();
                                    break;
                                case 3:
                                    listener.onPhotoFileError();
                                    break;
                                case 4:
                                    listener.onUnsupportedMedia();
                                    break;
                                case 5:
                                    listener.onPhotoTooLarge();
                                    break;
                                case 6:
                                    listener.onPermissionDenied();
                                    break;
                                default:
                                    listener.onPhotoUpdateFailed();
                                    break;
                            }
                        } else {
                            Toast.makeText(activity, "Failed to update group's profile photo. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    final GroupInfoActivity activity = activityRef.get();
                    activity.mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(activity, "Failed to update group's profile photo. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null) {
                final GroupInfoActivity activity = activityRef.get();
                activity.mProgressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Failed to update group's profile photo. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Used for self-destruct updates: a Boolean result goes to onLeaveResult and an error to
     * onSelfDestructError. Unlike the load callbacks it does not check whether the activity was
     * destroyed.
     */
    public static final class LeaveCallback implements ResultCallback2 {
        private final WeakReference<GroupInfoActivity> activityRef;

        LeaveCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            final Boolean result = (Boolean) object;
            if (activityRef.get() != null) {
                activityRef.get().onLeaveResult(result);
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null) {
                activityRef.get().onSelfDestructError(t);
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Stores the loaded self-destruct state; a null result and an error both leave the feature
     * marked off and clear the loading flag.
     */
    public static final class SelfDestructCallback implements ResultCallback2 {
        private final WeakReference<GroupInfoActivity> activityRef;

        SelfDestructCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            final Boolean result = (Boolean) object;
            if (activityRef.get() != null
                    && !activityRef.get().destroyed) {
                final GroupInfoActivity activity = activityRef.get();
                if (result != null) {
                    activity.selfDestructLoading = false;
                    activity.selfDestructEnabled = result;
                } else {
                    activity.selfDestructLoading = false;
                    activity.selfDestructEnabled = false;
                }
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null
                    && !activityRef.get().destroyed) {
                activityRef.get().selfDestructLoading = false;
                activityRef.get().selfDestructEnabled = false;
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Applies a reloaded conversation. A null result keeps the old snapshot and only clears the
     * loading flag. A non-null result replaces it and, unless the activity is finishing,
     * re-renders the screen.
     */
    static final class ConversationCallback implements ResultCallback2 {
        private final WeakReference<GroupInfoActivity> activityRef;

        ConversationCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            final RoomDetails conversation = (RoomDetails) object;
            if (activityRef.get() != null
                    && !activityRef.get().destroyed) {
                final GroupInfoActivity activity = activityRef.get();
                activity.conversationLoading = false;
                if (conversation != null) {
                    activity.conversation = conversation;
                    if (!activity.isFinishing()) {
                        activity.hideBanner();
                    }
                    if (activity.conversationFragment != null) {
                        final ConversationInfoFragment fragment = activity.conversationFragment;
                        fragment.conversation = conversation;
                        // Detaching and attaching the fragment destroys and rebuilds its view, so
                        // it renders the conversation field set just above.
                        fragment.getFragmentManager().beginTransaction()
                                .detach(fragment).attach(fragment).commit();
                    }
                }
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null
                    && !activityRef.get().destroyed) {
                activityRef.get().conversationLoading = false;
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Handles the leave outcome: success clears the error text and opens the parent screen. A 403
     * GroupException cause shows a dedicated message, and any other failure shows the generic
     * leave error.
     */
    public static final class ExitCallback implements ResultCallback2 {
        private final WeakReference<GroupInfoActivity> activityRef;

        ExitCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            if (activityRef.get() != null) {
                final GroupInfoActivity activity = activityRef.get();
                activity.showErrorText(null);
                activity.startActivity(activity.getParentActivityIntent());
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null) {
                final GroupInfoActivity activity = activityRef.get();
                final Throwable cause = t.getCause();
                String string = null;
                if (cause != null && cause instanceof GroupException
                        && ((GroupException) cause).code == 403) {
                    string = activity
                            .getString(2131362232);
                }
                if (TextUtils.isEmpty(string)) {
                    activity.showErrorMessage(2131362231);
                } else {
                    activity.showErrorText(string);
                }
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Handles the photo removal result: only a non-null true counts as success. Null, false and
     * errors all hide the progress bar and show the failure toast.
     */
    public static final class PhotoRemoveCallback implements ResultCallback2 {
        private final WeakReference<GroupInfoActivity> activityRef;

        PhotoRemoveCallback(final GroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object object) {
            final Boolean result = (Boolean) object;
            if (activityRef.get() != null) {
                final GroupInfoActivity activity = activityRef.get();
                if (result != null && result) {
                    activity.mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(activity, "Group's profile photo removed", Toast.LENGTH_SHORT).show();
                } else {
                    activity.mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(activity, "Failed to remove group's profile photo. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (activityRef.get() != null) {
                final GroupInfoActivity activity = activityRef.get();
                activity.mProgressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Failed to remove group's profile photo. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onComplete() {
        }
    }
}
