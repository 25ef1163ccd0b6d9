/*
 * Filters each broadcast to the contact the screen shows. It then either sets a subtitle from a
 * chat-state change or asks the activity to refresh the contact.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * Updates the contact screen from chat-state and presence broadcasts about its contact: typing
 * shows in the subtitle, anything else brings back the last-seen subtitle.
 */
public final class ContactStateReceiver extends BroadcastReceiver {
    private final ContactInfoActivity activity;

    public ContactStateReceiver(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConversationInfoView contact = ContactInfoActivity.getContact(activity);
        // With no contact loaded yet there is nothing to match against, so every broadcast is
        // dropped.
        if (contact == null) {
            return;
        }
        String jid = intent.getStringExtra("com.renviro.talk.extras.XMPP_BARE_JID");
        // The jid is normalised before the comparison, so a broadcast whose normalised jid differs
        // from the contact's uuid is ignored.
        if (!TextUtils.equals(JidUtils.normalize(jid), contact.getUuid())) {
            return;
        }
        if ("com.renviro.talk.action.XMPP_CHAT_STATE_CHANGE".equals(intent.getAction())) {
            String text;
            // A missing extra or a name that is not a ChatState makes valueOf throw, and the
            // broadcast then ends without a refresh.
            try {
                text = MessageExtensions.chatStateText(context,
                        ChatState.valueOf(intent.getStringExtra("com.renviro.talk.extras.XMPP_CHAT_STATE")));
            } catch (Exception ignore) {
                // A missing or unknown state is dropped.
                return;
            }
            // An empty text, or any action other than a chat-state change, falls through to the
            // refresh below.
            if (!TextUtils.isEmpty(text)) {
                ContactInfoActivity.setSubtitle(activity, text);
                return;
            }
        }
        ContactInfoActivity.refreshContact(activity);
    }
}
