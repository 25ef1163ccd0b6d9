/*
 * Lists stored files. Each row shows an icon or image thumbnail chosen from the item's type
 * string, the file name, a formatted size, a relative modified time and a comma-separated tag
 * list. Rows come from the public items list, which getItem and getItemCount read directly and
 * which saveState and restoreState carry across recreation under a class-specific key. Image
 * thumbnails load through Glide with a file loader built on the injected attachment store,
 * addressed by a URI that carries only the file's uuid.
 */
package com.renviro.ontalk.ui.media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.R;

import java.util.ArrayList;
import java.util.Locale;

import app.core.AppComponent;
import app.core.AttachmentItem;
import app.core.AttachmentStore;
import app.core.FileLoaderFactory;
import app.core.FileSizeFormatter;
import app.core.TrackableItem;

import app.core.aoV;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class OnBoxFilesAdapter extends RecyclerViewAdapter {
    /**
     * Set by inject; image rows need it, because bindHolder builds the thumbnail loader from it.
     */
    @aoV
    public AttachmentStore boxFileProvider;
    /**
     * Replaced as a whole by restoreState, so outside code should not keep a reference to the old
     * list.
     */
    public ArrayList<AttachmentItem> items = new ArrayList<>();
    /**
     * Prefixed with the class name so the key is distinct within the bundle the base class also
     * writes to.
     */
    private static final String stateItemsKey = OnBoxFilesAdapter.class.getName() +
            ".states.STATE_ITEMS";
    final class FileViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder{
        @BindView(R.id.text_view_filename)
        TextView textViewFilename;
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_tag)
        TextView textViewTags;
        @BindView(R.id.text_view_file_size)
        TextView textViewFileSize;
        @BindView(R.id.text_view_date)
        TextView textViewModifiedDate;

        FileViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public void bindHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int pos, TrackableItem item) {
        final FileViewHolder viewHolder = (FileViewHolder)holder;
        final AttachmentItem attachmentItem = (AttachmentItem)item;
        String uuid = attachmentItem.getUuid();
        String mediaType = attachmentItem.getName();
        String fileName = attachmentItem.getTitle();
        long fileSize = attachmentItem.getTimestamp2();
        ArrayList<String> tags = attachmentItem.getTags();
        long lastModifiedDateTime = attachmentItem.getSize();

        // The first matching branch wins. For example, "video/mp4" matches the video prefix and
        // "image/png" reaches the thumbnail load; a null type or an unrecognised one gets the
        // generic file icon.
        if (mediaType != null) {
            if (mediaType.startsWith("video/")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_video_blue_24dp);
            } else if (mediaType.equals("text/plain")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_txt);
            } else if (mediaType.equals("audio/midi") || mediaType.equals("audio/mpeg") ||
                    mediaType.equals("audio/x-wav") || mediaType.equals("audio/x-ms-wma")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_audio_24dp);
            } else if (mediaType.equals("application/pdf")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_pdf);
            } else if (mediaType.equals("application/zip")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_zip_blue_24dp);
            } else if (mediaType.equals("application/vnd.ms-excel") ||
                    mediaType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_xls);
            } else if (mediaType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                    mediaType.equals("application/msword")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_docx);
            } else if (mediaType.equals("application/vnd.ms-powerpoint") ||
                    mediaType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_ppt);
            } else if (!mediaType.equals("application/octet-stream") && mediaType.startsWith("image/")) {
                // The bitmap is decoded at a medium_size square so it fits the icon slot.
                final int dimens = mContext.getResources().getDimensionPixelSize(R.dimen.medium_size);
                // The thumbnail is resolved by the box file loader from the file id query parameter
                Uri uri = new Uri.Builder().appendQueryParameter("extras:fileId", uuid).build();
                RequestManager requests = Glide.with(mContext);
                FileLoaderFactory modelLoader = new FileLoaderFactory(boxFileProvider);
                // If the load fails, the image error drawable replaces the placeholder.
                requests.using(modelLoader)
                        .load(uri)
                        .asBitmap()
                        .placeholder(2131755120)
                        .error(R.drawable.ic_file_image_2)
                        .override(dimens, dimens)
                        .into(viewHolder.imageViewThumbnail);
            } else {
                viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_24dp);
            }
        }
        else{
            viewHolder.imageViewThumbnail.setImageResource(R.drawable.ic_file_24dp);
        }
        viewHolder.textViewFilename.setText(fileName);
        viewHolder.textViewFileSize.setText(FileSizeFormatter.formatSize(fileSize));
        // The span runs from the stored time to now, at minute resolution and in abbreviated form,
        // and is inserted into the locale-formatted title string.
        String modifiedDate = String.format(Locale.getDefault(), mContext.getString(R.string.title_modified_date_cap),
                DateUtils.getRelativeTimeSpanString(lastModifiedDateTime, System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        viewHolder.textViewModifiedDate.setText(modifiedDate);
        // Joins tags with ", " and no trailing separator, so ["a","b","c"] gives "a, b, c". A null
        // or empty list sets empty text, which clears text left over in a recycled row.
        String t = "";
        if (tags != null) {
            for (int i = 0, j = tags.size(); i < j; i++) {
                if (i == j - 1)
                    t += tags.get(i);
                else
                    t += tags.get(i) + ", ";
            }
        }
        viewHolder.textViewTags.setText(t);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every holder is a FileViewHolder, which matches the cast in bindHolder.
        final View itemView = mInflater.inflate(R.layout.map_list_item, parent, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public TrackableItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Hands the recycler and its context to the base class on attach; the detach below is the
        // matching call.
        attach(recyclerView.getContext(), recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detach(recyclerView.getContext(), recyclerView);
    }

    @Override
    public Bundle saveState() {
        Bundle outState = super.saveState();
        // Items are saved next to whatever the base class writes.
        outState.putParcelableArrayList(stateItemsKey, items);
        return outState;
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // A null bundle keeps the current items; otherwise they are swapped for the saved list.
        if (savedState == null)
            return;
        items = savedState.getParcelableArrayList(stateItemsKey);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
