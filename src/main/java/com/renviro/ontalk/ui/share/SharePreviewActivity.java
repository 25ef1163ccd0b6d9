/*
 * Shows each item being shared on its own pager page, with a horizontal thumbnail strip below it.
 * The user can caption each item, with mentions when there is a single target conversation, and
 * can crop images. The screen then either sends everything to the chosen conversations or returns
 * the edited list to its caller. One caption field serves every page: its text is written into the
 * item at currentPosition on page change, send, back press and destroy, and the selected item's
 * caption is loaded back into it. The pager adapter, the strip adapter and ImageHolder all read
 * the same share item list and currentPosition.
 */
package com.renviro.ontalk.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.ReaderViewPagerTransformer;
import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.media.AudioPreviewFragment;
import com.renviro.ontalk.ui.media.DocumentViewerFragment;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import com.renviro.ontalk.ui.media.ImageViewerFragment;
import com.renviro.ontalk.ui.media.VideoPreviewFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import app.core.AppComponent;
import app.core.CaptionTextWatcher2;
import app.core.ConversationBaseActivity;
import app.core.InflatedViewFragment;
import app.core.MediaTypes;
import app.core.MentionEditText;
import app.core.MentionSuggestionView;
import app.core.ResultCallback2;
import app.core.RoomDetails;
import app.core.SharedFileProcessor;
import app.core.SharePreviewAdapter;
import app.core.ShareItemInfo;

import app.core.aoV;
import app.core.u62f;
import app.core.u631;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;

public class SharePreviewActivity extends ConversationBaseActivity implements u631.aux {

