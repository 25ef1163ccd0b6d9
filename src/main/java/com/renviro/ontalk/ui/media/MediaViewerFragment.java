/*
 * Base fragment for viewing one media item. It reads the item, an optional direct URI, a media
 * type and display flags from its arguments or saved state, and finishes the host activity when
 * neither item nor URI is present or the type is empty. loadMedia takes one of three paths: a URI
 * is shown at once; a LOCAL item starts two background loads, a file and caption mentions, whose
 * results return on the main thread through weakly held callbacks; anything else shows a pending
 * message. The caption follows the window's navigation-bar flag, and the options menu offers a
 * download action that moves the item to DOWNLOAD_PENDING. Subclasses draw the content by
 * implementing showMedia.
 */
package com.renviro.ontalk.ui.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.renviro.common.widget.ExpandableTextView;
import com.renviro.common.widget.TouchableFrameLayout;
import com.renviro.ontalk.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.FragmentVisitor;
import app.core.MainSchedulers;
import rx.Scheduler;
import app.core.MediaCallable;
import app.core.MediaCompleteAction;
import app.core.MediaCompletionRunnable;
import app.core.MediaErrorConsumer;
import app.core.MediaFileConsumer;
import app.core.MediaFileFunction;
import app.core.MediaListConsumer;
import app.core.MediaTapListener;
import app.core.MentionsCallable;
import app.core.MentionsErrorConsumer;
import app.core.MentionsLookupFunction;
import app.core.Observable;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import app.core.ObservableSubscribeOn;
import app.core.ProgressFragment;
import app.core.Refreshable;
import app.core.ResultCallback;
import app.core.ScheduledObservable;
import app.core.Tag;
import app.core.TransferItem;
import app.core.TransferState;
import app.core.ObserveOnOperator;
import app.core.Visitable;

public abstract class MediaViewerFragment extends ProgressFragment implements Visitable {

    @BindView(R.id.media_content)
    protected TouchableFrameLayout mContentView;

    @BindView(R.id.state_message)
    protected TextView mStateTextView;

    @BindView(R.id.caption_group)
    protected ViewGroup mCaptionViewGroup;

    @BindView(R.id.caption)
    protected ExpandableTextView mCaptionTextView;
    /**
     * File produced by the LOCAL load path; FileCallback sets it, and onDestroy deletes it if it
     * still exists as a regular file.
     */
    protected File file;
    /**
     * Only saved and restored in this class; any use of it is left to subclasses.
     */
    protected boolean autoPlay;
    /**
     * Must be non-empty after onCreate, or the host activity is finished.
     */
    String mediaType;
    private TransferItem media;
    /**
     * When non-null it takes precedence over media in loadMedia, so a URI is shown even if an item
     * is also present.
     */
    private Uri mediaUri;
    private boolean showMenu;
    /**
     * Gates showCaptionView and the mentions callback; set to false once a download is requested,
     * so the caption stays hidden from then on.
     */
    private boolean showCaption;
    private View decorView;
    private List<Tag> mentions;
    /**
     * Set in onAttach only when the context implements Refreshable; otherwise it is left
     * unchanged.
     */
    public Refreshable host;

