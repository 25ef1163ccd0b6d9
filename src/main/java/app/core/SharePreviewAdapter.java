/*
 * Binds the activity's shareItems list to RecyclerView rows, one row_share_image_item row per
 * item, reading the list live through the stored activity. Each bind first gives the row an
 * invalid look. The default branch of the media-state switch then switches it back to showing the
 * image. A second, separate switch on media type picks an icon drawable or a Glide image load. The
 * row is marked selected when its position matches the activity's selected index. The remove icon
 * gets a SharePreviewRemoveListener that edits the same list.
 */
package app.core;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.share.SharePreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Extends the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and casts it to
 * ImageHolder.
 */
public final class SharePreviewAdapter extends RecyclerView.Adapter {

	/**
	 * Package-visible so SharePreviewRemoveListener can reach shareItems, draftManager and the
	 * pager through it; item count and contents are always read from it, never copied.
	 */
	final SharePreviewActivity activity;

	public SharePreviewAdapter(SharePreviewActivity base) {
		activity = base;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_share_image_item, parent, false);
		// ImageHolder is an inner class of the activity, so it is created through the activity
		// instance, with this adapter handed along.
		return activity.new ImageHolder(view, this);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SharePreviewActivity.ImageHolder holder2 = (SharePreviewActivity.ImageHolder) holder;
		// Reads the item at the bound position directly; if the list changes without a matching
		// notify call, the position can point past its end.
		ShareItemInfo item = activity.shareItems.get(position);
		// Rows are recycled, so every bind starts from the invalid look: message shown, image
		// hidden, shadow overlay behind the remove icon. Only the default case below undoes it.
		holder2.mInvalidItemTv.setVisibility(View.VISIBLE);
		holder2.mImageView.setVisibility(View.GONE);
		holder2.mRemoveItemIv.setBackgroundColor(ResourceUtils.getColor(activity, R.color.shadowOverlay));

		switch (item.getMediaState()) {
			case UNSUPPORTED_MEDIA_SIZE:
				// The limit in talkConfig's maxMediaBytes is formatted by FileSizeFormatter and
				// substituted into the message's format placeholder.
				String invalidReason = String.format(activity.getString(R.string.share_invalid_size_msg),
					FileSizeFormatter.formatSize(activity.talkConfig.config.features.maxMediaBytes));
				holder2.mInvalidItemTv.setText(invalidReason);
				break;
			case FILE_NOT_FOUND:
				holder2.mInvalidItemTv.setText(activity.getString(R.string.share_file_not_found_msg));
				break;
			case BROKEN_FILE:
				holder2.mInvalidItemTv.setText(activity.getString(R.string.share_broken_file_msg));
				break;
			case UNSUPPORTED_MEDIA_TYPE:
				holder2.mInvalidItemTv.setText(activity.getString(R.string.share_invalid_type_msg));
				break;
			default:
				holder2.mRemoveItemIv.setBackgroundColor(ResourceUtils.getColor(activity, R.color.colorPrimary));
				holder2.mInvalidItemTv.setVisibility(View.GONE);
				holder2.mImageView.setVisibility(View.VISIBLE);
				break;
		}

		// Independent of the state switch: an invalid item still has its image set here, even
		// though its ImageView is hidden.
		switch (item.getMediaType()) {
			case AUDIO: {
				holder2.mImageView.setImageResource(R.drawable.audio_icon);
				break;
			}
			case IMAGE:
			case VIDEO: {
				Uri thumbNailUri;
				String thumbnailUri;

				// With a separate thumbnail, that thumbnail is loaded and getSessionKey's string
				// goes into the signature. Otherwise the item's own URI is loaded and its string
				// form is used.
				if (item.getThumbnailUri() != null) {
					thumbNailUri = item.getThumbnailUri();

					thumbnailUri = SharePreviewActivity.getSessionKey(activity);
				} else {
					thumbNailUri = item.getUri();
					thumbnailUri = thumbNailUri.toString();

				}
				// 2131755120: placeholder colour resource
				((DrawableTypeRequest) Glide.with(holder2.itemView.getContext())
						.from(Uri.class)
						.load(thumbNailUri))
						.placeholder(2131755120)
						.error(R.drawable.ic_broken_image_black_24dp)
						.signature(new C(thumbnailUri))
						.into(holder2.mImageView);
				break;
			}
			// GIF items load the item URI, never a thumbnail, with RESULT disk caching, center
			// crop and no transition. They get none of the placeholder, error or signature
			// settings used above.
			case IMAGE_GIF: {
				RequestManager requestManager = Glide.with(holder2.itemView.getContext());
				Uri gifUri = item.getUri();
				DrawableTypeRequest request = (DrawableTypeRequest) requestManager.from(Uri.class).load(gifUri);
				// load as an animated GIF request
				request.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.dontAnimate()
						.centerCrop()
						.into(holder2.mImageView);
				break;
			}
			case TEXT: {
				holder2.mImageView.setImageResource(R.drawable.textfile_icon);
				break;
			}
			case PDF: {
				holder2.mImageView.setImageResource(R.drawable.pdf_icon);
				break;
			}
			// Any other media type falls back to the broken-image drawable.
			default:
				holder2.mImageView.setImageResource(R.drawable.ic_broken_image_black_24dp);
				break;
		}

		// A recycled row is deselected unless this position is the selected one.
		holder2.itemView.setSelected(SharePreviewActivity.getSelectedIndex(activity) == position);
		// A new listener is created on every bind and holds the holder rather than the position,
		// so a click uses the row's current adapter position.
		holder2.mRemoveItemIv.setOnClickListener(new SharePreviewRemoveListener(this, holder2));
	}

	/**
	 * Read live from the activity's list, so every removal there must be followed by a notify
	 * call.
	 */
	@Override
	public int getItemCount() {
		return activity.shareItems.size();
	}
}
