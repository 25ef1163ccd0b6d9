package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Holds the row views of one list item. The annotated fields are filled by view binding, not by
 * this class.
 */
public class ChatViewHolder extends RecyclerView.ViewHolder {
    @BindView
    public CheckBox mCheckBox;
    @BindView
    public TextView mItemTitle;
    @BindView
    public TextView mItemSubTitle;
    @BindView
    public TextView mTimestamp;
    @BindView
    public ImageView mUnreadBadge;
    @BindView
    public ImageView mCallBadge;
    @BindView
    public ImageView mNotificationBadge;
    @BindView
    public ImageView mItemIcon;
    @BindView
    public ImageView mActionButton;
    @BindView
    public ProgressBar mProgressBar;

    protected ChatViewHolder() {
        super(null);
    }
}
