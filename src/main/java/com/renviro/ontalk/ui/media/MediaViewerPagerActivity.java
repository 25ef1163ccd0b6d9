/*
 * Shows a conversation's media as swipeable full-screen pages and lets the user share the current
 * item or jump to the full media list. onCreate takes the conversation and starting item ids from
 * the launch intent or from saved state, and finishes if either is empty. Otherwise it rebuilds
 * the list from saved state or asks the media manager for it asynchronously; onMediaListLoaded
 * then fills mediaItems and itemPositions, finds the starting page and builds the pager. Sharing
 * goes through an optional download (DownloadCallback) and a message fetch (ShareCallback) before
 * the forward screen starts. The static callbacks hold the activity weakly and read and write its
 * fields directly.
 */
package com.renviro.ontalk.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.ReaderViewPagerTransformer;
import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppComponent;
import app.core.BaseFragment;
import app.core.EmojiKeyboardPager;
import app.core.FailureListener;
import app.core.InflatedViewFragment;
import app.core.ForwardToShareActivity;
import app.core.MediaEntry;
import app.core.MediaManager;
import app.core.MediaObserver;
import app.core.MediaTypes;
import app.core.PageChangeListener;
import app.core.PagerAdapterBase;
import app.core.ResultCallback;
import app.core.ResultCallback2;
import app.core.TalkContract;
import app.core.TransferItem;
import app.core.TransferState;
import android.support.v4.app.FragmentManager;

public class MediaViewerPagerActivity extends ImmersiveActivity {

    @BindView(R.id.toolbar)   Toolbar mToolbar;
    @BindView(R.id.progress)  ProgressBar mProgressBar;
    @BindView(R.id.pager)     EmojiKeyboardPager mViewPager;

    /**
     * Maps each item's description to its index in mediaItems. It is filled in onMediaListLoaded
     * and handed out through getItemPositions, and it is a raw map, so keys and values are
     * untyped.
     */
    private final HashMap itemPositions = new HashMap();
    /**
     * Backing list for both the pager adapter and the menu checks. It is saved and restored as a
     * parcelable list, so a recreated activity can rebuild its pages without a new request.
     */
    private final ArrayList<TransferItem> mediaItems = new ArrayList();
    /**
     * Registered for the medias URI and its descendants in onCreate and unregistered in onDestroy;
     * its Handler is bound to the thread that constructs the activity.
     */
    private final MediaObserver contentObserver = new MediaObserver(this, new Handler());
    /**
     * True while a message fetch for sharing is outstanding. It is set just before fetchMessage
     * and cleared by ShareCallback, so a second share tap during that fetch starts no new fetch.
     */
    private boolean isDownloading;
    private boolean showAllMediaMenu;
    /**
     * Set by the share action and cleared by ShareCallback.onSuccess; a fetched entry opens the
     * forward screen only while this is set.
     */
    private boolean shareRequested;
    /**
     * Used once: the first page built for currentPosition gets the auto-play extra, and the flag
     * is then cleared so no later page gets it.
     */
    private boolean autoPlayPending = true;
    /**
     * Keeps onCreate from issuing a second list request while one is pending; onMediaListLoaded
     * clears it on success and on failure.
     */
    private boolean isLoading;
    /**
     * Index of the starting item. It restores as -1 if saved state lacks it, and otherwise stays 0
     * until an item's uuid matches currentItemId.
     */
    private int currentPosition;
    private int totalCount;
    private String conversationId;
    private String currentItemId;
    /**
     * Item being shared; set by the share tap and cleared by DownloadCallback.onError.
     */
    private TransferItem selectedItem;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public final boolean isImmersive() {
        return true;
    }

