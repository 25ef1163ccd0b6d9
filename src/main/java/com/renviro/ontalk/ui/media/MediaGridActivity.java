/*
 * Shows a conversation's media in a grid, handles selection of grid items, and forwards chosen
 * messages to ForwardToShareActivity. onCreate reads the conversation id from the launch intent or
 * from saved state, builds the nested grid fragment with it, and registers a content observer on
 * the media URI that onDestroy unregisters. The fragment calls back through the selection methods,
 * which start a single support action mode and then retitle or end it as its adapter's selection
 * count changes. openMessages runs a lookup chain over message ids and feeds each entry to a
 * MessageCollector that holds the activity weakly, clears the in-progress flag, and opens the
 * forward screen when done.
 */
package com.renviro.ontalk.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.ForwardToShareActivity;
import app.core.ConversationBaseActivity;
import app.core.MediaCompletionRunnable;
import app.core.MediaEntry;
import app.core.MediaEntryConsumer;
import app.core.MediaErrorConsumer;
import app.core.MediaGridActionModeCallback;
import app.core.MediaGridContentObserver;
import app.core.MessageIdsCallable;
import app.core.MessageLookupFunction;
import app.core.MessageStore;
import app.core.ResultCallback;
import app.core.TalkContract;

import app.core.aCM;
import rx.Scheduler;
import app.core.aCY;
import app.core.aDA;
import app.core.aDE;
import app.core.aDG;
import app.core.aDY;
import app.core.aEU;
import app.core.aEY;
import app.core.aEb;

