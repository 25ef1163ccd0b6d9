/*
 * Reuses the share screen's conversation picker to forward a list of messages. onCreate relabels
 * the OK button, wires cancel, and reads and time-sorts the messages from the launching intent.
 * The OK menu item checks the selected chips and hands the same intent, now carrying the chosen
 * conversations, to the preview screen. submit instead forwards the stored messages directly
 * through the message manager. Both paths enforce the configured maximum selection.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.renviro.ontalk.ui.conversation.ChipsFragment;
import com.renviro.ontalk.ui.share.ForwardToPreviewActivity;
import com.renviro.ontalk.ui.share.ShareActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ForwardToShareActivity extends ShareActivity {
    /**
     * Filled from the intent extra in onCreate; it stays null if the intent lacks that extra.
     */
    private ArrayList<MediaEntry> messages;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOkButton.setText(R.string.Forward);
        mCancelButton.setOnClickListener(new ForwardCancelClickListener2(this));

        if (getIntent() != null) {
            messages = getIntent().getParcelableArrayListExtra("com.renviro.talk.extras.MESSAGES");
            // Lists of zero or one entry are left as they are.
            if (messages != null && messages.size() > 1) {
                Collections.sort(messages, AscendingTimeComparator.INSTANCE);
            }
        }
    }

    final void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            ChipsFragment selected = (ChipsFragment) getSupportFragmentManager().findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
            // The selection comes from the chips fragment's adapter; if the tagged fragment is
            // absent, this is null.
            ArrayList<RoomDetails> conversations = selected == null ? null : selected.adapter.items;
            if (conversations == null) {
                Toast.makeText(ForwardToShareActivity.this, String.format(getString(R.string.select_conversations_limit), talkConfig.settings.limits.maxSelection), Toast.LENGTH_SHORT).show();
            } else if (conversations.size() == 0) {
                Toast.makeText(ForwardToShareActivity.this, R.string.select_conversations, Toast.LENGTH_SHORT).show();
            } else if (conversations.size() > talkConfig.settings.limits.maxSelection) {
                Toast.makeText(ForwardToShareActivity.this, String.format(getString(R.string.select_conversations_limit), talkConfig.settings.limits.maxSelection), Toast.LENGTH_SHORT).show();
            } else {
                // Retargets the launching intent instead of building a new one, so its messages
                // extra reaches the preview screen together with a copy of the currently selected
                // conversations.
                Intent intent = getIntent();
                intent.setClass(this, ForwardToPreviewActivity.class);
                intent.putParcelableArrayListExtra("com.renviro.talk.extras.EXTRA_CONVERSATIONS", new ArrayList<>(conversations));
                startActivity(intent);
            }
            // The OK item counts as handled even when a check fails and only a toast is shown.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void submit(ArrayList<RoomDetails> conversations) {
        // Example: with maxSelection 5, six conversations show the limit toast, nothing is
        // forwarded and the activity stays open.
        if (conversations.size() > talkConfig.settings.limits.maxSelection) {
            Toast.makeText(ForwardToShareActivity.this, String.format(getString(R.string.select_conversations_limit), talkConfig.settings.limits.maxSelection), Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the list that onCreate sorted, so the messages go out in ascending time order.
        messageManager.forwardMessages(messages, conversations, null, false);

        // Only a single target opens its chat; with several targets the activity just finishes.
        if (conversations.size() == 1) {
            openChat(conversations.get(0));
        }

        finish();
    }
}
