/*
 * Feeds a RecyclerView with a date-grouped list of media transfers. Header rows span the full grid
 * width, and item rows show a thumbnail, a type label, a selection mark and transfer-state
 * controls. setItems counts the items per date header under the index's lock and rebuilds the
 * shared index, which getItemCount, getItemViewType, getItem and onBindViewHolder then read by
 * position. Binding attaches listeners that hold this adapter, and the adapter's callback methods
 * either toggle selection through the selection controller and the selected-item map or pass the
 * item to the fragment. Tinted placeholder drawables are created on the first item bind and reused
 * for every later row.
 */
package com.renviro.ontalk.ui.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.core.AppComponent;
import app.core.DateGroupIndex;
import app.core.MediaTypes;
import app.core.MediaGridFragment;
import app.core.MediaGridItemClickListener;
import app.core.MediaGridItemClickListener2;
import app.core.MediaGridItemLongClickListener;
import app.core.MediaItemClickListener;
import app.core.MediaItemLongClickListener;
import app.core.MediaItemSelectListener;
import app.core.MediaManager;
import app.core.PdfLoadListener;
import app.core.SelectedItemMap;
import app.core.TalkContract;
import app.core.TrackableItem;
import app.core.TransferItem;
import app.core.TransferState;
import app.core.UriLoaderFactory;
import app.core.VideoLoader;

