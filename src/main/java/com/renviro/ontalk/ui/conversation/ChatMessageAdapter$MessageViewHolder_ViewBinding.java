/*
 * Copies the single message view of a ChatMessageAdapter row holder into its mMessageView field,
 * and clears it on unbind, which throws if called a second time.
 */
package com.renviro.ontalk.ui.conversation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.common.widget.ConversationMessageView;
import com.renviro.ontalk.R;


public class ChatMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private ChatMessageAdapter.MessageViewHolder target;

    public ChatMessageAdapter$MessageViewHolder_ViewBinding(ChatMessageAdapter.MessageViewHolder target, View source) {
        this.target = target;

        // Fails at bind time if the row layout lacks this id or the view is not a
        // ConversationMessageView.
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.chat_message_view, "field 'mMessageView'", ConversationMessageView.class);
    }

    @Override
    public void unbind() {
        ChatMessageAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageView = null;
    }
}
