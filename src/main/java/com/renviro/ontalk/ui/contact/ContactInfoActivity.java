/*
 * Shows one contact's details screen: avatar, title, a last-seen or hint subtitle, an optional
 * description and mobile row, a private note and a strip of recent media. The contact comes as a
 * parcelable from the launch intent or from saved state. onCreate binds it, starts a media count
 * that chains into a media list request, and loads the note through a stream that runs on the
 * repository's scheduler and delivers on the main thread. Between onStart and onStop a broadcast
 * receiver and a content observer on the contact's vcard URI are registered, and onResume and the
 * observer reload the contact, which rebinds every view.
 */
package com.renviro.ontalk.ui.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;
import com.renviro.talk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.core.AppComponent;
import app.core.AvatarKey;
import app.core.DataLoaderFactory;
import app.core.BroadcastHub;
import app.core.BufferConfig;
import app.core.CallableSource;
import app.core.CallbackActions;
import app.core.CallbackSubscriber;
import app.core.ContactApi;
import app.core.ContactEditClickListener;
import app.core.VCardRepository;
import app.core.ContactStateReceiver;
import app.core.ConversationBaseActivity;
import app.core.ConversationInfoView;
import app.core.DismissOnClickListener;
import app.core.ErrorActions;
import app.core.EventStream;
import app.core.FragmentHelper;
import app.core.LiftSource;
import app.core.LoadNoteCallable;
import rx.Scheduler;
import app.core.MapSource;
import app.core.MediaClickListener;
import app.core.MobileClickListener;
import app.core.SmartCardReader;
import app.core.NoteCompleteAction;
import app.core.NoteErrorConsumer;
import app.core.NoteMapper;
import app.core.NoteResultConsumer;
import app.core.NoteSavedAction;
import app.core.ObserveOnOperator;
import app.core.ResultCallback;
import app.core.ResultCallback2;
import app.core.SaveNoteCallable;
import app.core.ScalarStream;
import app.core.Schedulers2;
import app.core.SubscribeOnSource;
import app.core.ConversationSyncManager;
import app.core.TalkContract;
import app.core.TrackableItem;
import app.core.Transfer;
import app.core.TransferState;
import javax.inject.Inject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableRequestBuilder;

/**
 * ContactInfoActivity is a contact info ui, shows the contact attachment, description
 * and sets up a note for keeping in mind purpose.
 */
public class ContactInfoActivity extends ConversationBaseActivity {

