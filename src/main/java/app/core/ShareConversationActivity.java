/*
 * Share screen that sends items to chosen conversations, or routes them through a preview screen
 * first. submit() sends a single text item straight away through messageManager, with a
 * ShareCallback that shows the outcome and restarts at the main screen. Any other selection opens
 * SharePreviewActivity with request code 1, and onActivityResult reads the edited item list back
 * into shareItems. Cancel, back and an empty preview result all end with finishAffinity().
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import com.renviro.ontalk.ui.share.ShareActivity;
import com.renviro.ontalk.ui.share.SharePreviewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareConversationActivity extends ShareActivity {

    final static class ShareCallback implements ResultCallback2 {
        /**
         * Held weakly so a pending send does not keep a finished activity alive; callbacks
         * arriving after collection do nothing.
         */
        private final WeakReference<ShareConversationActivity> activityRef;

        ShareCallback(ShareConversationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(Object result) {
            // Ignore
        }

        @Override
        public final void onError(Throwable error) {
            // Shows the error message, opens the main screen, then finishes this activity and
            // those below it with the same affinity.
            if (activityRef.get() != null) {
                ShareConversationActivity activity = activityRef.get();
                activity.showError(error.getMessage());
                // Restart the activity
                activity.startActivity(activity.superGetRestartIntent());
                activity.finishAffinity();
            }
        }

        @Override
        public final void onComplete() {
            if (activityRef.get() != null) {
                ShareConversationActivity activity = activityRef.get();
                // Completion takes the same path as an error but passes a null message.
                activity.showError((String) null);
                // Restart the activity
                activity.startActivity(activity.superGetRestartIntent());
                activity.finishAffinity();
            }
        }
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base OK button is relabelled Next, and the cancel button is routed to cancel()
        // below.
        mOkButton.setText(R.string.action_next);
        mCancelButton.setOnClickListener(new CancelClickListener(this));
    }

    final void cancel() {
        setResult(RESULT_CANCELED);
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one submit() uses when starting SharePreviewActivity.
            case 1: // SharePreviewActivity
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<ShareItemInfo> updated = data.getParcelableArrayListExtra(SharePreviewActivity.EXTRA_SELECTED_ITEMS_KEY);
                    // An empty list from the preview ends the share flow; a non-empty one replaces
                    // the contents of shareItems, keeping the same list object.
                    if (updated.size() == 0) {
                        finishAffinity();
                    } else {
                        shareItems.clear();
                        shareItems.addAll(updated);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void submit(ArrayList<RoomDetails> conversations) {
        boolean isText = false;

        // Only a single TEXT item is sent directly: one text item goes to createGroup, while two
        // text items or one image go to the preview.
        if (shareItems.size() == 1) {
            for (ShareItemInfo item : shareItems) {
                if (item.getMediaType() == MediaTypes.MediaType.TEXT) {
                    isText = true;
                    break;
                }
            }
        }

        if (isText) {
            messageManager.createGroup(shareItems,
                               conversations,
                               null,
                               new ShareCallback(this));
            super.showMessage(R.string.snackbar_share_sent);

        } else {
            Intent intent = new Intent(this, SharePreviewActivity.class);
            Bundle argsItems = new Bundle();
            // Each list is wrapped in its own Bundle, stored under the same key as the extra that
            // carries it.
            argsItems.putParcelableArrayList("com.renviro.talk.extras.SHARE_ITEMS", shareItems);
            intent.putExtra("com.renviro.talk.extras.SHARE_ITEMS", argsItems);

            Bundle argsChats = new Bundle();
            argsChats.putParcelableArrayList("com.renviro.talk.extras.CONVERSATIONS", conversations);
            intent.putExtra("com.renviro.talk.extras.CONVERSATIONS", argsChats);

            startActivityForResult(intent, 1);
        }
    }

    private Intent superGetRestartIntent() {
        return super.createMainIntent();
    }
}
