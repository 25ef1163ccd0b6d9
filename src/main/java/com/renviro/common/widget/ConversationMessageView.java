package com.renviro.common.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.core.MessageType;
import app.core.RoomDetails;
import app.core.ConversationInfoView;
import app.core.ColorResolver;
import app.core.Audience;
import app.core.MediaEntry;

/**
 * Until setMessage supplies both a message and a conversation, the timer, name and button updates
 * are skipped.
 */
public class ConversationMessageView extends MessageView {

    private RoomDetails mConversation;

    public ConversationMessageView(Context context) {
        super(context);
    }

    public ConversationMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessage(MediaEntry localMessage, boolean showSelection, boolean isActive, Handler handler, RoomDetails conversation) {
        // mConversation is assigned after super.setMessage. Any overridden hook that runs inside
        // that call sees the previous conversation, or null on the first bind.
        super.setMessage(localMessage, showSelection, isActive, handler);
        this.mConversation = conversation;
    }

    @Override
    public void updateTimer() {
        if(mConversation == null || mMessage == null)
            return;

        super.updateTimer();
    }

    @Override
    protected void inflateName() {
        if(mConversation == null || mMessage == null)
            return;

        // Only group conversations show a sender name. For other types the label is hidden first,
        // and then the base class handling runs.
        final boolean shouldShowName = mConversation.getAudience() == Audience.GROUP;
        mSenderNameTextView.setVisibility(shouldShowName ? View.VISIBLE : View.GONE);

        if(shouldShowName) {
            final ConversationInfoView contact = mMessage.getThumbnail();
            // A missing sender and a sender with an empty name get the same fallback string. Only
            // the missing sender also gets the fixed colour.
            if(contact == null) {
                mSenderNameTextView.setText(2131362869);
                mSenderNameTextView.setTextColor(ColorResolver.resolveColor(getContext(), 2131755167));
            }
            else {
                mSenderNameTextView.setText(TextUtils.isEmpty(contact.getTitle()) ? getContext().getString(2131362869) : contact.getTitle());
                mSenderNameTextView.setTextColor(contact.getUnreadCount());
            }

            final ViewGroup.LayoutParams layoutParams = mSenderNameTextView.getLayoutParams();
            // MEDIA messages stretch the name across the full width. All other messages wrap it.
            if(mMessage.getDownloadInfo() == MessageType.MEDIA)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mSenderNameTextView.setLayoutParams(layoutParams);
        }
        else {
            super.inflateName();
        }
    }

    @Override
    protected void inflateBtnContainer() {
        if(mConversation == null || mMessage == null)
            return;

        super.inflateBtnContainer();
    }
}