import app.core.aoV;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class MediaGridAdapter extends RecyclerViewAdapter {

    /**
     * Callbacks for opening, clicking and downloading an item; download is keyed by an id string
     * rather than by the item.
     */
    public interface ItemListener {

        void onItemOpen(TransferItem item);
        void onItemClick(TransferItem item);
        void onItemDownload(String id);
    }

    /**
     * Supplies and receives selection-mode state. The adapter checks isSelectionMode to decide
     * whether a tap toggles selection or opens the item, and it calls startSelection on a long
     * click before toggling.
     */
    public interface SelectionController {

        void onSelectionChanged();
        boolean startSelection();
        boolean isSelectionMode();
        boolean isSelectionAllowed();
        String getConversationId();
    }

    /**
     * Position index over both headers and items, read by the count, view-type and bind methods
     * and rebuilt in setItems under its lock.
     */
    public final DateGroupIndex items = new DateGroupIndex();
    /**
     * Selected items keyed by uuid; a row shows its selection mark only while selection mode is on
     * and its uuid is present here.
     */
    public final SelectedItemMap<String, TransferItem> selectedItems = new SelectedItemMap<>();
    /**
     * Placeholders are built on the first item bind and kept for the adapter's lifetime; each is
     * mutated before wrapping so the tint stays off the drawable shared from resources.
     */
    private Drawable pdfPlaceholder;
    private Drawable overlayIcon;
    private Drawable gifPlaceholder;
    private Drawable videoPlaceholder;
    private Drawable audioPlaceholder;
    private Drawable imagePlaceholder;
    private Drawable defaultPlaceholder;
    /**
     * Filled by inject through the app component; the loaders read media through it, and
     * toggleSelection asks it whether media exists.
     */
    @aoV public MediaManager mediaProvider;
    /**
     * Fragment that receives taps outside selection mode; when null, those taps are dropped.
     */
    private final MediaGridFragment listener;
    /**
     * Public and may stay null: every use checks for null, and with no controller long clicks
     * aren't consumed and taps never select.
     */
    public SelectionController selectionController;

    /**
     * Reads straight from the date index, so positions count header rows as well as items.
     */
    @Override
    public TrackableItem getItem(int position) {

        return items.getEntry(position);
    }

    /**
     * Binds either a header row or a media row. Holders are recycled, so an item bind resets the
     * text, the selection mark, the state controls and the click listeners before setting them for
     * the new item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BaseViewHolder2 baseViewHolder = (BaseViewHolder2) holder;
        // Uses the same test as getItemViewType, which is what makes the holder casts below hold.
        boolean containsHeader = items.containsHeader(position);

        if (containsHeader) {

            HeaderViewHolder viewHolder = (HeaderViewHolder) baseViewHolder;
            String headerString = items.getHeader(position);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                    viewHolder.itemView.getLayoutParams();
            // Full span makes the header fill a whole row of the staggered grid instead of one
            // column; the item view's layout params must be the staggered grid's type for the cast
            // above.
            layoutParams.setFullSpan(true);
            viewHolder.mTextView.setText(headerString);

        } else {

            GridItemViewHolder viewHolder = (GridItemViewHolder) baseViewHolder;

            // Each placeholder is made once: a mutated copy is wrapped so the tint applies only to
            // this adapter's drawable, and all of them take the same color.
            if (imagePlaceholder == null) {

                imagePlaceholder = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837855).mutate());

                DrawableCompat.setTint(imagePlaceholder, ContextCompat.getColor(mContext, 2131755061));
            }

            if (gifPlaceholder == null) {

                gifPlaceholder = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837791).mutate());

                DrawableCompat.setTint(gifPlaceholder, ContextCompat.getColor(mContext, 2131755061));
            }

            if (videoPlaceholder == null) {

                videoPlaceholder = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837906).mutate());

                DrawableCompat.setTint(videoPlaceholder, ContextCompat.getColor(mContext, 2131755061));
            }

            if (audioPlaceholder == null) {

                audioPlaceholder = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837826).mutate());

                DrawableCompat.setTint(audioPlaceholder, ContextCompat.getColor(mContext, 2131755061));
            }

            if (pdfPlaceholder == null) {

                pdfPlaceholder = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837856).mutate());

                DrawableCompat.setTint(pdfPlaceholder, ContextCompat.getColor(mContext, 2131755061));
            }

            if (defaultPlaceholder == null) {

                defaultPlaceholder = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837825).mutate());

                DrawableCompat.setTint(defaultPlaceholder, ContextCompat.getColor(mContext, 2131755061));
            }

            // The overlay icon is wrapped but left untinted, unlike the placeholders.
            if (overlayIcon == null) {

                overlayIcon = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, 2130837860).mutate());
            }

            // Listeners are created anew on every bind so they carry the item now held by this
            // holder, not one from a recycled row.
            TransferItem transferItem = items.getEntry(position);
            viewHolder.mImageView.setLongClickable(true);
            viewHolder.mImageView.setOnClickListener(new MediaGridItemClickListener(this, transferItem, viewHolder));
            viewHolder.mImageView.setOnLongClickListener(new MediaGridItemLongClickListener(this, viewHolder, transferItem));

            // reset the ui state
            if (selectionController != null && selectionController.isSelectionMode()) {

                // The mark shows only in selection mode for a selected uuid; it is hidden in every
                // other case so a recycled row doesn't keep a stale mark.
                if (selectedItems.containsKey(transferItem.getUuid())) {

                    viewHolder.selectedItemLayout.setVisibility(View.VISIBLE);

                } else {

                    viewHolder.selectedItemLayout.setVisibility(View.GONE);
                }

            } else {

                viewHolder.selectedItemLayout.setVisibility(View.GONE);
            }

            // The type label is cleared here and set again only for GIFs.
            viewHolder.mTextView.setVisibility(View.GONE);
            viewHolder.mTextView.setText(null);
            MediaTypes.MediaType mediaType = transferItem.getStatus();
            // The uri comes from the item's description, and the loaders below resolve it through
            // mediaProvider.
            Uri uri = TalkContract.Medias.buildMediaUri(transferItem.getDescription());

            // Set only for video; for local items it decides whether the overlay button is shown.
            boolean overlay = false;

            switch (mediaType){

                case IMAGE:

                    viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A placeholder resource is shown while the image loads, and the tinted image
                    // placeholder replaces it if the load fails.
                    Glide.with(mContext)
                            .using(new UriLoaderFactory(mediaProvider, true))
                            .load(uri)
                            .centerCrop()
                            .error(imagePlaceholder)
                            .placeholder(2131755120)
                            .into(viewHolder.mImageView);
                    break;

                case IMAGE_GIF:

                    viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.mTextView.setVisibility(View.VISIBLE);
                    viewHolder.mTextView.setText("GIF");
                    // GIFs are loaded as a still bitmap, fit-centered, with the transformed result
                    // cached on disk and no fade, and the text label marks them as GIFs.
                    DrawableTypeRequest gifRequest = Glide.with(mContext)
                            .using(new UriLoaderFactory(mediaProvider, false))
                            .load(uri);
                    gifRequest.asBitmap()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(gifPlaceholder)
                            .dontAnimate()
                            .into(viewHolder.mImageView);
                    break;

                case VIDEO:

                    // Only videos get the overlay button, and only once they are local.
                    overlay = true;

                    viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Video thumbnails come through VideoLoader, with the tinted video placeholder
                    // shown on error.
                    Glide.with(mContext)
                            .using(new VideoLoader(mediaProvider))
                            .load(uri)
                            .centerCrop()
                            .error(videoPlaceholder)
                            .into(viewHolder.mImageView);
                    break;

                case AUDIO:

                    // Audio rows show the tinted audio placeholder, centered inside without
                    // scaling up, rather than anything loaded from the uri.
                    viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ((DrawableTypeRequest) Glide.with(mContext)
                            .from(String.class)
                            .load(""))
                            .placeholder(audioPlaceholder)
                            .into(viewHolder.mImageView);
                    break;

                case PDF:

                    viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // PDFs use the same loader as images, and PdfLoadListener receives the holder
                    // so it can update the row from the load result.
                    Glide.with(mContext)
                            .using(new UriLoaderFactory(mediaProvider, true))
                            .load(uri)
                            .error(pdfPlaceholder)
                            .placeholder(2131755120)
                            .listener(new PdfLoadListener(this, viewHolder))
                            .centerCrop()
                            .into(viewHolder.mImageView);
                    break;

                default:

                    // Any other media type shows the default placeholder and loads nothing from
                    // the uri.
                    viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ((DrawableTypeRequest) Glide.with(mContext)
                            .from(String.class)
                            .load(""))
                            .placeholder(defaultPlaceholder)
                            .into(viewHolder.mImageView);
                    break;
            }

            // Transfer state chooses between the overlay button and the download-state controls;
            // every branch sets the icon and progress bar visibility.
            TransferState transferState = transferItem.getState();

            // Local media hides the state icon and the progress bar; the layout stays visible only
            // for videos, where it holds the overlay button, whose click and long-click listeners
            // get this item and holder.
            if (transferState == TransferState.LOCAL) {

                viewHolder.downloadStateIcon.setVisibility(View.GONE);
                viewHolder.downloadStateIcon.setOnClickListener(null);
                viewHolder.downloadStateProgressBar.setVisibility(View.GONE);

                if (overlay) {

                    viewHolder.downloadStateLayout.setVisibility(View.VISIBLE);
                    viewHolder.mediaOverlayButton.setVisibility(View.VISIBLE);
                    viewHolder.mediaOverlayButton.setImageDrawable(overlayIcon);
                    viewHolder.mediaOverlayButton.setOnClickListener(new MediaItemClickListener(this, transferItem));
                    viewHolder.mediaOverlayButton.setOnLongClickListener(new MediaItemLongClickListener(this, viewHolder, transferItem));

                } else {

                    viewHolder.downloadStateLayout.setVisibility(View.GONE);
                    viewHolder.mediaOverlayButton.setVisibility(View.GONE);
                    viewHolder.mediaOverlayButton.setOnClickListener(null);
                }

            } else {

                // Any item that isn't local shows the state layout and hides the overlay button.
                viewHolder.mediaOverlayButton.setVisibility(View.GONE);
                viewHolder.downloadStateLayout.setVisibility(View.VISIBLE);

                if (transferState == TransferState.UPLOAD_PENDING) {

                    // Pending uploads show an icon whose click listener receives this item.
                    viewHolder.downloadStateIcon.setVisibility(View.VISIBLE);
                    viewHolder.downloadStateIcon.setImageResource(2130837779);
                    viewHolder.downloadStateIcon.setOnClickListener(null);
                    viewHolder.downloadStateProgressBar.setVisibility(View.GONE);
                    viewHolder.downloadStateIcon.setOnClickListener(new MediaItemSelectListener(this, transferItem));

                } else if (transferState == TransferState.DOWNLOAD_IN_QUEUE || transferState == TransferState.UPLOAD_IN_QUEUE) {

                    // Queued transfers in either direction show a fixed icon with no click action.
                    viewHolder.downloadStateIcon.setVisibility(View.VISIBLE);
                    viewHolder.downloadStateIcon.setImageResource(2130837691);
                    viewHolder.downloadStateIcon.setOnClickListener(null);
                    viewHolder.downloadStateProgressBar.setVisibility(View.GONE);

                } else if (transferState == TransferState.DOWNLOAD_TRANSFERRING
                        || transferState == TransferState.UPLOAD_TRANSFERRING) {

                    // Active transfers in either direction swap the icon for the progress bar.
                    viewHolder.downloadStateIcon.setVisibility(View.GONE);
                    viewHolder.downloadStateIcon.setOnClickListener(null);
                    viewHolder.downloadStateProgressBar.setVisibility(View.VISIBLE);

                } else {

                    // Every remaining state shows an icon whose click listener receives this item.
                    viewHolder.downloadStateIcon.setVisibility(View.VISIBLE);
                    viewHolder.downloadStateIcon.setImageResource(2130837772);
                    viewHolder.downloadStateIcon.setOnClickListener(new MediaGridItemClickListener2(this, transferItem));
                    viewHolder.downloadStateProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The fragment may be null; the tap handlers then do nothing outside selection mode.
     */
    public MediaGridAdapter(MediaGridFragment listener) {

        this.listener = listener;
    }

    /**
     * Fills the injected fields, including mediaProvider, which toggleSelection calls without a
     * null check, so it must run before any toggle.
     */
    @Override
    public void inject(AppComponent appComponent) {

        appComponent.inject(this);
    }

    /**
     * Hands the recycler's context to the base class's attach when the adapter is set on a view.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        attach(context, recyclerView);
    }

    /**
     * Mirrors attach, passing the same recycler and its context to detach.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);
    }

    /**
     * Type 0 is a header and type 1 a media item; createHolder maps these numbers to layouts.
     */
    @Override
    public int getItemViewType(int position) {

        boolean containsHeader = items.containsHeader(position);

        if (containsHeader) {

            return 0;
        }

        return 1;
    }

    /**
     * All binding is done in onBindViewHolder, which doesn't call this method.
     */
    @Override
    public void bindHolder(RecyclerView.ViewHolder viewHolder, int position, TrackableItem trackableItem) {

    }

    /**
     * Inflates without attaching to the parent because RecyclerView adds the view itself; any view
     * type other than 0 or 1 throws.
     */
    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {

        View inflate;

        switch (viewType) {

            case 0:
                inflate = mInflater.inflate(2130968725, parent, false);
                return new HeaderViewHolder(inflate);

            case 1:
                inflate = mInflater.inflate(2130968726, parent, false);
                return new GridItemViewHolder(inflate);

            default:

                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    /**
     * The count includes header rows, matching the positions used by the bind and view-type
     * methods.
     */
    @Override
    public int getItemCount() {

        return items.getCount();
    }

    /**
     * In selection mode a tap toggles the item; otherwise it goes to the fragment's onItemClick.
     */
    public void onItemClick(TransferItem transferItem, GridItemViewHolder gridItemViewHolder) {

        if (selectionController != null && selectionController.isSelectionMode()) {

            // The position is read when the click happens, since the row may have moved since it
            // was bound.
            int adapterPosition = gridItemViewHolder.getAdapterPosition();
            toggleSelection(adapterPosition, transferItem);

        } else if (listener != null) {

            listener.onItemClick(transferItem);
        }
    }

    /**
     * Starts selection mode and toggles this item; the long click is consumed only when a
     * selection controller exists.
     */
    public boolean onItemLongClick(GridItemViewHolder gridItemViewHolder, TransferItem transferItem) {

        if (selectionController != null) {

            selectionController.startSelection();
            int adapterPosition = gridItemViewHolder.getAdapterPosition();
            toggleSelection(adapterPosition, transferItem);
            return true;
        }

        return false;
    }

    /**
     * Passes the item to the fragment's onItemClick, but only outside selection mode.
     */
    public void onItemOpen(TransferItem transferItem) {

        if ((selectionController == null || !selectionController.isSelectionMode()) && listener != null) {

            listener.onItemClick(transferItem);
        }
    }

    /**
     * Behaves exactly like a long click on the thumbnail: it starts selection and toggles the
     * item.
     */
    public boolean onOverlayLongClick(GridItemViewHolder gridItemViewHolder, TransferItem transferItem) {

        if (selectionController != null) {

            selectionController.startSelection();
            int adapterPosition = gridItemViewHolder.getAdapterPosition();
            toggleSelection(adapterPosition, transferItem);
            return true;
        }

        return false;
    }

    /**
     * Outside selection mode, passes the item to the fragment's onItemOpen.
     */
    public void onItemRetry(TransferItem transferItem) {

        if ((selectionController == null || !selectionController.isSelectionMode()) && listener != null) {

            listener.onItemOpen(transferItem);
        }
    }

    /**
     * Outside selection mode, passes the item to the fragment's onItemClick.
     */
    public void onItemDownload(TransferItem transferItem) {

        if ((selectionController == null || !selectionController.isSelectionMode()) && listener != null) {

            listener.onItemClick(transferItem);
        }
    }

    /**
     * Each timestamp is offered to the daily, weekly, monthly and yearly helpers in that order
     * until one accepts it. The per-header counts and the list then rebuild the index. For
     * example, three items, two accepted by the daily helper under one header and one accepted by
     * none, give two headers: that one with 2 and the fallback with 1. A null list leaves the
     * index unchanged.
     */
    public void setItems(ArrayList<TransferItem> transferItemArrayList) {

        DateGroupIndex dateGroupIndex = items;
        Context context = mContext;

        // Other code that locks on the same object can't see the index halfway through a rebuild.
        synchronized (dateGroupIndex.lock) {

            if (transferItemArrayList != null) {

                // count the items per date header; items matching no date range go to the fallback header
                LinkedHashMap<String, Integer> groups = new LinkedHashMap<>();

                // The LinkedHashMap keeps headers in first-seen order, so header order follows the
                // order of the incoming list.
                for (TransferItem transferItem : transferItemArrayList) {

                    long timestamp = transferItem.getTimestamp();

                    // The checks short-circuit, so a timestamp counted by a finer bucket is never
                    // offered to a coarser one.
                    if (!DateGroupIndex.addDailyBuckets(context, groups, timestamp)
                            && !DateGroupIndex.addWeeklyBuckets(context, groups, timestamp)
                            && !DateGroupIndex.addMonthlyBuckets(context, groups, timestamp)
                            && !DateGroupIndex.addYearlyBuckets(context, groups, timestamp)) {

                        DateGroupIndex.incrementCount(groups, context.getString(2131362340));
                    }
                }

                dateGroupIndex.rebuild(groups, transferItemArrayList);
            }
        }

        // Runs after the lock is released, and runs even when the list was null.
        notifyDataSetChanged();
    }

    /**
     * Deselecting always succeeds. Selecting needs mediaProvider to report that the media exists
     * for the item's description and remote URL; otherwise a short toast shows and nothing
     * changes. Only a real change redraws the row and notifies the controller.
     */
    private void toggleSelection(int itemPosition, TransferItem transferItem) {

        boolean selectionChanged = false;

        if (selectedItems.containsKey(transferItem.getUuid())) {

            selectedItems.remove(transferItem.getUuid());
            selectionChanged = true;

        } else if (mediaProvider.mediaExists(transferItem.getDescription(), transferItem.getRemoteUrl())) {

            selectedItems.put(transferItem.getUuid(), transferItem);
            selectionChanged = true;

        } else {

            Toast.makeText(mContext, 2131362348, Toast.LENGTH_SHORT).show();
        }

        if (selectionChanged) {

            // Rebinding this position redraws its selection mark through onBindViewHolder.
            notifyItemChanged(itemPosition);

            if (selectionController != null) {

                selectionController.onSelectionChanged();
            }
        }
    }

    /**
     * Header holder whose single text view ButterKnife binds when the holder is constructed.
     */
    static final class HeaderViewHolder extends BaseViewHolder2 {

        @BindView(android.R.id.text1)
        TextView mTextView;

        HeaderViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views are bound at construction, and ButterKnife throws if the item layout lacks any of
     * these seven ids.
     */
    public static final class GridItemViewHolder extends BaseViewHolder2 {

        @BindView(R.id.image)
        ImageView mImageView;

        @BindView(R.id.download_state_layout)
        RelativeLayout downloadStateLayout;

        @BindView(R.id.download_state_icon)
        ImageButton downloadStateIcon;

        @BindView(R.id.download_progress)
        ProgressBar downloadStateProgressBar;

        @BindView(R.id.media_overlay_button)
        ImageButton mediaOverlayButton;

        @BindView(R.id.selected_item_layout)
        ImageView selectedItemLayout;

        @BindView(android.R.id.text1)
        public TextView mTextView;

        GridItemViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Common base that lets onBindViewHolder cast any holder before choosing between the header
     * and item types.
     */
    static class BaseViewHolder2 extends RecyclerView.ViewHolder {

        BaseViewHolder2(View itemView) {

            super(itemView);
        }
    }
}
