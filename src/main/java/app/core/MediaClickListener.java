/*
 * Each click opens MediaGridActivity from the contact screen. It passes the conversation id that
 * the activity holds at that moment, not the one it held when this listener was built.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;
import com.renviro.ontalk.ui.media.MediaGridActivity;

/**
 * Opens the media grid of the contact's conversation.
 */
public final class MediaClickListener implements View.OnClickListener {
    private final ContactInfoActivity activity;

    public MediaClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MediaGridActivity.class);
        intent.putExtra("com.renviro.talk.extras.CONVERSATION_ID", activity.getConversationId());
        activity.startActivity(intent);
    }
}
