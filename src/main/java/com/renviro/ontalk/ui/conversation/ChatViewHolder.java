/*
 * Holds the views of one list row: a checkbox, title, subtitle and timestamp texts, several badge
 * and icon images, an action button and a progress bar.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

public class ChatViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each field stays null until a binder fills it from the row's view by the given id; this
     * class does no binding itself.
     */
    @BindView(R.id.checkbox)
    public CheckBox mCheckBox;
    @BindView(R.id.item_title_text)
    public TextView mItemTitle;
    @BindView(R.id.item_subtitle_text)
    public TextView mItemSubTitle;
    @BindView(R.id.timestamp_text)
    public TextView mTimestamp;
    @BindView(R.id.unread_badge_layout)
    public ImageView mUnreadBadge;
    @BindView(R.id.call_badge)
    public ImageView mCallBadge;
    @BindView(R.id.notification_badge)
    public ImageView mNotificationBadge;
    @BindView(R.id.item_icon_view)
    public ImageView mItemIcon;
    @BindView(R.id.action_button)
    public ImageView mActionButton;
    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;

    protected ChatViewHolder() {
        super(null);
    }
}