    @Override
    public final String getConversationId() {
        return conversationId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        // A first launch reads the intent extras, while recreation reads saved state and rebuilds
        // the list right away from the saved items.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            conversationId = intent.getStringExtra("com.renviro.talk.extras.CONVERSATION_ID");
            currentItemId = intent.getStringExtra("com.renviro.talk.extras.EXTRA_CURRENT_ITEM_ID");
            showAllMediaMenu = intent.getBooleanExtra("com.renviro.talk.extras.EXTRA_SHOW_MENU_ALL_MEDIA", false);
        }
        else {
            conversationId = savedInstanceState.getString("com.renviro.talk.states.CONVERSATION_ID");
            currentItemId = savedInstanceState.getString("com.renviro.talk.states.CURRENT_ITEM_ID");
            totalCount = savedInstanceState.getInt("com.renviro.talk.states.STATE_TOTAL", -1);
            currentPosition = savedInstanceState.getInt("com.renviro.talk.states.STATE_POSITION", -1);
            // The list is filled synchronously here, so the load below is skipped unless the saved
            // list was empty.
            onMediaListLoaded(savedInstanceState.getParcelableArrayList("com.renviro.talk.states.STATE_ITEMS"));
        }

        // Without both ids there is nothing to show, so the activity closes before any request is
        // made or the observer is registered.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(currentItemId)) {
            finish();
            return;
        }

        // Loads only when nothing was restored. For example, a restored state with zero items
        // leaves the list empty and isLoading false after onMediaListLoaded, so a fresh request
        // goes out.
        if (mediaItems.size() == 0 && !isLoading) {
            isLoading = true;
            if (!isFinishing())
                mProgressBar.setVisibility(View.VISIBLE);
            // The callback holds the activity weakly and drops results that arrive after the
            // activity is gone or destroyed.
            mediaManager.listMediaAsync(conversationId, 0,
                    new MediaListCallback(MediaViewerPagerActivity.this), true);
        }

        getContentResolver().registerContentObserver(TalkContract.Medias.MEDIAS_URI, true, contentObserver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.renviro.talk.states.CONVERSATION_ID", conversationId);
        outState.putString("com.renviro.talk.states.CURRENT_ITEM_ID", currentItemId);
        outState.putInt("com.renviro.talk.states.STATE_TOTAL", totalCount);
        outState.putInt("com.renviro.talk.states.STATE_POSITION", currentPosition);
        outState.putParcelableArrayList("com.renviro.talk.states.STATE_ITEMS", mediaItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean exists = false;
        // Before the list arrives the pager reports item 0 with an empty list; this guard keeps
        // share hidden instead of indexing past the end.
        if (mViewPager.getCurrentItem() < mediaItems.size()) {
            MediaManager mediaManager = this.mediaManager;
            TransferItem item = mediaItems.get(mViewPager.getCurrentItem());
            exists = mediaManager.mediaExists(item.getDescription(), item.getRemoteUrl());
        }

        boolean hasItems = mediaItems.size() > 0;
        // All-media appears only if the launch extra asked for it and items exist; share also
        // needs mediaExists to report the current item's media.
        menu.findItem(R.id.action_all_media).setVisible(showAllMediaMenu && hasItems).setEnabled(showAllMediaMenu && hasItems);
        menu.findItem(R.id.action_share).setVisible(hasItems && exists).setEnabled(hasItems && exists);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Tells ShareCallback to open the forward screen once the fetched entry arrives.
                shareRequested = true;
                selectedItem = mediaItems.get(mViewPager.getCurrentItem());

                // LOCAL items go straight to the message fetch. Any other state is enqueued for
                // download first, and DownloadCallback starts the same fetch when the download
                // succeeds.
                if (selectedItem.getState() == TransferState.LOCAL) {
                    String mediaId = selectedItem.getDescription();
                    if (!isDownloading) {
                        isDownloading = true;
                        messageStore.fetchMessage(mediaId,
                                new ShareCallback(MediaViewerPagerActivity.this));
                    }
                }
                else {
                    mediaDownloadManager.enqueueMedia(selectedItem, new DownloadCallback(MediaViewerPagerActivity.this));
                }
                return true;
            case R.id.action_all_media:
                openAllMedia(conversationId);
                // Zero enter and exit animations make the switch to all-media instant, and finish
                // keeps this viewer off the back stack.
                overridePendingTransition(0, 0);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * These static accessors give code that holds only the activity reference access to its
     * private state and its subtitle refresh.
     */
    public static MediaManager getMediaService(MediaViewerPagerActivity activity) {
        return activity.mediaManager;
    }

    public static HashMap getItemPositions(MediaViewerPagerActivity activity) {
        return activity.itemPositions;
    }

    public static ArrayList<TransferItem> getMediaItems(MediaViewerPagerActivity activity) {
        return activity.mediaItems;
    }

    public static void refreshSubtitle(MediaViewerPagerActivity activity, int position) {
        activity.updateSubtitle(position);
    }

    private void setupPager(int position) {
        // A new adapter is created on every call, so the pager rebuilds its pages from the current
        // list.
        mViewPager.setPageTransformer(false, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM));
        mViewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager()));
        // false jumps straight to the starting page without a smooth scroll.
        mViewPager.setCurrentItem(position, false);
        PageChangeListener listener = new PageChangeListener(this);
        // Each call adds one more listener.
        mViewPager.addOnPageChangeListener(listener);
    }

    private void updateSubtitle(int position) {
        if (getSupportActionBar() == null)
            return;

        // Position is zero-based but shown one-based; position 2 of 5 items passes "3" and "5" to
        // the format string.
        String text = String.format(getString(R.string.text_image_slide_title_cap),
                String.valueOf(position + 1), String.valueOf(totalCount));
        getSupportActionBar().setSubtitle(text);
    }

    private void onMediaListLoaded(ArrayList<TransferItem> items) {
        // Cleared first, so a failed load also allows a new request later.
        isLoading = false;

        // null comes from a failed request (MediaListCallback.onError) or from an absent saved
        // list. All state is reset, so the subtitle shows a total of 0.
        if (items == null || items.size() == 0) {
            mediaItems.clear();
            itemPositions.clear();
            totalCount = 0;
        }
        else {
            for (int i = 0; i < items.size(); i++) {
                TransferItem item = items.get(i);
                // Matches on uuid. With uuids a, b, c and currentItemId b, currentPosition becomes
                // 1; with no match it keeps its previous value.
                if (item.getUuid().equals(currentItemId)) {
                    currentPosition = i;
                }
                mediaItems.add(item);
                // Keyed by description, not by uuid.
                itemPositions.put(item.getDescription(), i);
            }
            totalCount = items.size();
        }

        // The result can arrive after finish, so the views are touched only while the activity is
        // still running.
        if (!isFinishing()) {
            mProgressBar.setVisibility(View.GONE);
            updateSubtitle(currentPosition);
            // Rebuilds the menu so onPrepareOptionsMenu sees the new list.
            invalidateOptionsMenu();
            setupPager(currentPosition);
        }
    }

    /**
     * Delivers the list request to the activity unless it has been collected or destroyed; an
     * error is passed on as null, which onMediaListLoaded treats as an empty list.
     */
    final static class MediaListCallback implements ResultCallback<ArrayList<TransferItem>> {

        private final WeakReference<MediaViewerPagerActivity> activityRef;

        MediaListCallback(MediaViewerPagerActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSuccess(ArrayList<TransferItem> result) {
            if (activityRef.get() == null || activityRef.get().destroyed)
                return;
            activityRef.get().onMediaListLoaded(result);
        }

        @Override
        public void onError(Throwable t) {
            if (activityRef.get() == null || activityRef.get().destroyed)
                return;
            activityRef.get().onMediaListLoaded(null);
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Follows a download that was enqueued for sharing. Success starts the same message fetch as
     * the LOCAL path, and failure clears selectedItem and shows the error text if there is any.
     */
    final static class DownloadCallback implements FailureListener {

        private final WeakReference<MediaViewerPagerActivity> activityRef;

        DownloadCallback(MediaViewerPagerActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSuccess(Object result) {
            if (activityRef.get() == null)
                return;
            MediaViewerPagerActivity activity = activityRef.get();
            String mediaId = activity.selectedItem.getDescription();

            if (!activity.isDownloading) {
                activity.isDownloading = true;
                activity.messageStore.fetchMessage(mediaId,
                        new ShareCallback(activity));
            }
        }

        @Override
        public void onError(Throwable t) {
            if (activityRef.get() == null)
                return;
            MediaViewerPagerActivity activity = activityRef.get();
            String text = t.getMessage();
            // With selectedItem cleared, a later ShareCallback.onSuccess returns without
            // forwarding anything.
            activity.selectedItem = null;

            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Receives the fetched media entry, fills it from selectedItem and, if a share was requested,
     * opens the forward screen with a one-element list.
     */
    final static class ShareCallback implements ResultCallback2<MediaEntry> {

        private final WeakReference<MediaViewerPagerActivity> activityRef;

        ShareCallback(MediaViewerPagerActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSuccess(MediaEntry result) {
            if (activityRef.get() == null || activityRef.get().destroyed)
                return;
            MediaViewerPagerActivity activity = activityRef.get();
            // Released before the null check, so later share taps can fetch again even when
            // nothing is forwarded.
            activity.isDownloading = false;

            if (activity.selectedItem == null)
                return;
            result.copyFromItem(activity.selectedItem);
            if (activity.shareRequested) {
                // Reset before starting the activity, so a repeated delivery does not open the
                // forward screen twice.
                activity.shareRequested = false;
                ArrayList<MediaEntry> items = new ArrayList<>();
                items.add(result);
                Intent intent = new Intent(activity, ForwardToShareActivity.class);
                intent.putParcelableArrayListExtra("com.renviro.talk.extras.MESSAGES", items);
                activity.startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (activityRef.get() == null || activityRef.get().destroyed)
                return;
            MediaViewerPagerActivity activity = activityRef.get();
            // Nothing to forward without a fetched entry; only release the fetch flag
            activity.isDownloading = false;
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Builds one page per mediaItems entry and picks the viewer fragment class from the item's
     * getStatus value; the page count reads the list directly.
     */
    final class MediaPagerAdapter extends PagerAdapterBase {

        MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            Bundle args = new Bundle();
            TransferItem item = mediaItems.get(position);
            String localPath = item.getLocalPath();
            MediaTypes.MediaType mediaType = item.getStatus();
            String className;

            if (autoPlayPending && position == currentPosition) {
                args.putBoolean("com.renviro.talk.extras.EXTRA_AUTO_PLAY", true);
                autoPlayPending = false;
            }
            // Every page gets the show-menu flag, the item itself and its local path.
            args.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_MENU", true);
            args.putParcelable("com.renviro.talk.extras.EXTRA_MEDIA", item);
            args.putString("com.renviro.talk.extras.EXTRA_MEDIA_TYPE", localPath);

            // IMAGE and IMAGE_GIF share the image viewer and are the only types given the caption
            // flag; any type not listed falls back to InflatedViewFragment.
            switch (mediaType) {
                case IMAGE:
                case IMAGE_GIF:
                    className = ImageViewerFragment.class.getName();
                    args.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_MEDIA_CAPTION", true);
                    break;
                case VIDEO:
                    className = VideoViewerFragment.class.getName();
                    break;
                case AUDIO:
                    className = AudioViewerFragment.class.getName();
                    break;
                case PDF:
                    className = DocumentViewerFragment.class.getName();
                    break;
                default:
                    className = InflatedViewFragment.class.getName();
                    break;
            }

            // the pages are the viewer fragments (support fragments), not all of them BaseFragments
            return BaseFragment.instantiate(MediaViewerPagerActivity.this, className, args);
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }
    }
}