    @Override
    public void inject(FragmentVisitor fragmentVisitor) {
        // Double dispatch: the visitor's overload for this fragment performs the injection.
        fragmentVisitor.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create options menu
        setHasOptionsMenu(true);

        // A fresh creation reads the launch argument keys, and a recreation reads the state keys.
        // Those are different names, so this branch must stay in step with onSaveInstanceState.
        if (savedInstanceState == null) {
            media = getArguments().getParcelable("com.renviro.talk.extras.EXTRA_MEDIA");
            autoPlay = getArguments().getBoolean("com.renviro.talk.extras.EXTRA_AUTO_PLAY", false);
            showMenu = getArguments().getBoolean("com.renviro.talk.extras.EXTRA_SHOW_MENU", false);
            mediaUri = getArguments().getParcelable("com.renviro.talk.extras.EXTRA_MEDIA_URI");
            showCaption = getArguments().getBoolean("com.renviro.talk.extras.EXTRA_SHOW_MEDIA_CAPTION", false);
            mediaType = getArguments().getString("com.renviro.talk.extras.EXTRA_MEDIA_TYPE");
        } else {
            media = savedInstanceState.getParcelable("com.renviro.talk.states.STATE_MEDIA");
            autoPlay = savedInstanceState.getBoolean("com.renviro.talk.extras.STATE_AUTO_PLAY", false);
            showMenu = savedInstanceState.getBoolean("com.renviro.talk.extras.STATE_SHOW_MENU", false);
            mediaUri = savedInstanceState.getParcelable("com.renviro.talk.extras.STATE_MEDIA_URI");
            showCaption = savedInstanceState.getBoolean("com.renviro.talk.extras.STATE_SHOW_MEDIA_CAPTION");
            mediaType = savedInstanceState.getString("com.renviro.talk.extras.STATE_MEDIA_TYPE");
        }

        // required arguments
        if ((media == null && mediaUri == null) || TextUtils.isEmpty(mediaType)) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // proceed only if retained instance is false or ready is true
        if (!(getRetainInstance() && !ready)) {
            super.onViewCreated(view, savedInstanceState);

            // retrieve the top view of our window
            decorView = getActivity().getWindow().getDecorView();

            // content
            mContentView.setClickable(true);
            // Taps on the content go through a GestureDetector backed by MediaTapListener, which
            // receives this fragment.
            mContentView.setGestureDetector(new GestureDetector(getActivity(), new MediaTapListener(this)));

            // caption text
            mCaptionViewGroup.setVisibility(View.GONE);
            mCaptionTextView.setOnClickListener(v -> toggleCaption());
        }

    }

