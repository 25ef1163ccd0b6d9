/*
 * Connects a ChatViewHolder to its row layout. The constructor looks up ten child views of the
 * source view by resource id and stores each one in the matching holder field, and unbind undoes
 * this. A binding is used once: after unbind the target reference is gone, and a second unbind
 * call fails.
 */
package com.renviro.ontalk.ui.conversation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;


public class ChatViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private ChatViewHolder target;

    public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's findRequiredViewAsType. It throws an exception naming the
        // quoted field if the id is absent from source or the view has another type. A layout
        // change that drops or retypes one of these ids therefore fails here, at bind time, rather
        // than later when the field is used.
        target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon_view,
            "field 'mItemIcon'", ImageView.class);
        target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title_text,
            "field 'mItemTitle'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar,
            "field 'mProgressBar'", ProgressBar.class);
        target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.timestamp_text,
            "field 'mTimestamp'", TextView.class);
        target.mItemSubTitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle_text,
            "field 'mItemSubTitle'", TextView.class);
        target.mCallBadge = Utils.findRequiredViewAsType(source, R.id.call_badge,
            "field 'mCallBadge'", ImageView.class);
        target.mNotificationBadge = Utils.findRequiredViewAsType(source, R.id.notification_badge,
            "field 'mNotificationBadge'", ImageView.class);
        target.mUnreadBadge = Utils.findRequiredViewAsType(source, R.id.unread_badge_layout,
            "field 'mUnreadBadge'", ImageView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox,
            "field 'mCheckBox'", CheckBox.class);
        target.mActionButton = Utils.findRequiredViewAsType(source, R.id.action_button,
            "field 'mActionButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind hit the null check above
        // and throw IllegalStateException.
        this.target = null;

        // Nulling every view field drops the holder's references to the inflated layout so the
        // views can be released with it.
        target.mItemIcon = null;
        target.mItemTitle = null;
        target.mProgressBar = null;
        target.mTimestamp = null;
        target.mItemSubTitle = null;
        target.mCallBadge = null;
        target.mNotificationBadge = null;
        target.mUnreadBadge = null;
        target.mCheckBox = null;
        target.mActionButton = null;
    }
}
