/*
 * Holds one list row's child views, looked up once by id when the holder is created, so an adapter
 * that binds many rows reuses them instead of searching the view tree each time. The fields are
 * final and public, and adapters read and set them directly.
 */
package com.renviro.ontalk.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renviro.ontalk.R;

/**
 * The row of the generic lists (conversations, contacts, share targets): icon, title, subtitle,
 * time, badges, check box and action button.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final ImageView mItemIcon;
    public final TextView mItemTitle;
    public final TextView mItemSubTitle;
    public final TextView mTimestamp;
    public final ProgressBar mProgressBar;
    public final ImageView mGenericBadge;
    public final ImageView mMediaBadge;
    public final ImageView mNotificationBadge;
    public final ImageView mUnreadBadge;
    public final CheckBox mCheckBox;
    public final ImageView mActionButton;

    /**
     * findViewById returns null for any id the inflated row layout lacks, so a layout may leave
     * out parts and the matching field is then null. mGenericBadge is found by the call badge id.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemIcon = itemView.findViewById(R.id.item_icon_view);
        mItemTitle = itemView.findViewById(R.id.item_title_text);
        mItemSubTitle = itemView.findViewById(R.id.item_subtitle_text);
        mTimestamp = itemView.findViewById(R.id.timestamp_text);
        mProgressBar = itemView.findViewById(R.id.progressbar);
        mGenericBadge = itemView.findViewById(R.id.call_badge);
        mMediaBadge = itemView.findViewById(R.id.media_badge);
        mNotificationBadge = itemView.findViewById(R.id.notification_badge);
        mUnreadBadge = itemView.findViewById(R.id.unread_badge_layout);
        mCheckBox = itemView.findViewById(R.id.checkbox);
        mActionButton = itemView.findViewById(R.id.action_button);
    }
}
