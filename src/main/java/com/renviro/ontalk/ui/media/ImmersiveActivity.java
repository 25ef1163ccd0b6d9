package com.renviro.ontalk.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.ConversationBaseActivity;

/**
 * A conversation screen that can show its content full screen, under the system bars, and open
 * the conversation's media grid.
 */
public abstract class ImmersiveActivity extends ConversationBaseActivity {

    /**
     * True for screens that lay their content out under the status and navigation bars.
     */
    public boolean isImmersive() {
        return false;
    }

    public abstract String getConversationId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Opens the media grid of the conversation.
     */
    protected final void openAllMedia(String conversationId) {
        Intent intent = new Intent(this, MediaGridActivity.class);
        intent.putExtra("com.renviro.talk.extras.CONVERSATION_ID", conversationId);
        startActivity(intent);
    }
}