public class MediaGridActivity extends ConversationBaseActivity implements MediaGridAdapter.SelectionController,
        app.core.ListActionListener {
    private final MediaGridActionModeCallback actionModeCallback = new MediaGridActionModeCallback(this);
    /**
     * The observer is created with a Handler bound to the thread that builds the activity;
     * onCreate registers it and onDestroy unregisters it.
     */
    private final MediaGridContentObserver contentObserver = new MediaGridContentObserver(this, new Handler());

    /**
     * Non-null only while a selection action mode is open; isSelectionMode reads it, and
     * startSelection checks it so that a second mode is never started.
     */
    private ActionMode actionMode;

    private MediaGridFragment mediaFragment;

    private String conversationId;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Guards openMessages against overlapping requests; only the empty-list path and the
     * collector's onError or onCompletion reset it.
     */
    private boolean sendingInProgress;

    /**
     * Resets the mode field so isSelectionMode turns false and the next startSelection opens a
     * fresh mode.
     */
    public void clearActionMode() {
        actionMode = null;
    }

    public MediaGridFragment getMediaFragment() {
        return mediaFragment;
    }

    // loads the given messages in the background and opens them once all have arrived
    public void openMessages(ArrayList messageIds) {
        // ignore while a previous request is still running
        if (!sendingInProgress) {
            // Set before any work so a repeated call returns at once; the collector's
            // onCompletion or onError clears it.
            sendingInProgress = true;
            final MessageStore store = messageStore;
            final MessageCollector callback = new MessageCollector(this);
            // An empty list goes straight to onError, which clears the flag, so no chain is built.
            if (messageIds.size() == 0) {
                callback.onError(new IllegalArgumentException("invalid message ids"));
                return;
            }
            // Builds the chain from the id list, then passes it through a MessageLookupFunction
            // bound to the current message store.
            final aCM source = aCM.ˏ(new aDA(new MessageIdsCallable(messageIds)));
            final aCM lookup = aCM.ˏ(new aDG(source, new MessageLookupFunction(store)));
            final Scheduler scheduler = store.scheduler;
            final aCM subscribed;
            // Attaches store.scheduler by calling aEY's own method when the chain is an aEY;
            // otherwise it wraps the chain in aEb.
            if (lookup instanceof aEY) {
                subscribed = ((aEY) lookup).ˏ(scheduler);
            } else {
                subscribed = aCM.ˏ(new aEb(lookup, scheduler));
            }
            final Scheduler mainScheduler = aCY.ˎ();
            final int bufferSize = aEU.ˏ;
            final aCM observed;
            // Attaches the scheduler from aCY.ˎ() with buffer size aEU.ˏ, using the same two-way
            // choice as above.
            if (subscribed instanceof aEY) {
                observed = ((aEY) subscribed).ˏ(mainScheduler);
            } else {
                final aDY operator = new aDY<>(mainScheduler, bufferSize);
                observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
            }
            // All three handlers share one collector: entries go to its list, and onError or
            // onCompletion ends the request.
            observed.ॱ(new MediaEntryConsumer(null, callback), new MediaErrorConsumer(callback), new MediaCompletionRunnable(callback));
        }
    }

    /**
     * The grid's fragment reports a tapped item that is here on the device: it opens in the media
     * viewer among the conversation's media.
     */
    @Override
    public void onStateChanged(app.core.TransferItem item, boolean updateModules, boolean reset) {
        // The viewer gets the conversation id and the tapped item's uuid, so it can start at that
        // item.
        Intent intent = new Intent(this, MediaViewerPagerActivity.class);
        intent.putExtra("com.renviro.talk.extras.CONVERSATION_ID", conversationId);
        intent.putExtra("com.renviro.talk.extras.EXTRA_CURRENT_ITEM_ID", item.getUuid());
        startActivity(intent);
    }

    public void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_grid);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        // A fresh start takes the id from the launch intent; after recreation it comes from the
        // key that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            conversationId = intent.getStringExtra("com.renviro.talk.extras.CONVERSATION_ID");
        } else {
            // restore state
            conversationId = savedInstanceState.getString("com.renviro.talk.states.CONVERSATION_ID");
        }

        // finish() does not end this method, so the fragment and the observer below are still set
        // up, and they are released through the usual lifecycle.
        if (TextUtils.isEmpty(conversationId)) {
            finish();
        }

        // The fragment receives the id under a different extra key from the one the activity's own
        // intent uses.
        final Bundle args = new Bundle();
        args.putString("com.renviro.talk.extras.EXTRA_CONVERSATION_ID", conversationId);
        mediaFragment = (MediaGridFragment) Fragment.instantiate(this, MediaGridFragment.class.getName(), args);
        if (mediaFragment == null) {
            finish();
        }
        // Using replace instead of add keeps a single grid fragment in the container; the observer
        // registered next watches MEDIAS_URI and its descendants because of the true flag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mediaFragment)
                .commit();

        // register media grid content observer
        getContentResolver().registerContentObserver(TalkContract.Medias.MEDIAS_URI, true, contentObserver);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // Only updates what getIntent() returns; conversationId is read in onCreate, so the shown
        // conversation stays the same.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.renviro.talk.states.CONVERSATION_ID", conversationId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public final boolean startSelection() {
        // Repeated calls while a mode is open keep the existing mode, and the method always
        // reports true.
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        return true;
    }

    @Override
    public final void onSelectionChanged() {
        if (actionMode != null) {
            // The count comes straight from the fragment's adapter; for example, three selected
            // items set the title to "3", and deselecting the last item finishes the mode.
            final int checkedCount = mediaFragment.adapter.selectedItems.size();
            if (checkedCount == 0) {
                actionMode.finish();
            } else {
                actionMode.setTitle(String.valueOf(checkedCount));
                // Makes the action mode prepare its menu again for the new count.
                actionMode.invalidate();
            }
        }
    }

    @Override
    public final boolean isSelectionMode() {
        return actionMode != null;
    }

    @Override
    public final boolean isSelectionAllowed() {
        return true;
    }

    @Override
    public final String getConversationId() {
        return conversationId;
    }

    public static class MediaGridFragment extends app.core.MediaGridFragment {

        /**
         * The empty and error states share one message; the icon is set only for the empty state.
         */
        public MediaGridFragment() {
            config.emptyTextRes = R.string.tbs_Media_s_msg_no_media;
            config.errorTextRes = R.string.tbs_Media_s_msg_no_media;
            config.emptyIconRes = R.drawable.ic_error_24dp_white;
        }

        @Override
        public final void inject(AppComponent component) {
            component.inject(this);
        }

        @Override
        protected final ArrayList<String> queryMedia() {
            // Mixes broad type prefixes with one full MIME type, in this fixed order.
            final ArrayList<String> mimeTypes = new ArrayList<>();
            mimeTypes.add("image");
            mimeTypes.add("video");
            mimeTypes.add("application/pdf");
            mimeTypes.add("audio");
            return mimeTypes;
        }
    }

    public static final class MessageCollector implements ResultCallback<MediaEntry> {
        /**
         * Held weakly so a running request does not keep a destroyed activity alive; results that
         * arrive after that are dropped.
         */
        private final WeakReference<MediaGridActivity> activityRef;
        private final ArrayList<MediaEntry> items = new ArrayList<>();

        MessageCollector(MediaGridActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onCompletion() {
            final MediaGridActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendingInProgress = false;
                // Starts the forward screen with every collected entry, or with an empty list if
                // none arrived.
                if (items != null) {
                    final Intent intent = new Intent(activity, ForwardToShareActivity.class);
                    intent.putParcelableArrayListExtra("com.renviro.talk.extras.MESSAGES", items);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public final void onError(final Throwable error) {
            // The error is not shown; the flag is cleared so a later request can run.
            final MediaGridActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendingInProgress = false;
            }
        }

        @Override
        public final void onSuccess(final MediaEntry item) {
            // Null entries are skipped, so the list holds only real entries, in arrival order.
            if (item != null) {
                items.add(item);
            }
        }
    }
}
