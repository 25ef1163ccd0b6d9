/*
 * Broadcast receiver tied to one ChatActivity that turns chat-state and presence broadcasts into
 * online, typing and status-text updates through ChatActivity's static setters. A chat-state
 * broadcast acts only when its bare JID, after JidUtils.normalize, equals the activity's JID, and
 * any exception while parsing or applying it is swallowed. A presence broadcast acts only for a
 * private group with a matching raw JID: online clears the status text, and offline puts back the
 * group's conversation.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renviro.ontalk.ui.conversation.ChatActivity;

import org.jivesoftware.smackx.chatstates.ChatState;

public final class ChatStateReceiver extends BroadcastReceiver {
    private ChatActivity activity;

    public ChatStateReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.renviro.talk.action.XMPP_CHAT_STATE_CHANGE".equals(intent.getAction())) {
            if (intent.hasExtra("com.renviro.talk.extras.XMPP_CHAT_STATE")) {
                String chatStateText = intent.getStringExtra("com.renviro.talk.extras.XMPP_CHAT_STATE");
                String chatJidText = intent.getStringExtra("com.renviro.talk.extras.XMPP_BARE_JID");

                try {
                    String chatJid = JidUtils.normalize(chatJidText);

                    if (TextUtils.equals(chatJid, ChatActivity.getJid(activity))) {
                        // Enum.valueOf throws for null or for text that names no constant, and
                        // either case lands in the catch below, so the activity keeps its previous
                        // state.
                        ChatState chatState = ChatState.valueOf(chatStateText);

                        // Active and paused mean online and idle, composing means online and
                        // typing, and inactive and gone mean offline.
                        if (chatState == ChatState.active || chatState == ChatState.paused) {
                            ChatActivity.setOnline(activity, true);
                            ChatActivity.setTyping(activity, false);
                        } else if (chatState == ChatState.composing) {
                            ChatActivity.setOnline(activity, true);
                            ChatActivity.setTyping(activity, true);
                        } else if (chatState == ChatState.inactive || chatState == ChatState.gone) {
                            ChatActivity.setOnline(activity, false);
                            ChatActivity.setTyping(activity, false);
                        }

                        // Status text is set for each parsed state, after the flags.
                        ChatActivity.setStatusText(activity, MessageExtensions.chatStateText(context, chatState));
                    }
                } catch (Exception ignore) {
                    // Malformed chat state broadcasts are ignored.
                }
            }
        } else if ("com.renviro.talk.action.XMPP_PRESENCE_CHANGE".equals(intent.getAction())) {
            if (ChatActivity.getGroup(activity) != null && ChatActivity.getGroup(activity).getVisibility() == Audience.PRIVATE) {
                String chatJidText = intent.getStringExtra("com.renviro.talk.extras.XMPP_BARE_JID");

                if (TextUtils.equals(chatJidText, ChatActivity.getJid(activity))) {
                    // A missing online extra reads as false, so the peer shows as offline.
                    boolean showOnline = intent.getBooleanExtra("com.renviro.talk.extras.XMPP_IS_ONLINE", false);
                    ChatActivity.setOnline(activity, showOnline);

                    // Reads back the flag just set, which decides between clearing the status text
                    // and restoring the group's conversation.
                    if (ChatActivity.isOnline(activity)) {
                        ChatActivity.setStatusText(activity, null);
                    } else {
                        ChatActivity.setConversation(activity, ChatActivity.getGroup(activity).getConversation());
                    }
                }
            }
        }
    }
}
