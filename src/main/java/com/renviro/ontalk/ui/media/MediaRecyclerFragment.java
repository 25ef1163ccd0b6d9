/*
 * Shows a conversation's media transfer items in a RecyclerView, under a label with a total count.
 * onCreate takes the conversation id, total and item list from saved state or, on first creation,
 * from the arguments, rejects missing data, and builds tinted placeholder drawables. The inner
 * adapter binds each row in two steps: it chooses a Glide request by media type, then sets the
 * overlay icon, progress bar and play button from the item's TransferState. A content observer on
 * the media URI is registered in onAttach and unregistered in onDetach. The adapter's public
 * methods either hand a locally present item to a listener or start a download that reports back
 * through a weakly held callback.
 */
package com.renviro.ontalk.ui.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.core.AppComponent;
import app.core.MediaContentObserver;
import app.core.MediaItemDeleteClickListener;
import app.core.MediaItemLongClickListener2;
import app.core.MediaItemPrimaryClickListener;
import app.core.MediaItemSecondaryClickListener;
import app.core.MediaItemSimpleClickListener;
import app.core.MediaPdfLoadListener;
import app.core.MediaTypes;
import app.core.UriLoaderFactory;
import app.core.ProgressFragment;
import app.core.ResultCallback2;
import app.core.TalkContract;
import app.core.TransferItem;
import app.core.TransferState;
import app.core.VideoLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MediaRecyclerFragment extends ProgressFragment {

    /**
     * Prefixing each key with the class name keeps it distinct from other entries in the same
     * Bundle, for example "com.renviro.ontalk.ui.media.MediaRecyclerFragment.states.STATE_TOTAL".
     */
    private static final String STATE_CONVERSATION_ID = MediaRecyclerFragment.class.getName() + ".states.STATE_CONVERSATION_ID",
            STATE_TOTAL = MediaRecyclerFragment.class.getName() + ".states.STATE_TOTAL",
            STATE_ITEMS = MediaRecyclerFragment.class.getName() + ".states.STATE_ITEMS";

    /**
     * Callers put these keys into the fragment's arguments. onCreate reads them only when there is
     * no saved state.
     */
    public static final String
            EXTRA_CONVERSATION_ID = MediaRecyclerFragment.class.getName() + ".extras.EXTRA_CONVERSATION_ID",
            EXTRA_TOTAL = MediaRecyclerFragment.class.getName() + ".extras.EXTRA_TOTAL",
            EXTRA_ITEMS = MediaRecyclerFragment.class.getName() + ".extras.EXTRA_ITEMS";

    /**
     * After onCreate returns, conversationId is non-empty, total is not -1 and items holds at
     * least one element, because any other case throws.
     */
    private String conversationId;
    private int total;
    private ArrayList<TransferItem> items;

    /**
     * All of these are built once in onCreate and shared by every row the adapter binds.
     */
    private Drawable imagePlaceholder,
            gifPlaceholder,
            videoPlaceholder,
            audioPlaceholder,
            pdfPlaceholder,
            filePlaceholder,
            emptyPlaceholder,
            playOverlay;

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment. The observer
     * is live only between onAttach and onDetach.
     */
    private final MediaContentObserver observer = new MediaContentObserver(this, new Handler());

    /**
     * The fragment keeps one adapter for its whole life. It is set on each new RecyclerView in
     * onActivityCreated and removed in onDestroyView, so it outlives the views.
     */
    private final MediaAdapter adapter = new MediaAdapter();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.count)
    TextView mCountView;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            conversationId = args.getString(EXTRA_CONVERSATION_ID);
            // -1 marks "not supplied" and fails the check below. A real total of 0 passes.
            total = args.getInt(EXTRA_TOTAL, -1);
            items = args.getParcelableArrayList(EXTRA_ITEMS);
        }
        else {
            conversationId = savedInstanceState.getString(STATE_CONVERSATION_ID);
            total = savedInstanceState.getInt(STATE_TOTAL, -1);
            items = savedInstanceState.getParcelableArrayList(STATE_ITEMS);
        }

        // Example: arguments with id "c1", total 5 and an empty list still throw, because the list
        // must contain at least one item.
        if (TextUtils.isEmpty(conversationId) || total == -1 || items == null || items.size() == 0) {
            throw new IllegalStateException("no media found!");
        }

        // This one color is read once and used as the tint for each placeholder except
        // playOverlay.
        int color = android.support.v4.content.ContextCompat.getColor(getActivity(), 2131755061);

        // mutate() gives this drawable its own state, so the tint does not change other users of
        // the same resource. wrap() lets DrawableCompat.setTint apply the tint on every API level.
        imagePlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837855).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(imagePlaceholder, color);

        gifPlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837791).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(gifPlaceholder, color);

        videoPlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837906).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(videoPlaceholder, color);

        audioPlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837826).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(audioPlaceholder, color);

        pdfPlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837856).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(pdfPlaceholder, color);

        filePlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837825).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(filePlaceholder, color);

        emptyPlaceholder = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837841).mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(emptyPlaceholder, color);

        // The play overlay is wrapped like the others but is never tinted, so it keeps the
        // resource's own colors.
        playOverlay = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(), 2130837860).mutate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(2130968695, container, false);
        // Fills mRecyclerView and mCountView before onViewCreated and onActivityCreated use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full re-layout on item updates.
        mRecyclerView.setHasFixedSize(true);
        // Shows the total passed in, not items.size(), so the label and the number of rows can
        // differ.
        mCountView.setText(String.valueOf(total));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // notifyForDescendants is true, so changes to any URI below MEDIAS_URI also reach the
        // observer. It must stay paired with the unregister call in onDetach.
        getActivity().getContentResolver().registerContentObserver(TalkContract.Medias.MEDIAS_URI, true, observer);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached only here, after the view and its bound fields exist.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same three values that onCreate reads back under the STATE_ keys.
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CONVERSATION_ID, conversationId);
        outState.putInt(STATE_TOTAL, total);
        outState.putParcelableArrayList(STATE_ITEMS, items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the adapter stops the destroyed RecyclerView from holding on to the long-lived
        // adapter.
        mRecyclerView.setAdapter(null);
    }

    /**
     * Holds the fragment through a WeakReference, so a download still running does not keep a
     * destroyed fragment in memory. Each callback does nothing once the reference has been
     * cleared.
     */
    static final class WeakCallback implements ResultCallback2 {
        private final WeakReference<MediaRecyclerFragment> fragmentRef;

        WeakCallback(MediaRecyclerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSuccess(Object data) {
            if (fragmentRef.get() != null) {
                MediaRecyclerFragment fragment = fragmentRef.get();
                String message = null;

                if (!TextUtils.isEmpty(message)) {
                    if (!fragment.isDetached()) Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onError(Throwable e) {
            if (fragmentRef.get() != null) {
                MediaRecyclerFragment fragment = fragmentRef.get();
                String message = e.getMessage();

                // A null or empty error message shows no toast, and a fragment no longer added shows
                // none either.
                if (!TextUtils.isEmpty(message)) {
                    if (fragment.isAdded()) Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** The shown items, for the media change listener. */
    public static ArrayList<TransferItem> getItems(MediaRecyclerFragment fragment) {
        return fragment.items;
    }

    /** The list's adapter, for the media change listener. */
    public static MediaAdapter getAdapter(MediaRecyclerFragment fragment) {
        return fragment.adapter;
    }

    /**
     * An inner, non-static class, so it reads the fragment's items, placeholders and managers
     * directly. It uses a single view type.
     */
    public final class MediaAdapter extends RecyclerView.Adapter {

        MediaAdapter() {

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Every row uses the same layout. Its views are bound in the MediaViewHolder
            // constructor.
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968736, parent, false);
            return new MediaViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            MediaViewHolder holder = (MediaViewHolder) viewHolder;
            // Holders are recycled, so the "GIF" label a previous item may have set is cleared
            // before anything else.
            holder.textView.setVisibility(View.GONE);
            holder.textView.setText(null);

            TransferItem item = items.get(position);

            // An item whose id and timestamp are both 0 is bound as an empty slot: it shows the
            // empty placeholder, gets a simple click listener and has its download overlay hidden.
            // The method returns before any Glide request or state handling.
            if (item.getId() == 0 && item.getTimestamp() == 0) {
                holder.imageView.setImageDrawable(emptyPlaceholder);
                holder.imageView.setOnClickListener(new MediaItemSimpleClickListener(this));

                holder.downloadStateLayout.setVisibility(View.GONE);
                holder.downloadStateIcon.setVisibility(View.GONE);
                holder.downloadStateIcon.setOnClickListener(null);
                holder.downloadStateProgressBar.setVisibility(View.GONE);

                return;
            }

            // Every real item gets the primary click listener, whatever its type or state.
            holder.imageView.setOnClickListener(new MediaItemPrimaryClickListener(this, item));

            boolean video = false;
            MediaTypes.MediaType type = item.getStatus();
            // The media URI is built from the item's description. The same value is passed as the
            // first argument of the mediaExists checks below.
            Uri uri = TalkContract.Medias.buildMediaUri(item.getDescription());

            switch (type) {
                case IMAGE:
                    // Images are center-cropped. The tinted image placeholder appears only on
                    // error, and a separate resource shows while the image loads.
                    Glide.with(MediaRecyclerFragment.this)
                            .using(new UriLoaderFactory(connectionManager, true))
                            .load(uri)
                            .centerCrop()
                            .error(imagePlaceholder)
                            .placeholder(2131755120)
                            .into(holder.imageView);
                    break;

                case IMAGE_GIF:
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText("GIF");

                    // A GIF is loaded as a still bitmap with the "GIF" label. RESULT caches the
                    // transformed bitmap on disk, and dontAnimate turns off the fade into the
                    // view.
                    DrawableTypeRequest gifRequest = Glide.with(MediaRecyclerFragment.this)
                            .using(new UriLoaderFactory(connectionManager, false))
                            .load(uri);
                    gifRequest.asBitmap()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(gifPlaceholder)
                            .dontAnimate()
                            .into(holder.imageView);
                    break;

                // Because into() replaces any request started earlier on this recycled view, a
                // slow load from a previous item cannot later overwrite the audio placeholder.
                case AUDIO:
                    ((DrawableTypeRequest) Glide.with(MediaRecyclerFragment.this).from(String.class).load(""))
                            .placeholder(audioPlaceholder)
                            .into(holder.imageView);
                    break;

                case VIDEO:
                    // Remembered for the LOCAL branch below, which shows the play button only for
                    // videos.
                    video = true;
                    // Video frames come through VideoLoader. There is no loading placeholder, only
                    // the tinted video placeholder on error.
                    Glide.with(MediaRecyclerFragment.this)
                            .using(new VideoLoader(connectionManager))
                            .load(uri)
                            .centerCrop()
                            .error(videoPlaceholder)
                            .into(holder.imageView);
                    break;

                case PDF:
                    // Like IMAGE, but the listener also receives the holder, so it can work on
                    // this row's views when the load finishes.
                    Glide.with(MediaRecyclerFragment.this)
                            .using(new UriLoaderFactory(connectionManager, true))
                            .load(uri)
                            .error(pdfPlaceholder)
                            .placeholder(2131755120)
                            .listener(new MediaPdfLoadListener(this, holder))
                            .centerCrop()
                            .into(holder.imageView);

                    break;

                // Every type not matched above, for example a plain file, shows only the file
                // placeholder.
                default:
                    ((DrawableTypeRequest) Glide.with(MediaRecyclerFragment.this).from(String.class).load(""))
                            .placeholder(filePlaceholder)
                            .into(holder.imageView);
                    break;
            }

            // A local item never shows the download icon or progress bar. Example: a local VIDEO
            // shows the overlay layout with the play button wired to MediaItemLongClickListener2,
            // while a local IMAGE hides both.
            if (item.getState() == TransferState.LOCAL) {
                holder.downloadStateIcon.setVisibility(View.GONE);
                holder.downloadStateIcon.setOnClickListener(null);
                holder.downloadStateProgressBar.setVisibility(View.GONE);

                if (video) {
                    holder.downloadStateLayout.setVisibility(View.VISIBLE);
                    holder.mediaOverlayButton.setVisibility(View.VISIBLE);
                    holder.mediaOverlayButton.setImageDrawable(playOverlay);
                    holder.mediaOverlayButton.setOnClickListener(new MediaItemLongClickListener2(this, item));
                }
                else {
                    holder.downloadStateLayout.setVisibility(View.GONE);
                    holder.mediaOverlayButton.setVisibility(View.GONE);
                    holder.mediaOverlayButton.setOnClickListener(null);
                }

                // Returning here keeps the transfer-state branches below from changing a local
                // row.
                return;
            }

            // Every non-local row shows the overlay and hides the play button. The branches below
            // set both the icon and the progress bar each time, because the holder may still carry
            // another item's settings.
            holder.mediaOverlayButton.setVisibility(View.GONE);
            holder.downloadStateLayout.setVisibility(View.VISIBLE);

            // A pending upload shows an icon that reacts to clicks through
            // MediaItemSecondaryClickListener.
            if (item.getState() == TransferState.UPLOAD_PENDING) {
                holder.downloadStateIcon.setVisibility(View.VISIBLE);
                holder.downloadStateIcon.setImageResource(2130837779);
                holder.downloadStateIcon.setOnClickListener(null);
                holder.downloadStateProgressBar.setVisibility(View.GONE);

                holder.downloadStateIcon.setOnClickListener(new MediaItemSecondaryClickListener(this, item));
            }
            else {
                // Queued downloads and uploads show an icon with no click action and no progress
                // bar.
                if (item.getState() == TransferState.DOWNLOAD_IN_QUEUE || item.getState() == TransferState.UPLOAD_IN_QUEUE) {
                    holder.downloadStateIcon.setVisibility(View.VISIBLE);
                    holder.downloadStateIcon.setImageResource(2130837691);
                    holder.downloadStateIcon.setOnClickListener(null);
                    holder.downloadStateProgressBar.setVisibility(View.GONE);
                } else {
                    // While bytes are moving in either direction, only the progress bar shows.
                    if (item.getState() == TransferState.DOWNLOAD_TRANSFERRING || item.getState() == TransferState.UPLOAD_TRANSFERRING) {
                        holder.downloadStateIcon.setVisibility(View.GONE);
                        holder.downloadStateIcon.setOnClickListener(null);
                        holder.downloadStateProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadStateIcon.setVisibility(View.VISIBLE);
                        holder.downloadStateIcon.setImageResource(2130837772);
                        holder.downloadStateIcon.setOnClickListener(new MediaItemDeleteClickListener(this, item));
                        holder.downloadStateProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }

       /** Public button interface */

        public final void reloadMedia() {
            // Does nothing while the fragment is not visible or no listener is set. Otherwise it
            // passes the conversation id to onFilterChanged.
            if (isVisible()) {
                if (listener != null) {
                    listener.onFilterChanged(conversationId);
                }
            }
        }

        /**
         * An item is handed to the listener only when both conditions hold: mediaExists is true
         * and its state is LOCAL. A file that exists but is in any other state is downloaded again
         * through a WeakCallback, and any error message is shown as a toast by onError.
         */
        public final void previewMedia(TransferItem item) {
            if (isVisible()) {
                if (item != null) {
                    if (connectionManager.mediaExists(item.getDescription(), item.getRemoteUrl())
                            && item.getState() == TransferState.LOCAL) {
                        if (listener != null) {
                            listener.onStateChanged(item, false, false);
                        }
                    }
                    else {
                        contactManager.download(item, new WeakCallback(MediaRecyclerFragment.this));
                    }
                }
            }
        }

        /**
         * Applies the same visibility check and the same local-or-download choice as previewMedia.
         */
        public final void openMedia(TransferItem item) {
            if (isVisible()) {
                if (item != null) {
                    if (connectionManager.mediaExists(item.getDescription(), item.getRemoteUrl())
                            && item.getState() == TransferState.LOCAL) {
                        if (listener != null) {
                            listener.onStateChanged(item, false, false);
                        }
                    }
                    else {
                        contactManager.download(item, new WeakCallback(MediaRecyclerFragment.this));
                    }
                }
            }
        }

        /**
         * Unlike previewMedia and openMedia, this has no isVisible() check, so it also acts while
         * the fragment is hidden.
         */
        public final void openMediaAction(TransferItem item) {
            if (item != null) {
                if (connectionManager.mediaExists(item.getDescription(), item.getRemoteUrl())
                        && item.getState() == TransferState.LOCAL) {
                    if (listener != null) {
                        listener.onStateChanged(item, false, false);
                    }
                }
                else {
                    contactManager.download(item, new WeakCallback(MediaRecyclerFragment.this));
                }
            }
        }

        public final void cancelTransfer(TransferItem item) {
            // A null item does nothing.
            if (item != null) {
                // A pending upload is sent again under its message id, the item's description,
                // the same value used to build its media URI.
                chatManager.uploadMediaMessage(item.getDescription());
            }
        }

        @Override
        public final int getItemCount() {
            // Returns 0 for a null list, although onCreate already rejects one.
            return items == null ? 0 : items.size();
        }

    }

    /**
     * Holds the six views of one media row. Its generated binding fills and clears them.
     */
    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.media_image) ImageView imageView;
        @BindView(android.R.id.text1) public TextView textView;
        @BindView(R.id.media_overlay_layout) RelativeLayout downloadStateLayout;
        @BindView(R.id.media_download_button) ImageButton downloadStateIcon;
        @BindView(R.id.media_download_progressbar) ProgressBar downloadStateProgressBar;
        @BindView(R.id.media_overlay_button) ImageButton mediaOverlayButton;

        MediaViewHolder(View view) {
            super(view);
            // Fills all six @BindView fields from the row view before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }

    }

}
