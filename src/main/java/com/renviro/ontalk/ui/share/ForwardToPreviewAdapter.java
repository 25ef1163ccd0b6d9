/*
 * Backs the forward preview list, with one row per message holding its editable text and, for
 * media with a transfer, a thumbnail that Glide loads according to the transfer status. addItems
 * appends messages and records in tooLongErrors every one over its length limit. bindHolder shows
 * any text stored in textOverrides in place of the original caption or title, and gives flagged
 * rows the accent colour. Both maps are keyed by message uuid and are public. Each row gets a
 * CaptionLengthWatcher built with this adapter, the uuid and the holder.
 */
package com.renviro.ontalk.ui.share;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppComponent;
import app.core.CallbackEditText;
import app.core.TalkContract;
import app.core.CaptionLengthWatcher;
import app.core.ColorResolver;
import app.core.DrawableTint;
import app.core.Injected;
import app.core.TrackableItem;
import app.core.MediaEntry;
import app.core.MediaManager;
import app.core.MessageStore;
import app.core.MessageTextClickListener;
import app.core.MessageType;
import app.core.TalkConfig;
import app.core.TransferItem;
import app.core.UriLoaderFactory;
import app.core.VideoLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ForwardToPreviewAdapter extends RecyclerViewAdapter {
   /**
    * Messages in display order; getItem and getItemCount read this list.
    */
   public final ArrayList<MediaEntry> items = new ArrayList<>();
   /**
    * uuid to replacement text, used instead of the stored caption or title when a row is bound.
    */
   public final HashMap textOverrides = new HashMap<>();
   /**
    * uuid to MessageErrorType; bindHolder only checks whether the key is present.
    */
   public final HashMap tooLongErrors = new HashMap<>();
   /**
    * 0 means not yet resolved; onAttachedToRecyclerView fills it on first attach.
    */
   private int accentColor;
   /**
    * Built on the first GIF row and reused for every later one.
    */
   private Drawable placeholderDrawable;
   @Injected
   public TalkConfig presenter;
   @Injected
   public MessageStore conversationRepo;
   @Injected
   public MediaManager contentResolverHelper;

   @Override
   public final void bindHolder(RecyclerView.ViewHolder holder, int position, TrackableItem item) {
      ForwardToPreviewAdapter.MessageViewHolder messageHolder = (ForwardToPreviewAdapter.MessageViewHolder)holder;
      MediaEntry entry = (MediaEntry)item;
      // The watcher is detached before setText, so filling a recycled field cannot fire the
      // previous row's callback with a different uuid.
      messageHolder.mTextEt.setCallback(null);
      // Cancels any load still aimed at this recycled image and hides the view (GONE); only the
      // media branch below makes it visible again.
      Glide.clear(messageHolder.mMediaIv);
      messageHolder.mMediaIv.setVisibility(8);
      boolean isMedia = entry.getDownloadInfo() == MessageType.MEDIA;

      TransferItem transfer = entry.getTransfer();
      String uuid = entry.getUuid();
      String caption;
      // Media entries without a transfer fall through to the title, like plain messages.
      if(isMedia && transfer != null) {
         messageHolder.mMediaIv.setVisibility(0);
         Uri uri = TalkContract.Medias.buildMediaUri(transfer.getDescription());
         RequestManager requestManager;
         UriLoaderFactory loaderFactory;
         switch(transfer.getStatus()) {
            case IMAGE:
               messageHolder.mMediaIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
               requestManager = Glide.with(this.mContext);
               loaderFactory = new UriLoaderFactory(this.contentResolverHelper, true);
               requestManager.using(loaderFactory).load(uri).centerCrop().placeholder(2130837775).error(2131755120).into(messageHolder.mMediaIv);
               break;
            case IMAGE_GIF:
               if(this.placeholderDrawable == null) {
                  // mutate gives this drawable its own state, so tinting it does not recolour
                  // other users of the same resource.
                  this.placeholderDrawable = DrawableTint.wrap(ColorResolver.getDrawable(this.mContext, 2130837791).mutate());
                  DrawableTint.tint(this.placeholderDrawable, ColorResolver.getColor(this.mContext, 2131755061));
               }

               messageHolder.mMediaIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
               requestManager = Glide.with(this.mContext);
               loaderFactory = new UriLoaderFactory(this.contentResolverHelper, false);
               DrawableTypeRequest typeRequest = requestManager.using(loaderFactory).load(uri);
               // asBitmap shows a still frame instead of the animation, and RESULT caches the
               // resized bitmap rather than the source.
               typeRequest.asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(this.placeholderDrawable).dontAnimate().into(messageHolder.mMediaIv);
               break;
            case VIDEO:
               messageHolder.mMediaIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
               requestManager = Glide.with(this.mContext);
               VideoLoader videoLoader = new VideoLoader(this.contentResolverHelper);
               requestManager.using(videoLoader).load(uri).centerCrop().placeholder(2130837780).into(messageHolder.mMediaIv);
               break;
            case AUDIO:
               messageHolder.mMediaIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               ((DrawableTypeRequest)Glide.with(this.mContext).from(String.class).load("")).error(2130837770).into(messageHolder.mMediaIv);
               break;
            case PDF:
               messageHolder.mMediaIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               requestManager = Glide.with(this.mContext);
               loaderFactory = new UriLoaderFactory(this.contentResolverHelper, true);
               requestManager.using(loaderFactory).load(uri).placeholder(2130837776).error(2131755120).centerCrop().into(messageHolder.mMediaIv);
               break;
            default:
               messageHolder.mMediaIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               ((DrawableTypeRequest)Glide.with(this.mContext).from(String.class).load("")).error(2130837774).into(messageHolder.mMediaIv);
               break;
         }

         // The row text for media comes from the transfer's getChecksum value; plain messages use
         // the entry title.
         caption = transfer.getChecksum();
      } else {
         caption = entry.getTitle();
      }

      // containsKey rather than a null check, so any stored override replaces the caption whatever
      // its value.
      String text = this.textOverrides.containsKey(uuid) ? (String)this.textOverrides.get(uuid) : caption;

      messageHolder.mTextEt.setText(text);
      // Both branches set a colour, so a recycled row never keeps the previous message's
      // highlight.
      if(this.tooLongErrors.containsKey(uuid)) {
         messageHolder.mTextEt.setBackgroundColor(this.accentColor);
      } else {
         messageHolder.mTextEt.setBackgroundColor(0);
      }

      // Attached only after setText, so the initial fill is not reported as an edit.
      messageHolder.mTextEt.setCallback(new CaptionLengthWatcher(this, isMedia, uuid, messageHolder));
      messageHolder.mTouchContainer.setOnClickListener(new MessageTextClickListener(this, messageHolder));
   }

   @Override
   public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the row itself.
      View view = this.mInflater.inflate(2130968734, parent, false);
      return new ForwardToPreviewAdapter.MessageViewHolder(view);
   }

   @Override
   public final TrackableItem getItem(int position) {
      return (TrackableItem)this.items.get(position);
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      this.attach(recyclerView.getContext(), recyclerView);
      // Resolved once; a later attach keeps the colour already found.
      if(this.accentColor == 0) {
         this.accentColor = ColorResolver.getColor(this.mContext, 2131755117);
      }

   }

   @Override
   public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      this.detach(recyclerView.getContext(), recyclerView);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void inject(AppComponent component) {
      component.inject(this);
   }

   /**
    * Appends, then rechecks every item, earlier ones included. A media caption over 255 characters
    * gets CAPTION_TOO_LONG, and any other title over 5000 gets MESSAGE_TOO_LONG. For example, a
    * caption of 300 characters is flagged, while one of 255 has its flag removed. An empty list
    * skips the checks but still refreshes; a null list throws on size().
    */
   public final void addItems(ArrayList list) {
      if(list.size() > 0) {
         this.items.addAll(list);

         for(int i = 0; i < this.items.size(); ++i) {
            MediaEntry entry = (MediaEntry)this.items.get(i);
            boolean isMedia = entry.getDownloadInfo() == MessageType.MEDIA;
            TransferItem transfer = entry.getTransfer();
            String uuid = entry.getUuid();
            if(isMedia && transfer != null) {
               if(transfer.getChecksum() != null && transfer.getChecksum().length() > 255) {
                  this.tooLongErrors.put(uuid, ForwardToPreviewAdapter.MessageErrorType.CAPTION_TOO_LONG);
               } else {
                  this.tooLongErrors.remove(uuid);
               }
            } else if(entry.getTitle() != null && entry.getTitle().length() > 5000) {
               this.tooLongErrors.put(uuid, ForwardToPreviewAdapter.MessageErrorType.MESSAGE_TOO_LONG);
            } else {
               this.tooLongErrors.remove(uuid);
            }
         }
      }

      // Full refresh, since any row's flag may have changed.
      this.notifyDataSetChanged();
   }

   /**
    * ButterKnife binds the three row views from the inflated row layout.
    */
   public class MessageViewHolder extends RecyclerView.ViewHolder {
      @BindView(2131886715)
      public CallbackEditText mTextEt;
      @BindView(2131886714)
      ImageView mMediaIv;
      @BindView(2131886713)
      RelativeLayout mTouchContainer;

      MessageViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }

   /**
    * Static accessor for classes outside the adapter that need the resolved highlight colour.
    */
   public static int getAccentColor(ForwardToPreviewAdapter adapter) {
      return adapter.accentColor;
   }

   /**
    * Records which limit an entry broke: the caption limit for media or the text limit for
    * messages.
    */
   public enum MessageErrorType {
      CAPTION_TOO_LONG,
      MESSAGE_TOO_LONG
   }
}