    /**
     * Key under which onBackPressed returns the edited item list to the caller.
     */
    public static final String EXTRA_SELECTED_ITEMS_KEY = SharePreviewActivity.class.getSimpleName() + ".extra.EXTRA_SELECTED_ITEMS";
    public static final String EXTRA_FROM_INTERNAL_GALLERY_KEY = SharePreviewActivity.class.getSimpleName() + ".extra.EXTRA_FROM_INTERNAL_GALLERY";
    public static final String EXTRA_REPLY_MESSAGE_ID_KEY = SharePreviewActivity.class.getSimpleName() + ".extra.EXTRA_REPLY_MESSAGE_ID";
    public static final String EXTRA_ENABLE_MENTION_KEY = SharePreviewActivity.class.getSimpleName() + ".extra.EXTRA_ENABLE_MENTION";
    /**
     * Used in onDestroy to delete the shared files when the screen ends by neither sending nor
     * going back.
     */
    @aoV
    public SharedFileProcessor draftManager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    public u631 mViewPager;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.mention_suggestion_layout)
    MentionSuggestionView mMentionSuggestionLayout;
    @BindView(R.id.text_input)
    public MentionEditText mCaptionEditText;

    /**
     * Kept in a field so crop results and getPagerAdapter can trigger page rebuilds.
     */
    private PreviewPagerAdapter pagerAdapter;

    /**
     * Target conversations from the launching intent. Mentions need exactly one, and sending needs
     * at least one.
     */
    private ArrayList<RoomDetails> conversations;
    /**
     * Random for each screen and regenerated after each crop, so getSessionKey returns a new value
     * once an image changes.
     */
    private String sessionId;
    private boolean fromInternalGallery = false;
    /**
     * Setting either sending or cancelled keeps onDestroy from deleting the shared files.
     */
    private boolean sending = false;
    private boolean cancelled = false;
    private SharePreviewActivity self;
    private String replyMessageId;
    /**
     * Index of the page whose caption is shown in the edit field. onPageSelected changes it only
     * after saving that caption.
     */
    private int currentPosition = 0;
    private boolean mentionEnabled;

    @Override
    public final void inject(final AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        self = this;
        setContentView(R.layout.activity_share_preview);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            fromInternalGallery = getIntent().getBooleanExtra(EXTRA_FROM_INTERNAL_GALLERY_KEY, false);
            replyMessageId = getIntent().getStringExtra(EXTRA_REPLY_MESSAGE_ID_KEY);
            Bundle roomBundle = getIntent().getBundleExtra("com.renviro.talk.extras.CONVERSATIONS");
            conversations = roomBundle.getParcelableArrayList("com.renviro.talk.extras.CONVERSATIONS");
            // Mentions need both the app-wide setting and the caller's opt-in extra.
            this.mentionEnabled = talkConfig
                    .appConfig.settings.mentionEnabled
                    && getIntent().getBooleanExtra(EXTRA_ENABLE_MENTION_KEY, false);
        }
        sessionId = UUID.randomUUID().toString();
        setupToolbar(mToolbar, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new SharePreviewAdapter(this));
        mViewPager.setPageTransformer(false, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM));
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        //Select the first item
        ShareItemInfo shareItemInfo = shareItems.get(currentPosition);
        // The first item's caption is loaded here directly because the page listener is added only
        // after the initial setCurrentItem, so onPageSelected does not run for page 0.
        if (shareItemInfo != null) {
            mCaptionEditText.setTextWithMentions(shareItemInfo.getDisplayName(), shareItemInfo.getTags());
        }
        mViewPager.setCurrentItem(currentPosition, false);
        // Register this activity as a page change listener
        u631 viewPager = mViewPager;
        viewPager.addOnPageChangeListener(this);
        updateTitle();
        // The caption watcher is attached only when captions are enabled. Otherwise the field is
        // hidden, though saveCaption still copies its text.
        if (talkConfig.appConfig.settings.captionsEnabled) {
            mCaptionEditText.addTextChangedListener(new CaptionTextWatcher2(this));
        } else {
            mCaptionEditText.setVisibility(View.GONE);
        }
        // Mention suggestions query against one conversation id, so with zero or several targets
        // the field stays plain text.
        if (this.mentionEnabled
                && conversations != null && conversations.size() == 1) {
            mCaptionEditText.setConversationId(conversations.get(0).getConversationId());
            MentionSuggestionView suggestionLayout = mMentionSuggestionLayout;
            suggestionLayout.input = mCaptionEditText;
            suggestionLayout.input.setQueryListener(suggestionLayout);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The crop entry is added only for images. The bounds check covers a pager index that lies
        // past the end of a list that has shrunk.
        if (mViewPager.getCurrentItem() < this.shareItems.size()
                && shareItems.get(mViewPager.getCurrentItem()).getMediaType() == MediaTypes.MediaType.IMAGE) {
            menuInflater.inflate(R.menu.menu_preview_edit, menu);
        }
        menuInflater.inflate(R.menu.menu_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The share button, which returns to the caller through onBackPressed, is hidden unless
        // the screen was opened from the internal gallery.
        if (!fromInternalGallery) {
            MenuItem item = menu.findItem(R.id.share_button);
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send_button:
                // Set before anything else so onDestroy keeps the files. saveCaption then stores
                // the visible page's text, since captions are otherwise saved only on page change.
                // If either list is empty, nothing is sent and no progress is shown.
                sending = true;
                saveCaption(currentPosition);
                if (shareItems != null && shareItems.size() > 0 && conversations != null && conversations.size() > 0) {
                    super.showProgress(getString(R.string.progress_forwarding_messages));
                    // ShareCallback reports the outcome, and on completion it closes the task's
                    // activities.
                    messageManager.createGroup(shareItems, conversations, replyMessageId, new ShareCallback(this));
                }
                return true;
            case R.id.adjust_media:
                // The crop request uses code 11, which onActivityResult matches. It passes the
                // item's current thumbnail URI under EXTRA_CROPPED_URI.
                final ShareItemInfo itemInfo = shareItems.get(mViewPager.getCurrentItem());
                if (itemInfo.getMediaType() == MediaTypes.MediaType.IMAGE) {
                    Intent intent = new Intent(this, ImageCroppingActivity.class);
                    intent.putExtra(ImageCroppingActivity.EXTRA_URI, itemInfo.getUri());
                    intent.putExtra(ImageCroppingActivity.EXTRA_CROPPED_URI, itemInfo.getThumbnailUri());
                    startActivityForResult(intent, 11);
                }

                return true;
            case R.id.share_button:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK && data != null) {
                // A crop result renews the session key and replaces the current item's thumbnail
                // URI, which the pager prefers over the original. It then refreshes that strip
                // cell and all pages.
                sessionId = UUID.randomUUID().toString();
                final int position = mViewPager.getCurrentItem();
                final ShareItemInfo shareItemInfo = shareItems.get(position);
                shareItemInfo.setThumbnailUri(data.getData());
                mRecyclerView.getAdapter().notifyItemChanged(position);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, still using the bound caption field. Files are deleted only
        // when neither send nor back press ended the screen.
        saveCaption(currentPosition);
        if (!sending && !cancelled) {
            draftManager.deleteShares(shareItems);
        }
    }

    @Override
    public void onBackPressed() {
        // Because the caller receives the list back, cancelled keeps the shared files when the
        // screen is destroyed.
        cancelled = true;
        saveCaption(currentPosition);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_SELECTED_ITEMS_KEY, shareItems);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void updateTitle() {
        if (getSupportActionBar() != null) {
            // For example, 3 items with maxItems 10 gives the title "3/10".
            getSupportActionBar().setTitle(shareItems.size() + "/" + talkConfig.appConfig.settings.maxItems);
        }
    }

    /**
     * Static accessors let the strip's adapter and remove listener read this screen's private
     * state.
     */
    public static String getSessionKey(SharePreviewActivity activity) {
        return activity.sessionId;
    }

    public static int getSelectedIndex(SharePreviewActivity activity) {
        return activity.currentPosition;
    }

    public static PreviewPagerAdapter getPagerAdapter(SharePreviewActivity activity) {
        return activity.pagerAdapter;
    }

    /** The title's count and the options menu follow the items left. */
    public static void refreshActionState(SharePreviewActivity activity) {
        activity.updateTitle();
        activity.invalidateOptionsMenu();
    }

    private void saveCaption(final int position) {
        // Positions at or past the end of the list are ignored, for example after the last item
        // was removed.
        if (position < shareItems.size()) {
            ShareItemInfo shareItemInfo = shareItems.get(position);
            if (shareItemInfo != null) {
                shareItemInfo.setDisplayName(mCaptionEditText.getText().toString());
                shareItemInfo.setTags(mCaptionEditText.getMentions());
            }
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Saves the outgoing page's caption before switching. For example, moving from 0 to 1
        // writes the field's text into item 0, then loads item 1's caption with its mentions and
        // puts the cursor at its end.
        if (currentPosition != position) {
            saveCaption(currentPosition);
        }
        currentPosition = position;
        if (shareItems != null && currentPosition < shareItems.size()) {
            ShareItemInfo shareItemInfo = shareItems.get(currentPosition);
            if (shareItemInfo != null) {
                mCaptionEditText.setTextWithMentions(shareItemInfo.getDisplayName(), shareItemInfo.getTags());
                mCaptionEditText.setSelection(mCaptionEditText.getText().length());
            } else {
                mCaptionEditText.setText("");
            }
        } else {
            mCaptionEditText.setText("");
        }

        // A full refresh moves the strip's selection highlight, and the scroll keeps the new
        // page's cell in view.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Rebuilds the menu on state 2 so the image-only crop entry follows the page being moved
        // to.
        if (state == 2) {
            invalidateOptionsMenu();
        }
    }

    /**
     * Builds one preview fragment per item by reading the activity's list directly, so the page
     * count follows list changes once notifyDataSetChanged is called.
     */
    public final class PreviewPagerAdapter extends u62f {

        private FragmentManager fragmentManager;
        private SharePreviewActivity outer;

        PreviewPagerAdapter(final FragmentManager m) {
            super(m);
            outer = SharePreviewActivity.this;
            this.fragmentManager = m;
        }

        @Override
        public final Fragment ॱ(final int pos) {
            // Previews open with no autoplay, no menu and no caption. The thumbnail URI, which
            // cropping sets, is shown instead of the original when present.
            ShareItemInfo shareItemInfo = outer.shareItems.get(pos);
            Bundle args = new Bundle();
            args.putBoolean("com.renviro.talk.extras.EXTRA_AUTO_PLAY", false);
            args.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_MENU", false);
            if (shareItemInfo.getThumbnailUri() != null) {
                args.putParcelable("com.renviro.talk.extras.EXTRA_MEDIA_URI", shareItemInfo.getThumbnailUri());
            } else {
                args.putParcelable("com.renviro.talk.extras.EXTRA_MEDIA_URI", shareItemInfo.getUri());
            }
            args.putString("com.renviro.talk.extras.EXTRA_MEDIA_TYPE", shareItemInfo.getMimeType());
            args.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_MEDIA_CAPTION", false);

            MediaTypes.MediaType mediaType = shareItemInfo.getMediaType();
            String cls;
            // For example, IMAGE_GIF and IMAGE both use ImageViewerFragment, while TEXT and any
            // other type fall through to InflatedViewFragment.
            switch (mediaType) {
                case VIDEO:
                    cls = VideoPreviewFragment.class.getName();
                    break;
                case IMAGE_GIF:
                case IMAGE:
                    cls = ImageViewerFragment.class.getName();
                    break;
                case AUDIO:
                    cls = AudioPreviewFragment.class.getName();
                    break;
                case PDF:
                    cls = DocumentViewerFragment.class.getName();
                    break;
                default:
                    cls = InflatedViewFragment.class.getName();
                    break;
            }
            return Fragment.instantiate(outer, cls, args);
        }

        @Override
        public final int ˊ() {
            return outer.shareItems.size();
        }

        // Always recreate pages when the data changes
        @Override
        public final int ॱ() {
            return -2;
        }

        @Override
        public final long ˋ(final int position) {
            // Page ids come from the item's hashCode, so equal items yield equal ids.
            return outer.shareItems.get(position).hashCode();
        }

        @Override
        public final void ˊ(final ViewGroup container, final int position, final Object object) {
            super.ˊ(container, position, object);
            // After the base teardown, the page's fragment is also removed in a separately
            // committed transaction.
            fragmentManager.beginTransaction().remove((Fragment) object).commit();
        }
    }

    /**
     * A strip cell. Taps on the image or on the invalid-item label select that item's page.
     */
    public final class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.image_view)
        public ImageView mImageView;
        @BindView(R.id.invalid_item_tv)
        public TextView mInvalidItemTv;
        @BindView(R.id.item_remove)
        public ImageView mRemoveItemIv;
        private SharePreviewAdapter adapter;
        private SharePreviewActivity outer;


        public ImageHolder(final View itemView, final SharePreviewAdapter adapter) {
            super(itemView);
            outer = SharePreviewActivity.this;
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            mImageView.setOnClickListener(this);
            mInvalidItemTv.setOnClickListener(this);
        }

        @Override
        public final void onClick(final View v) {
            final int pos = this.getAdapterPosition();
            // Tapping the current item refreshes the strip only when the cell is not yet drawn as
            // selected. Tapping another item refreshes the strip and animates the pager there,
            // which runs onPageSelected to swap the captions.
            if (outer.currentPosition == pos) {
                if (!this.itemView.isSelected()) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.notifyDataSetChanged();
                outer.mViewPager.setCurrentItem(pos, true);
            }
        }
    }

    /**
     * Holds the activity weakly so a pending send does not keep a closed screen alive. Each
     * callback does nothing once the activity is gone.
     */
    static final class ShareCallback implements ResultCallback2 {
        private final WeakReference<SharePreviewActivity> activityRef;

        ShareCallback(final SharePreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onError(final Throwable error) {
            if (activityRef.get() != null) {
                // Shows the error's message on the screen instead of closing it.
                activityRef.get().showResultMessage(error.getMessage());
            }
        }

        @Override
        public final void onComplete() {
            if (activityRef.get() != null) {
                activityRef.get().showResultToast(R.string.text_messages_sent);
                // After the sent toast, finishAffinity finishes this activity and those below it
                // in the task that share its affinity.
                activityRef.get().finishAffinity();
            }
        }

        @Override
        public final void onSuccess(final Object result) {

        }
    }
}
