/*
 * Shows SortableRecord entries in a RecyclerView. Each entry appears as a thumbnail loaded with
 * Glide, using the record's value as a path, its name as the title and its created number in
 * parentheses as a count. MediaGalleryActivity creates the adapter, replaces the contents of items
 * when loading finishes and calls notifyDataSetChanged. Each bind attaches an ItemClickListener3,
 * built from this adapter and the record, to the thumbnail.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableTypeRequest;


public final class MediaAdapter extends RecyclerView.Adapter {
	private final LayoutInflater inflater;
	private final MediaGalleryActivity activity;
	final MediaGalleryActivity listener;
	/**
	 * This is a raw list, but onBindViewHolder casts each entry to SortableRecord and throws
	 * ClassCastException for anything else. MediaGalleryActivity.onBucketsLoaded empties and
	 * refills it.
	 */
	ArrayList items = new ArrayList();

	MediaAdapter(MediaGalleryActivity paramMediaGalleryActivity, MediaGalleryActivity paramOnMediaClickListener) {
		this.activity = paramMediaGalleryActivity;
		this.inflater = LayoutInflater.from(paramMediaGalleryActivity);
		this.listener = paramOnMediaClickListener;
	}

	@Override
	public final int getItemViewType(int paramInt) {
		return 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MediaViewHolder localMediaViewHolder = (MediaViewHolder) holder;
		SortableRecord localBucket = (SortableRecord) this.items.get(position);
		localMediaViewHolder.title.setText(localBucket.name);
		// created is shown as the count, so a value of 12 becomes "(12)".
		localMediaViewHolder.count.setText(String.format("(%1$d)", Long.valueOf(localBucket.created)));
		RequestManager requestManager = Glide.with(this.activity);
		String thumbnailPath = localBucket.value;
		DrawableTypeRequest request = (DrawableTypeRequest) requestManager.from(String.class).load(thumbnailPath);
		request.asBitmap().centerCrop().into(localMediaViewHolder.thumbnail);
		// A new listener is set on every bind, replacing the one left from whatever record this
		// recycled holder showed before.
		localMediaViewHolder.thumbnail.setOnClickListener(new ItemClickListener3(this, localBucket));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
		return new MediaViewHolder(this.inflater.inflate(R.layout.list_media, paramViewGroup, false));
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	interface OnMediaClickListener {
		void onItemClick(SortableRecord paramBucket);
	}

	static final class MediaViewHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		TextView title;
		TextView count;

		MediaViewHolder(View paramView) {
			super(paramView);
			this.thumbnail = ((ImageView) paramView.findViewById(R.id.thumbnail));
			this.title = ((TextView) paramView.findViewById(R.id.title));
			this.count = ((TextView) paramView.findViewById(R.id.count));
		}
	}
}