    /**
     * Clicks expand or collapse the caption only when its text is trimmed; a caption that fits is
     * left as it is.
     */
    public final void toggleCaption() {
        if (mCaptionTextView.isTextTrimmed()) {
            mCaptionTextView.toggle();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Refreshable) {
            host = (Refreshable) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateCaptionVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the keys that the else branch of onCreate reads back, so a recreated fragment
        // keeps the same item, URI, type and flags.
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.renviro.talk.states.STATE_MEDIA", media);
        outState.putBoolean("com.renviro.talk.extras.STATE_AUTO_PLAY", autoPlay);
        outState.putBoolean("com.renviro.talk.extras.STATE_SHOW_MENU", showMenu);
        outState.putParcelable("com.renviro.talk.extras.STATE_MEDIA_URI", mediaUri);
        outState.putBoolean("com.renviro.talk.extras.STATE_SHOW_MEDIA_CAPTION", showCaption);
        outState.putString("com.renviro.talk.extras.STATE_MEDIA_TYPE", mediaType);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.viewer, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The download item shows only when the menu flag is set, an item exists and its state is
        // LOCAL. After a request sets DOWNLOAD_PENDING, the item disappears on the next prepare.
        final boolean visible = showMenu && media != null && media.getState() == TransferState.LOCAL;
        menu.findItem(R.id.download)
                .setEnabled(visible)
                .setVisible(visible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.download: {
                // The state changes only when canDownloadMedia returns true, but the selection
                // counts as handled either way.
                if (canDownloadMedia()) {
                    media.setState(TransferState.DOWNLOAD_PENDING);

                    // The view may already be unbound and null, so it is checked before use.
                    if (mCaptionViewGroup != null) {
                        mCaptionViewGroup.setVisibility(View.GONE);
                    }
                    showCaption = false;

                    showStateMessage(getString(R.string.download_pending_title));

                    // Rebuilds the menu so onPrepareOptionsMenu hides the download item for the
                    // now pending state.
                    getActivity().invalidateOptionsMenu();
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // delete the loaded file
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    protected final void loadMedia() {
        // Exactly one path runs: a direct URI is shown, a LOCAL item is loaded in the background,
        // and any other state shows the pending message.
        if (mediaUri != null) {
            hideStateMessage();

            showMedia(mediaUri);
        } else if (media != null && media.getState() == TransferState.LOCAL) {
            showStateMessage(getString(R.string.progress));

            // load the media file on the manager's scheduler, deliver on the main thread
            FileCallback fileCallback = new FileCallback(this);
            // File pipeline: MediaCallable supplies the item, MediaFileFunction maps it to a File
            // using contactManager, the work subscribes on contactManager.scheduler, and results
            // are delivered on the main thread with a buffer of BufferConfig.SIZE.
            Observable fileSource = Observable.create(new CallableFlow(new MediaCallable(media)));
            Observable fileMapped = Observable.create(new ObservableMap(fileSource, new MediaFileFunction(contactManager)));
            Scheduler fileScheduler = contactManager.scheduler;
            Observable fileSubscribed;
            // A ScheduledObservable handles the scheduler itself through scheduleOn; any other
            // observable is wrapped in ObservableSubscribeOn.
            if (fileMapped instanceof ScheduledObservable) {
                fileSubscribed = ((ScheduledObservable) fileMapped).scheduleOn(fileScheduler);
            } else {
                fileSubscribed = Observable.create(new ObservableSubscribeOn(fileMapped, fileScheduler));
            }
            Scheduler fileMainScheduler = MainSchedulers.mainThread();
            int fileBufferSize = BufferConfig.SIZE;
            Observable fileObserved;
            // The switch to the main thread follows the same rule: scheduleOn when supported,
            // otherwise a lift with ObserveOnOperator over the upstream onSubscribe.
            if (fileSubscribed instanceof ScheduledObservable) {
                fileObserved = ((ScheduledObservable) fileSubscribed).scheduleOn(fileMainScheduler);
            } else {
                ObserveOnOperator fileObserveOn = new ObserveOnOperator(fileMainScheduler, fileBufferSize);
                fileObserved = Observable.create(new ObservableLift(fileSubscribed.onSubscribe, fileObserveOn));
            }
            // Success, error and completion are each routed to the same FileCallback. That
            // callback holds the fragment weakly, so the pipeline does not keep the fragment
            // reachable.
            fileObserved.subscribe(new MediaFileConsumer(fileCallback), new MediaErrorConsumer(fileCallback),
                    new MediaCompleteAction(fileCallback));

            // load the caption mentions on the store's scheduler, deliver on the main thread
            String description = media.getDescription();
            // Mentions pipeline: MentionsCallable starts it, and MentionsLookupFunction uses
            // settings and the item's description on settings.scheduler. Results are delivered on
            // the main thread in the same way as the file pipeline.
            MentionsCallback mentionsCallback = new MentionsCallback(this);
            Observable mentionsSource = Observable.create(new CallableFlow(MentionsCallable.INSTANCE));
            Observable mentionsMapped = Observable.create(new ObservableMap(mentionsSource,
                    new MentionsLookupFunction(settings, description)));
            Scheduler mentionsScheduler = settings.scheduler;
            Observable mentionsSubscribed;
            if (mentionsMapped instanceof ScheduledObservable) {
                mentionsSubscribed = ((ScheduledObservable) mentionsMapped).scheduleOn(mentionsScheduler);
            } else {
                mentionsSubscribed = Observable.create(new ObservableSubscribeOn(mentionsMapped, mentionsScheduler));
            }
            Scheduler mentionsMainScheduler = MainSchedulers.mainThread();
            int mentionsBufferSize = BufferConfig.SIZE;
            Observable mentionsObserved;
            if (mentionsSubscribed instanceof ScheduledObservable) {
                mentionsObserved = ((ScheduledObservable) mentionsSubscribed).scheduleOn(mentionsMainScheduler);
            } else {
                ObserveOnOperator mentionsObserveOn = new ObserveOnOperator(mentionsMainScheduler, mentionsBufferSize);
                mentionsObserved = Observable.create(new ObservableLift(mentionsSubscribed.onSubscribe, mentionsObserveOn));
            }
            // Runs alongside the file load, so mentions may arrive before or after the file.
            mentionsObserved.subscribe(new MediaListConsumer(mentionsCallback), new MentionsErrorConsumer(mentionsCallback),
                    new MediaCompletionRunnable(mentionsCallback));
        } else {
            // Reached when there is no URI and the item is missing or not LOCAL, for example after
            // a download request set DOWNLOAD_PENDING.
            showStateMessage(getString(R.string.download_pending_title));
        }
    }

    protected boolean canDownloadMedia() {
        // Returns whatever connectionManager.deleteMedia reports for this item with the flag true;
        // onOptionsItemSelected marks the item pending only on true.
        return connectionManager.deleteMedia(media, true);
    }

    public final void updateCaptionVisibility() {
        if (decorView != null) {
            // The caption shows only while the navigation bar is not hidden. If the window flags
            // include SYSTEM_UI_FLAG_HIDE_NAVIGATION, the masked value is non-zero and the caption
            // is hidden.
            final boolean visible = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            if (visible) {
                showCaptionView();
            } else {
                hideCaptionView();
            }
        }
    }

    protected void showCaptionView() {
        // Does nothing unless showCaption is set. Otherwise the group is shown, and the text view
        // shows the item's checksum string or is hidden and cleared when the item is null or that
        // string is empty.
        if (showCaption) {
            mCaptionViewGroup.setVisibility(View.VISIBLE);
            if (media == null || TextUtils.isEmpty(media.getChecksum())) {
                mCaptionTextView.setVisibility(View.GONE);
                mCaptionTextView.setText(null);
            } else {
                mCaptionTextView.setVisibility(View.VISIBLE);
                mCaptionTextView.setText(media.getChecksum());
            }
        }
    }

    protected void hideCaptionView() {
        // Checked for null because unbinding clears this field.
        if (mCaptionViewGroup != null) {
            mCaptionViewGroup.setVisibility(View.GONE);
        }
    }

    protected abstract void showMedia(Uri mediaUri);

    protected void showStateMessage(String message) {
        // Showing a message also hides the caption group; hideStateMessage recomputes it
        // afterwards.
        mStateTextView.setVisibility(View.VISIBLE);
        mStateTextView.setText(message);

        mCaptionViewGroup.setVisibility(View.GONE);
    }

    protected void hideStateMessage() {
        mStateTextView.setVisibility(View.GONE);

        // The caption visibility is derived again from the window flags rather than restored from
        // an earlier value.
        updateCaptionVisibility();
    }

    /**
     * Receives the file load result. It holds the fragment through a WeakReference and does
     * nothing once the fragment has been collected.
     */
    public static final class FileCallback implements ResultCallback<File> {

        private final WeakReference<MediaViewerFragment> fragmentRef;

        FileCallback(MediaViewerFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void onSuccess(File result) {
            if (fragmentRef.get() != null) {
                MediaViewerFragment fragment = fragmentRef.get();

                fragment.file = result;
                // A null result is treated like a failure and shows the missing-file message.
                if (fragment.file == null) {
                    fragment.showStateMessage(fragment.getString(R.string.download_error_missing));
                } else {
                    fragment.hideStateMessage();

                    // The loaded file is wrapped as a file URI and passed to the subclass through
                    // showMedia.
                    Uri uri = Uri.fromFile(fragment.file);
                    fragment.showMedia(uri);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (fragmentRef.get() != null) {
                MediaViewerFragment fragment = fragmentRef.get();

                // Clearing the field leaves onDestroy nothing to delete.
                fragment.file = null;

                fragment.showStateMessage(fragment.getString(R.string.download_error_missing));
            }
        }

        @Override
        public void onComplete() {
            // no-op
        }
    }

    /**
     * Receives the mention lookup result and applies it to the caption. Like FileCallback, it
     * holds the fragment weakly and ignores results once the fragment has been collected.
     */
    public static final class MentionsCallback implements ResultCallback<List<Tag>> {

        private final WeakReference<MediaViewerFragment> fragmentRef;

        MentionsCallback(MediaViewerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(List<Tag> result) {
            if (fragmentRef.get() != null) {
                MediaViewerFragment fragment = fragmentRef.get();

                // initialize field
                fragment.mentions = result;

                // show caption
                if (fragment.showCaption && fragment.mentions != null) {
                    fragment.mCaptionTextView.setMentions(fragment.mentions);
                    fragment.mCaptionTextView.setText(fragment.media.getChecksum());
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (fragmentRef.get() != null) {
                MediaViewerFragment fragment = fragmentRef.get();

                // initialize field
                fragment.mentions = null;

                // show caption
                if (fragment.showCaption && fragment.mentions != null) {
                    fragment.mCaptionTextView.setMentions(fragment.mentions);
                    fragment.mCaptionTextView.setText(fragment.media.getChecksum());
                }
            }
        }

        @Override
        public void onComplete() {
            // no-op
        }
    }
}