    /**
     * The annotated views are assigned by the generated binder when ButterKnife.bind runs in
     * onCreate, so they are null before that call and must not be touched earlier.
     */
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarView;
    /**
     * Despite its id, this view holds the subtitle (last seen, tap hint or nothing), which
     * bindContact and setSubtitle also copy into the action bar.
     */
    @BindView(R.id.tv_msisdn)
    TextView mSubtitleTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.contact_info_container)
    LinearLayout mContactInfoContainer;
    @BindView(R.id.contact_description_container)
    LinearLayout mDesignationViewContainer;
    @BindView(R.id.tv_designation)
    TextView mDesignationView;

    @BindView(R.id.phone_container)
    LinearLayout mMobileViewContainer;
    @BindView(R.id.tv_mobile)
    TextView mMobileView;
    /**
     * Visible only when both the description row and the mobile row are visible.
     */
    @BindView(R.id.divider)
    View mContactInfoDivider;

    /**
     * Written by NoteCallback when the note loads and by saveNote when the user saves.
     */
    @BindView(R.id.tv_note)
    TextView mNoteView;
    /**
     * MediaListCallback shows this container and fills it with the media fragment, or hides it
     * when there are no items or loading failed.
     */
    @BindView(R.id.media_view)
    ViewGroup mMediaView;

    /**
     * Filled by inject(); used only by copyToClipboard.
     */
    @Inject
    public ClipboardManager clipboardManager;

    /**
     * Created on first bind; if creation throws it stays null and is handed to the avatar loader
     * as null.
     */
    private ContactApi contactService;

    /**
     * Cleared by both outcomes of the media list request.
     */
    private boolean mediaLoading;
    /**
     * -1 means the total is not known. onCreate requests a count only while it is -1, and
     * MediaListCallback compares it with the loaded item count to decide on a trailing
     * placeholder.
     */
    private int mediaCount = -1;

    /**
     * Null or empty makes onCreate load the note from the repository; a restored non-empty note
     * skips that load.
     */
    private String note;

    /**
     * Non-null after onCreate unless the activity finished there; ContactCallback replaces it with
     * each reloaded copy.
     */
    private ConversationInfoView contact;

    /**
     * Registered in onStart and unregistered in onStop.
     */
    private final ContactStateReceiver broadcastReceiver =
            new ContactStateReceiver(this);

    /**
     * The Handler is created during construction, so on the thread that builds the activity, and
     * onChange is delivered through it.
     */
    private final ContactObserver contactObserver2 = new ContactObserver(this, new Handler());


    @Override
    public final void inject(AppComponent uiComponent) {
        uiComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind so the bound views exist, and both
        // must run before bindContact writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        // A fresh launch reads the contact from the bundle nested in the intent; a recreation
        // reads the contact and note stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle extras = intent.getBundleExtra("com.renviro.talk.extras.CONTACT");
            contact = extras.getParcelable("com.renviro.talk.extras.CONTACT");
        } else {
            contact = savedInstanceState.getParcelable("com.renviro.talk.states.CONTACT");
            note = savedInstanceState.getString("com.renviro.talk.states.STATE_NOTE");
        }

        if (contact != null) {
            bindContact();

            if (mediaCount == -1) {
                // The count callback always goes on to request the first 12 media items, whether
                // the count succeeds or fails.
                mediaManager.countMediaAsync(contact.getUuid(), new MediaCountCallback(this));
            }

            if (TextUtils.isEmpty(note)) {
                VCardRepository repository = vCardRepository;
                final String uuid = contact.getUuid();
                NoteCallback callback = new NoteCallback(this);
                // With no uuid the callback gets null at once, which clears the note view, and the
                // return ends onCreate before any stream is built.
                if (TextUtils.isEmpty(uuid)) {
                    callback.onSuccess(null);
                    return;
                }
                // load the note on the repository's scheduler and deliver it on the main thread
                LoadNoteCallable loadNote = new LoadNoteCallable(uuid);
                EventStream source = EventStream.create(new CallableSource(loadNote));
                NoteMapper mapper = new NoteMapper(repository);
                EventStream mapped = EventStream.create(new MapSource(source, mapper));
                Scheduler workScheduler = repository.scheduler;
                EventStream subscribed;
                // A ScalarStream uses its own scheduling shortcut; any other stream is wrapped so
                // that subscribing, and so the callable's work, happens on the repository
                // scheduler.
                if (mapped instanceof ScalarStream) {
                    subscribed = ((ScalarStream) mapped).scheduleOn(workScheduler);
                } else {
                    subscribed = EventStream.create(new SubscribeOnSource(mapped, workScheduler));
                }
                Scheduler mainThread = Schedulers2.mainThread();
                int bufferSize = BufferConfig.SIZE;
                EventStream observed;
                // Results then move to the main thread, by the scalar shortcut or through an
                // observe-on operator sized by BufferConfig.SIZE, because NoteCallback writes to
                // views.
                if (subscribed instanceof ScalarStream) {
                    observed = ((ScalarStream) subscribed).scheduleOn(mainThread);
                } else {
                    ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                    observed = EventStream.create(new LiftSource(subscribed.onSubscribe, operator));
                }
                // Value, error and completion all go to the same NoteCallback; the error consumer
                // also gets the uuid.
                observed.subscribe(new NoteResultConsumer(callback), new NoteErrorConsumer(uuid, callback),
                        new NoteCompleteAction(callback));
            }
        } else {
            // Without a contact there is nothing to show, so the screen closes.
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Chat-state and presence broadcasts are received only while the activity is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renviro.talk.action.XMPP_CHAT_STATE_CHANGE");
        filter.addAction("com.renviro.talk.action.XMPP_PRESENCE_CHANGE");
        BroadcastHub.getInstance(this).register(broadcastReceiver, filter);

        ContentResolver resolver = getContentResolver();
        Uri uri = TalkContract.Vcards.buildUpdateVcardUri(contact.getUuid());
        // false limits notifications to this exact URI, not URIs below it.
        resolver.registerContentObserver(uri, false, contactObserver2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads the contact and note back under these keys when the activity is
        // recreated.
        outState.putParcelable("com.renviro.talk.states.CONTACT", contact);
        outState.putString("com.renviro.talk.states.STATE_NOTE", note);
        outState.putInt("com.renviro.talk.states.STATE_MEDIA_COUNT", mediaCount);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BroadcastHub.getInstance(this).unregister(broadcastReceiver);
        ContentResolver resolver = getContentResolver();
        resolver.unregisterContentObserver(contactObserver2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the contact each time the screen returns to the front, so changes made elsewhere
        // are rebound by ContactCallback.
        vCardRepository.loadContactAsync(contact.getUuid(), new ContactCallback(this));
    }

    public final boolean isMediaSyncEnabled() {
        return true;
    }

    public final String getConversationId() {
        // Returns null instead of failing when no contact has been set.
        return contact == null ? null : contact.getUuid();
    }

    @OnClick(R.id.btn_edit)
    public void onEditBtnClick() {
        // initialise and show the dialog
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies the container for this view.
        View convertView = inflater.inflate(R.layout.dialog_note_create_edit, null);

        final EditText editText = (EditText) convertView.findViewById(android.R.id.text1);

        // Example: a note "call back" fills the field and puts the cursor at index 9, after the
        // last character.
        if (!TextUtils.isEmpty(note)) {
            editText.setText(note);
            editText.setSelection(note.length());
        }

        // The dialog cannot be cancelled by back or outside taps; Cancel only dismisses, and Save
        // passes the field to ContactEditClickListener, which leads to saveNote.
        alertDialogBuilder.init(this)
                .setCancelable(false)
                .setTitle(R.string.profile_note_title)
                .setView(convertView)
                .setNegativeButton(android.R.string.cancel, DismissOnClickListener.INSTANCE)
                .setPositiveButton(R.string.action_save,
                        new ContactEditClickListener(this, editText))
                .create(false)
                .show();
    }

    public final void saveNote(EditText editText, DialogInterface dialogInterface) {
        // The field and view are updated first so the new text shows at once; the write below runs
        // in the background and the dialog is dismissed as soon as it is started, not when it
        // finishes.
        note = editText.getText().toString();
        mNoteView.setText(note);

        // store the note on the repository's scheduler
        VCardRepository repository = vCardRepository;
        String uuid = contact.getUuid();
        String noteText = note;
        SaveNoteCallable saveNote = new SaveNoteCallable(repository, uuid, noteText);
        EventStream source = EventStream.create(new CallableSource(saveNote));
        Scheduler workScheduler = repository.scheduler;
        EventStream subscribed;
        // Same scheduling pattern as the note load: work on the repository scheduler, delivery on
        // the main thread.
        if (source instanceof ScalarStream) {
            subscribed = ((ScalarStream) source).scheduleOn(workScheduler);
        } else {
            subscribed = EventStream.create(new SubscribeOnSource(source, workScheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = BufferConfig.SIZE;
        EventStream observed;
        if (subscribed instanceof ScalarStream) {
            observed = ((ScalarStream) subscribed).scheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = EventStream.create(new LiftSource(subscribed.onSubscribe, operator));
        }
        NoteSavedAction onNext = new NoteSavedAction(repository);
        ErrorActions.RethrowAction onError = ErrorActions.RETHROW;
        CallbackActions.NoAction onComplete = CallbackActions.none();
        // NoteSavedAction handles the value, ErrorActions.RETHROW the error, and completion does
        // nothing.
        EventStream.subscribe(new CallbackSubscriber(onNext, onError, onComplete), observed);

        dialogInterface.dismiss();
    }

    public final void reloadContact() {
        // Same reload path as onResume and the content observer.
        refreshContact(this);
    }

    /**
     * Writes every part of the contact into the views. It runs from onCreate and again each time a
     * reload returns a contact, so each branch sets both the shown and hidden states rather than
     * only showing things.
     */
    private void bindContact() {
        final String uuid = contact.getUuid();

        // The service is created once and reused across rebinds.
        if (contactService == null) {
            try {
                contactService = accountManager.createSsoApi(ContactApi.class);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        // A muted contact gets the launcher icon and no image request; others load through Glide
        // with a custom model loader keyed by the uuid.
        if (contact.isMuted()) {
            mAvatarView.setImageResource(R.mipmap.ic_launcher);
        } else {
            RequestManager requestManager = Glide.with(this);
            DataLoaderFactory modelLoader = new DataLoaderFactory(this, vCardRepository, contactService);
            DrawableRequestBuilder request = requestManager.using(modelLoader)
                    .load(uuid)
                    .placeholder(R.drawable.ic_person_white_24px)
                    .error(R.drawable.ic_person_white_24px);
            // The signature is the cache key: with no last sender a random UUID forces a fresh
            // load on each bind; otherwise it is the sync id followed by the last sender, and an
            // empty sync id is appended as the text "null".
            String signature;
            if (TextUtils.isEmpty(contact.getLastSender())) {
                signature = UUID.randomUUID().toString();
            } else {
                ConversationSyncManager state = conversationSyncManager;
                signature = new StringBuilder()
                        .append(!TextUtils.isEmpty(state.syncId) ? state.syncId : null)
                        .append(contact.getLastSender())
                        .toString();
            }
            request.signature(new AvatarKey(signature))
                    .into(mAvatarView);
        }

        // Show the mobile number only when enabled and present
        final boolean hasMobile = talkConfig.appConfig.server.features.mobileVisible
                && !TextUtils.isEmpty(contact.getLastMessage());

        // Show/hide the expandable container
        final boolean hasDescription = !TextUtils.isEmpty(contact.getDescription());
        // The outer container shows when either row does and the divider only when both do.
        // Example: a description with no mobile shows the container and description and hides the
        // divider and mobile row.
        mContactInfoContainer.setVisibility(hasDescription || hasMobile ? View.VISIBLE : View.GONE);
        mDesignationViewContainer.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        mDesignationView.setText(contact.getDescription());
        mContactInfoDivider.setVisibility(hasDescription && hasMobile ? View.VISIBLE : View.GONE);
        mMobileViewContainer.setVisibility(hasMobile ? View.VISIBLE : View.GONE);

        if (hasMobile) {
            String mobile = null;
            if (!TextUtils.isEmpty(contact.getLastMessage())) {
                // PhoneNumberUtils.formatNumber(String, String) is available from API 21. Older
                // devices, and a number it cannot format, show the raw value.
                mobile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? PhoneNumberUtils.formatNumber(contact.getLastMessage(), Locale.getDefault().getCountry())
                        : contact.getLastMessage();
                if (mobile == null) {
                    mobile = contact.getLastMessage();
                }
            }

            // A null listener clears any listener left by an earlier bind.
            View.OnClickListener listener = null;
            if (!TextUtils.isEmpty(contact.getLastMessage())) {
                listener = new MobileClickListener(this, mobile);
            }

            mMobileView.setOnClickListener(listener);
            mMobileView.setText(mobile);
        }

        final String displayName = contact.getTitle();
        // The title goes to both the collapsing toolbar and the action bar.
        mToolbarLayout.setTitle(displayName);

        // set toolbar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(displayName);
        }

        // the subtitle shows the last seen time when it is known and the network is available
        if (contact.isPinned()) {
            // The value is read as milliseconds by new Date; 0 means no last-seen time, and then,
            // as with no network, a background info request starts and the subtitle is cleared.
            long lastSeen = contact.getCreatedAt();
            if (lastSeen == 0 || !SmartCardReader.isNetworkAvailable(this)) {
                requestContactInfo(this, contact);
                mSubtitleTextView.setText(null);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle((String) null);
                }
            } else {
                Date last = new Date(lastSeen);
                Locale locale = getResources().getConfiguration().locale;
                String date;
                // Example: a time today shows the lowercased today string plus the locale time;
                // adding one day and testing isToday detects yesterday; anything older shows the
                // locale date and time.
                if (DateUtils.isToday(last.getTime())) {
                    date = getString(R.string.time_today).toLowerCase(locale) + ", "
                            + DateFormat.getTimeFormat(this).format(last);
                } else if (DateUtils.isToday(last.getTime() + DateUtils.DAY_IN_MILLIS)) {
                    date = getString(R.string.time_yesterday).toLowerCase(locale) + ", "
                            + DateFormat.getTimeFormat(this).format(last);
                } else {
                    date = DateFormat.getDateFormat(this).format(last) + ", "
                            + DateFormat.getTimeFormat(this).format(last);
                }

                // The chosen date text is placed into the contact_last_seen format string.
                date = String.format(getString(R.string.contact_last_seen), date);
                mSubtitleTextView.setText(date);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle(date);
                }
            }
        } else if (!contact.isMuted() && !contact.isArchived()) {
            String date = getString(R.string.tap_to_view_contact_info);
            mSubtitleTextView.setText(date);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(date);
            }
        } else {
            mSubtitleTextView.setText(null);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle((String) null);
            }
        }
    }

    /**
     * Copies the contact's mobile number to the clipboard.
     *
     * @param mobile
     *      the contact mobile
     */
    public final void copyToClipboard(String mobile) {
        // The first argument is the clip's label; the copied text is the mobile value passed in.
        ClipData presetClipData = ClipData.newPlainText(getString(R.string.contact_clipboard_content_type),
                mobile);
        clipboardManager.setPrimaryClip(presetClipData);
        Toast.makeText(this, R.string.contact_copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the total media count when one arrives, then requests the first 12 items so
     * MediaListCallback can compare the two.
     */
    static final class MediaCountCallback implements ResultCallback<Integer> {
        private final WeakReference<ContactInfoActivity> activityRef;

        MediaCountCallback(ContactInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(Integer integer) {
            // Each callback here returns early once the activity has been collected or destroyed,
            // so no view is touched after teardown.
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            if (integer != null) {
                activity.mediaCount = integer;
            }

            if (!TextUtils.isEmpty(activity.contact.getUuid())) {
                activity.mediaManager.listMediaAsync(activity.contact.getUuid(), 12,
                        (ResultCallback) new MediaListCallback(activity), false);
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            if (!TextUtils.isEmpty(activity.contact.getUuid())) {
                activity.mediaManager.listMediaAsync(activity.contact.getUuid(), 12,
                        (ResultCallback) new MediaListCallback(activity), false);
            }
        }

        @Override
        public final void onComplete() {

        }
    }

    /**
     * Shows or hides the media area from the first page of items and hands the items to a
     * MediaRecyclerFragment.
     */
    static final class MediaListCallback implements ResultCallback<ArrayList> {
        private final WeakReference<ContactInfoActivity> activityRef;

        MediaListCallback(ContactInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(ArrayList transfers) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            activity.mediaLoading = false;
            // A null or empty list hides the media area and removes its click listener.
            boolean hasData = transfers != null && transfers.size() > 0;
            activity.mMediaView.setOnClickListener(hasData ? new MediaClickListener(activity) : null);
            activity.mMediaView.setVisibility(hasData ? View.VISIBLE : View.GONE);

            if (hasData) {
                Bundle args = new Bundle();
                args.putString(MediaRecyclerFragment.EXTRA_CONVERSATION_ID, activity.contact.getUuid());

                // placeholder item standing for the media beyond the loaded ones
                if (activity.mediaCount > transfers.size()) {
                    // Example: a count of 30 with 12 items adds a 13th item and passes total 30; a
                    // count of -1 or 12 passes total 12 with no extra item.
                    transfers.add(new Transfer(0L, null, 0L, TransferState.LOCAL));
                    args.putInt(MediaRecyclerFragment.EXTRA_TOTAL, activity.mediaCount);
                } else {
                    args.putInt(MediaRecyclerFragment.EXTRA_TOTAL, transfers.size());
                }

                args.putParcelableArrayList(MediaRecyclerFragment.EXTRA_ITEMS, transfers);

                // show media fragment
                FragmentHelper fragment = (FragmentHelper) FragmentHelper.instantiate(activity,
                        MediaRecyclerFragment.class.getName(), args);
                // replace swaps out any fragment already in the media container; allowing state
                // loss lets the commit go ahead when the result arrives after state was saved.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.media_view, fragment, MediaRecyclerFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            activity.mediaLoading = false;
            activity.mMediaView.setOnClickListener(null);
            activity.mMediaView.setVisibility(View.GONE);
        }

        @Override
        public final void onComplete() {
            // leave it
        }
    }

    /**
     * A non-null contact replaces the field, refreshes the options menu and rebinds the views;
     * null is ignored, and an error only shows a toast.
     */
    static final class ContactCallback implements ResultCallback2<ConversationInfoView> {
        private final WeakReference<ContactInfoActivity> activityRef;

        ContactCallback(ContactInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(ConversationInfoView contact) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            if (contact != null) {
                activity.contact = contact;
                activity.invalidateOptionsMenu();
                activity.bindContact();
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            Toast.makeText(activityRef.get(), R.string.msg_conversation_load_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onComplete() {
            // leave it
        }
    }

    /**
     * Sets the note to the item's title, or null when there is no item or the load fails, and
     * shows it.
     */
    public static final class NoteCallback implements ResultCallback2<TrackableItem> {
        private final WeakReference<ContactInfoActivity> activityRef;

        NoteCallback(ContactInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(TrackableItem transformed) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            if (transformed == null) {
                activity.note = null;
            } else {
                activity.note = transformed.getTitle();
            }
            activity.mNoteView.setText(activity.note);
        }

        @Override
        public final void onError(Throwable throwable) {
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            ContactInfoActivity activity = activityRef.get();
            activity.note = null;
            activity.mNoteView.setText(activity.note);
        }

        @Override
        public final void onComplete() {
            // leave it
        }
    }

    /**
     * Fetches the contact again whenever its row changes.
     */
    static final class ContactObserver extends android.database.ContentObserver {
        /**
         * Holds the activity directly, not weakly; it is registered only between onStart and
         * onStop.
         */
        private final ContactInfoActivity activity;

        ContactObserver(ContactInfoActivity activity, Handler handler) {
            super(handler);
            this.activity = activity;
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshContact(activity);
        }
    }

    public static void refreshContact(ContactInfoActivity activity) {
        // Shared by reloadContact and the content observer; the result goes through
        // ContactCallback.
        activity.vCardRepository.loadContactAsync(activity.contact.getUuid(), new ContactCallback(activity));
    }

    public static void setSubtitle(ContactInfoActivity activity, String subtitle) {
        // Writes the same text to the subtitle view and, when present, the action bar.
        activity.mSubtitleTextView.setText(subtitle);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setSubtitle(subtitle);
        }
    }

    public static ConversationInfoView getContact(ContactInfoActivity activity) {
        return activity.contact;
    }

    // request contact info, lastseen etc...
    public static void requestContactInfo(ContactInfoActivity activity, ConversationInfoView contact) {
        // Needs a non-empty uuid, used as the jid, with the pinned flag passed as the roster flag.
        // The fetch runs on the repository scheduler, and its result and any error are discarded.
        if (contact != null && !TextUtils.isEmpty(contact.getUuid())) {
            String jid = contact.getUuid();
            boolean inRoster = contact.isPinned();
            rx.Observable.fromCallable(() -> {
                activity.contactManager.fetchContactInfo2(jid, inRoster);
                return jid;
            }).subscribeOn(activity.vCardRepository.scheduler).subscribe(done -> { }, error -> { });
        }
    }

}
